/*
 * Two handlers, each bound to one worker and the TBM view model, send that worker's input to the
 * current session. A photo file re-runs the worker's risk prediction, and typed text updates the
 * worker's text. Both drop the input while uiState has no sessionId, run the API call on
 * Dispatchers.IO inside runCatchingIo, and write results back through uiState.update. Photo
 * requests hold a Mutex from the view model's sessionLocks, keyed by worker id, so predictions for
 * the same worker run one after another.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

// 새로 찍은 전면 사진으로 기존 작업자의 위험 예측을 다시 요청한다.
class TbmWorkerInputHandler(
    private val viewModel: TbmViewModel,
    private val worker: TbmWorker,
) : (File) -> Unit {
    override fun invoke(file: File) {
        val id = worker.resolvedId
        // The key "front" becomes the multipart form field name of the photo.
        val photos = mapOf("front" to file)
        if (viewModel.uiState.value.sessionId == null) return
        if (photos.isEmpty()) {
            viewModel.uiState.update { it.copy(message = "최소 1장의 사진이 필요합니다") }
            return
        }
        viewModel.viewModelScope.launch {
            // 작업자 id 가 없으면 공용 키로 잠가 요청이 겹치지 않게 한다.
            val lock = viewModel.sessionLocks.getOrPut(id ?: "__anon__") { Mutex() }
            lock.withLock {
                // Read again under the lock, since the session may have ended while this request
                // waited behind another.
                val sessionId = viewModel.uiState.value.sessionId ?: return@withLock
                viewModel.uiState.update { it.copy(statusText = "${worker.name} 위험 예측 중...") }
                val result = withContext(Dispatchers.IO) {
                    viewModel.runCatchingIo {
                        // The id falls back to the worker record id, then the name, then an empty string.
                        viewModel.tbmApi.predictExistingWorker(sessionId, id ?: worker.id ?: worker.name ?: "", photos.map { (k, f) -> MultipartBody.Part.createFormData(k, f.name, f.asRequestBody("image/jpeg".toMediaType())) })
                    }
                }
                // On success the start record takes the returned session id unless it is blank; on
                // failure the previous photoError stays when the exception has no message.
                viewModel.uiState.update { s ->
                    result.fold(
                        onSuccess = { r ->
                            s.copy(
                                start = s.start?.copy(sessionId = r.sessionId.ifBlank { sessionId }),
                                statusText = "${worker.name} 사전교육 완료",
                                photoError = null,
                                message = r.translation,
                            )
                        },
                        onFailure = { e ->
                            s.copy(photoError = e.message ?: s.photoError, statusText = "${worker.name} 예측 실패")
                        },
                    )
                }
            }
        }
    }
}

// 작업자 id 가 확정된 경우에만 입력한 글을 세션에 반영한다.
class TbmWorkerTextHandler(
    private val viewModel: TbmViewModel,
    private val worker: TbmWorker,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Unlike the photo handler, text for a worker with no resolved id is dropped rather than
        // sent under a fallback id.
        val id = worker.resolvedId ?: return
        if (viewModel.uiState.value.sessionId == null) return
        viewModel.viewModelScope.launch {
            val sessionId = viewModel.uiState.value.sessionId ?: return@launch
            val result = withContext(Dispatchers.IO) {
                viewModel.runCatchingIo {
                    viewModel.tbmApi.updateWorkerText(sessionId, id, text)
                }
            }
            result.onFailure { e -> viewModel.uiState.update { it.copy(message = e.message) } }
        }
    }
}
