/*
 * Sends message edits to the server and opens attached documents. A successful edit puts the
 * server's copy into serverMessages and rebuilds the list, while an error response or an ApiEmpty
 * result puts the previous text back and emits a reason on events. A document tap downloads to
 * cache, then emits OpenDoc on retryEvents.
 */
package com.jaldatro.safetyai_android.feature.chat

import net.zenbevio.ApiHelper
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse

/**
 * Sends an edited message text; on failure restores the previous text and reports the reason.
 */
internal suspend fun WorkPlanChatViewModel.edit(messageId: String, previousText: String, newText: String) {
    when (val response = ApiHelper.safeApiCall { repository.editMessage(workPlanId, messageId, newText) }) {
        is ApiSuccess -> {
            // If the id is not in serverMessages (idx is -1), nothing is replaced, but the UI list
            // is still rebuilt.
            val idx = serverMessages.indexOfFirst { it.id == messageId }
            if (idx >= 0) {
                serverMessages[idx] = response.data
            }
            rebuildUiList()
        }
        is ErrorResponse -> {
            applyMessageEdit(messageId, previousText, null)
            when (response.code) {
                403 -> events.tryEmit("본인 메시지만 수정할 수 있습니다")
                404 -> events.tryEmit("이미 삭제된 메시지입니다")
                422 -> events.tryEmit("텍스트 메시지만 수정할 수 있습니다")
                else -> events.tryEmit("수정 실패 — 다시 시도하세요")
            }
        }
        is ApiEmpty -> {
            applyMessageEdit(messageId, previousText, null)
            events.tryEmit("오프라인 — 수정할 수 없습니다")
        }
    }
}

/**
 * Downloads an attached document to the cache and asks the UI to open it.
 */
internal suspend fun WorkPlanChatViewModel.handleDocumentTap(messageId: String, fileName: String, mimeType: String) {
    // A null file gets an error text on events instead of an open request.
    val file = repository.downloadToCache(workPlanId, messageId, fileName)
    if (file != null) {
        retryEvents.tryEmit(OpenDoc(file.absolutePath, mimeType))
    } else {
        events.tryEmit("파일을 열 수 없습니다")
    }
}
