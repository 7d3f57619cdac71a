/*
 * Sends approve and reject calls for work plans and work-stop requests through
 * ApiHelper.safeApiCall and turns each result into a message on the view model's actionChannel.
 * approve handles its own result and, on success, also starts a channel resync. The two reject
 * methods pass their result to report, which maps a 400 code to a specific message.
 */
package com.jaldatro.safetyai_android.feature.approval

import android.util.Log
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanApproveRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanRejectRequest
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanActionRequest
import kotlinx.coroutines.launch
import app.network.ApiEmpty
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.ErrorResponse

/**
 * Approve/reject actions for work plans and work-stop requests.
 * Each action reports its outcome and returns false only on a network error.
 */
class WorkApprovalAction(private val viewModel: ApprovalViewModel) {

    suspend fun approve(workId: String, comment: String?): Boolean {
        // The comment is trimmed first and then cut to 200 characters, and a blank one becomes
        // null. For example, "   " is sent as null.
        val body = WorkPlanApproveRequest(null, comment?.trim()?.take(200)?.ifBlank { null })
        when (
            val res = ApiHelper.safeApiCall {
                viewModel.workPlanApi.approveWorkPlan(workId, body)
            }
        ) {
            is ApiSuccess -> {
                viewModel.actionChannel.send("작업을 승인했습니다")
                // Fire-and-forget MCPTT resync; a failure to start it is only logged.
                runCatching {
                    val pttManager = viewModel.pttManager
                    // syncChannels runs later in pttManager's scope, so its own failures are not
                    // caught by this runCatching.
                    pttManager.scope.launch { pttManager.syncChannels() }
                }.onFailure { e ->
                    Log.w("ApprovalViewModel", "approve 후 MCPTT 재동기화 실패", e)
                }
            }
            is ErrorResponse -> viewModel.actionChannel.send(
                if (res.code == 400) "이미 처리됐거나 승인할 수 없는 상태입니다"
                else "승인 실패 (${res.code})"
            )
            is ApiEmpty -> {
                // An ErrorResponse still returns true, so only ApiEmpty makes the caller see
                // false.
                viewModel.actionChannel.send("네트워크 오류 — 다시 시도하세요")
                return false
            }
        }
        return true
    }

    /**
     * The reason is trimmed inside rejectWorkPlan before it is sent.
     */
    suspend fun rejectPlan(workId: String, reason: String): Boolean =
        report(
            ApiHelper.safeApiCall { rejectWorkPlan(workId, reason) },
            "작업을 반려했습니다", "승인 대기 상태가 아닙니다", "반려 실패 ("
        )

    suspend fun rejectStop(workId: String, comment: String): Boolean =
        report(
            ApiHelper.safeApiCall { rejectWelneVan(workId, comment) },
            "중지 요청을 기각했습니다",
            "이미 처리된 요청입니다",
            "기각 실패 ("
        )

    /**
     * A 400 code shows badRequest; any other error code is appended to failPrefix with a closing
     * parenthesis. For example, with code 500 the message is "반려 실패 (500)".
     */
    private suspend fun report(
        res: ApiResult<*>,
        success: String,
        badRequest: String,
        failPrefix: String
    ): Boolean {
        when (res) {
            is ApiSuccess -> viewModel.actionChannel.send(success)
            is ErrorResponse -> viewModel.actionChannel.send(
                if (res.code == 400) badRequest else "$failPrefix${res.code})"
            )
            is ApiEmpty -> {
                viewModel.actionChannel.send("네트워크 오류 — 다시 시도하세요")
                return false
            }
        }
        return true
    }

    private suspend fun rejectWorkPlan(workId: String, reason: String) =
        viewModel.workPlanApi.rejectWorkPlan(
            workId,
            WorkPlanRejectRequest(reason.trim())
        )

    /**
     * Unlike the plan reject reason, the comment is passed through without trimming.
     */
    private suspend fun rejectWelneVan(workId: String, comment: String) =
        viewModel.welneVanApi.rejectWelneVan(workId, WelneVanActionRequest(comment))
}
