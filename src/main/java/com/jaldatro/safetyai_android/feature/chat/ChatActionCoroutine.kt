package com.jaldatro.safetyai_android.feature.chat

import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import kotlinx.coroutines.launch
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse

/**
 * Deletes a message on the server; on failure reports the reason and resyncs the message list.
 */
internal suspend fun WorkPlanChatViewModel.deleteOnServer(id: String) {
    // deleteOnServer returns only after this call; the resyncs below are launched and not awaited.
    when (val r = ApiHelper.safeApiCall(suspend { repository.deleteMessage(workPlanId, id) })) {
        is ApiSuccess -> Unit
        is ErrorResponse -> if (r.code != 404) {
            // A 404 is treated like success: nothing is reported and no resync runs.
            events.tryEmit(
                when (r.code) {
                    403 -> "삭제 권한이 없습니다"
                    else -> "삭제 실패"
                },
            )

            // Resync restores the list to the server's state after a failed delete.
            viewModelScope.launch { syncMessages(workPlanId) }
        }
        is ApiEmpty -> {
            events.tryEmit("오프라인 — 삭제할 수 없습니다")
            viewModelScope.launch { syncMessages(workPlanId) }
        }
    }
}

/**
 * Marks an outbox entry as being sent.
 */
internal suspend fun WorkPlanChatViewModel.markSending(messageId: String) {
    outboxDao.updateStatus(messageId, "SENDING")
}

/**
 * Loads the work plan and updates the chat title and the chat availability state from its status.
 */
internal suspend fun WorkPlanChatViewModel.refreshWorkPlanState(workPlanId: String) {
    when (val r = ApiHelper.safeApiCall(suspend { workPlanApi.getWorkPlanDetail(workPlanId) })) {
        is ApiSuccess -> {
            val detail = r.data
            // A null or blank title falls back to the default chat title.
            titleState.value = detail.title.orEmpty().takeIf { it.isNotBlank() } ?: "작업 채팅"
            // Any status not listed, including null, makes the chat Available.
            chatState.value = when (detail.status) {
                "DRAFT", "SUBMITTED", "REJECTED" -> Disabled("작업 승인 후 채팅이 가능합니다")
                "CANCELLED", "COMPLETED" -> ChatReadOnly
                else -> ChatWritable
            }
        }
        else -> Unit
    }
}

/**
 * Loads the latest messages from the server and merges them into the list.
 */
internal suspend fun WorkPlanChatViewModel.syncMessages(workPlanId: String) {
    when (val result = ApiHelper.safeApiCall(suspend { repository.loadLatestMessages(workPlanId) })) {
        is ApiSuccess -> {
            // The UI list is rebuilt once after the loop, not once per message.
            result.data.forEach { appendIfNew(it, false) }
            // The loading flag is cleared on every branch, including failures.
            loadingState.value = false
            rebuildUiList()
            fetchNewerMessages()
            scrollEvents.tryEmit(Unit)
        }
        is ErrorResponse -> {
            loadingState.value = false
            // A 403 disables the chat for good instead of showing a one-off message.
            if (result.code == 403) {
                chatState.value = Disabled("접근 권한이 없습니다")
            } else {
                events.tryEmit("메시지를 불러오지 못했습니다")
            }
        }
        is ApiEmpty -> {
            loadingState.value = false
            events.tryEmit("오프라인 — 연결 시 동기화됩니다")
        }
    }
}

/**
 * Observes the pending outbox rows and refreshes the UI list whenever they change.
 */
internal suspend fun WorkPlanChatViewModel.observeOutbox(messageId: String) {
    outboxDao.observePending(messageId).collect { rows ->
        inFlightIds.clear()
        // Cleared first so rows that left SENDING drop out of the in-flight set.
        inFlightIds += rows.filter { it.state == "SENDING" }.map { it.clientMsgId }
        // Maps each clientMessageId to all its row indexes; rows [a, b, a] give a → [0, 2], b →
        // [1].
        val positions = mutableMapOf<String, MutableList<Int>>()
        rows.forEachIndexed { index, row ->
            positions.getOrPut(row.clientMsgId) { mutableListOf() } += index
        }
        uploadProgress.keys.retainAll(positions.keys)

        rebuildUiList()
        // Scrolls only when pending rows exist.
        if (rows.isNotEmpty()) scrollEvents.tryEmit(Unit)
    }
}

/**
 * Forgets a message's in-flight state and deletes its outbox entry.
 */
internal suspend fun WorkPlanChatViewModel.removeOutboxEntry(messageId: String) {
    inFlightIds.remove(messageId)
    uploadProgress.remove(messageId)
    outboxDao.deleteAll(messageId)
}
