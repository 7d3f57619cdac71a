/*
 * Posts one step's pass or fail result to progressSession and folds the reply into the view model
 * state. On success it works out a stopped flag, a progress note and a stop reason, and releases
 * tasks when the session stopped. An error reply goes to the view model's handler. An empty reply
 * removes the step from the reported set.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import android.util.Log
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.data.remote.dto.TbmProgressRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep
import com.jaldatro.safetyai_android.data.remote.dto.TbmStepResult
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse

/** 단계 판정을 서버에 보낸다 — 정지 응답이면 세션을 멈추고 작업을 풀어 준다. */
internal class SendStepProgress(
    private val viewModel: TbmScenarioViewModel,
    private val sessionId: String,
    private val step: TbmScenarioStep,
    private val result: TbmStepResult,
    private val failed: Boolean,
    private val stepName: String,
) {
    suspend operator fun invoke() = when (
        val r = ApiHelper.safeApiCall {
            // stepNo is sent only when stepId is null. For example, stepId "a" with stepNo 4 sends
            // stepNo null.
            viewModel.tbmApi.progressSession(
                TbmProgressRequest(
                    workPlanId = sessionId,
                    stepId = step.stepId,
                    stepNo = step.stepNo.takeIf { step.stepId == null },
                    result = result,
                ),
            )
        }
    ) {
        is ApiSuccess -> {
            val o = r.data
            // Either the flag or a case-insensitive STOPPED action counts as a stop. For example,
            // stopped=false with action "stopped" gives true.
            val stopped = o.stopped || o.action.equals("STOPPED", ignoreCase = true)
            // The checks run in order: a stop clears the note, then ALERTED, then the failed flag,
            // then RECORDED. If none match, the previous note stays. For example, action RECORDED
            // with failed=true yields the failure note.
            viewModel._state.value = viewModel._state.value.copy(
                progressNote = when {
                    stopped -> null
                    o.action.equals("ALERTED", ignoreCase = true) -> "이상 — 안전관리자에게 알렸습니다"
                    o.failed -> "이상으로 기록했습니다"
                    o.action.equals("RECORDED", ignoreCase = true) -> "기록했습니다"
                    else -> viewModel._state.value.progressNote
                },
                stopped = stopped,
                stoppedReason = if (stopped) {
                    // A fixed reason is used when the session or its stoppedReason is null.
                    o.session?.stoppedReason ?: "확인 결과 이상으로 중단되었습니다"
                } else {
                    null
                },
            )
            if (stopped) {
                // Tasks are released only after the stopped state has been written.
                viewModel.releaseTasks()
                Log.w(viewModel.logTag, "TBM 중단(on_fail=stop) — 관리자 해제 대기")
            }
            // This makes the success branch yield Unit as its value.
            Unit
        }

        is ErrorResponse -> viewModel.handleProgressError(r, sessionId)
        is ApiEmpty -> {
            // 보고되지 않은 단계로 되돌려 다음 전송 때 다시 보내게 한다.
            Log.w(viewModel.logTag, "progress 통신 실패 step=$stepName result=$result — [다음]·하트비트가 다시 보낸다")
            viewModel._state.value = viewModel._state.value.copy(reported = viewModel._state.value.reported - stepName)
        }
    }
}
