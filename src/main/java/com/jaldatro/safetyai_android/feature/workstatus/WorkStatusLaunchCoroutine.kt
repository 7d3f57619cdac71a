/*
 * Runs a work-plan API call through ApiHelper.safeApiCall. Kinds 0–2 return the wrapped result of
 * the matching request. Any other kind sends a resume request, reports the outcome as a message on
 * viewModel.messages and returns Unit.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import net.zenbevio.ApiHelper
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse

suspend fun WorkStatusLaunchCoroutine(
    kind: Int,
    viewModel: WorkStatusViewModel,
    reason: String
): Any? {
    val call: (suspend () -> Any?)? = when (kind) {
        0 -> { { WorkStatusRequestSuspend(0, viewModel, reason) } }
        1 -> { { WorkStatusRequestSuspend(1, viewModel, reason) } }
        2 -> { { WorkStatusRequestSuspend(2, viewModel, reason) } }
        else -> null
    }
    if (call != null) {
        return ApiHelper.safeApiCall(call)
    }
    val recording = viewModel.messages
    val call1: suspend () -> Any? = { WorkStatusRequestSuspend(3, viewModel, reason) }
    when (val response = ApiHelper.safeApiCall(call1)) {
        is ApiSuccess -> {
            recording.emit("재개 요청을 보냈습니다 — 승인 후 재개됩니다")
            // Only a success reloads the work status; both failure cases just emit a message.
            viewModel.loadWorkStatus(viewModel.workId)
        }
        is ErrorResponse -> {
            // HTTP 409 gets its own text; any other code, such as 500, shows as "재개 요청 실패 (500)".
            val msg = if (response.code == 409) {
                "중지 승인 이력이 없어 재개 요청을 할 수 없습니다"
            } else {
                "재개 요청 실패 (${response.code})"
            }
            recording.emit(msg)
        }
        is ApiEmpty -> {
            recording.emit("네트워크 오류 — 다시 시도하세요")
        }
    }
    return Unit
}
