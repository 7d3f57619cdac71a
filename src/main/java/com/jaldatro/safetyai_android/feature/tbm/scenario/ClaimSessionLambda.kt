/*
 * Claims a TBM session for a work plan and turns the server's reply into screen state. The
 * claiming flag is set first, then the claim request is sent. The result is handled by result type
 * and then by role. An owner gets a start step, a done set and a heartbeat. Observer and completed
 * replies cancel the pending job and show a message. Errors lead to solo mode, a not-required
 * screen or an owner-active notice. The reclaiming flag is cleared at the end of every path.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.TbmClaimRequest
import kotlinx.coroutines.launch
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper.safeApiCall
import app.ixdaza.IxdaZaStore

/**
 * 세션 claim 요청 후 응답 role(OWNER/OBSERVER/COMPLETED)에 따라 화면 상태를 갱신한다.
 * 세션을 잡지 못하면 이 폰 단독 진행으로 전환한다.
 */
internal suspend fun TbmScenarioViewModel.claimSession(payload: String, resume: Boolean, takeover: Boolean) {
    state.value = state.value.copy(claiming = true)
    // A false takeover is sent as null rather than false, so only a requested takeover carries a
    // value.
    val request = TbmClaimRequest(
        workPlanId = payload,
        takeover = if (takeover) true else null,
    )
    // The result is handled as one of three outcomes: ApiSuccess with data, ErrorResponse with
    // code and errorCode, or ApiEmpty.
    val result = safeApiCall { tbmApi.claimSession(request) }
    when (result) {
        is ApiSuccess -> {
            val resp = result.data
            Log.i(logTag, "claim role=${resp.role} resumed=${resp.resumed} takenOver=${resp.takenOver} from=${resp.resumeFrom?.stepId ?: resp.resumeFrom?.stepNo} stopped=${resp.stopped}")
            val cur = state.value
            // The role is uppercased before matching, so "owner" and "OWNER" take the same branch.
            // Any other role falls through to solo mode.
            when (resp.role.uppercase()) {
                "OWNER" -> {
                    // resumeFrom 이 가리키는 스텝 위치(stepId 우선, 없으면 stepNo)
                    val resumeFrom = resp.resumeFrom
                    // -1 stands for no matching step. It stays -1 when resumeFrom is null or when
                    // no step matches.
                    var startIndex = -1
                    if (resumeFrom != null) {
                        startIndex = cur.steps.indexOfFirst { step ->
                            if (resumeFrom.stepId != null) {
                                step.stepId == resumeFrom.stepId
                            } else {
                                step.stepNo == resumeFrom.stepNo
                            }
                        }
                    }
                    // Precedence order: a reclaim keeps the current index, a takeover restarts at
                    // 0, and only then is a missing match replaced. For example, a resume without
                    // resumeFrom on 5 steps starts at index 4. With 0 steps, coerceAtLeast gives
                    // 0.
                    if (reclaiming) {
                        startIndex = cur.index
                    } else if (takeover) {
                        startIndex = 0
                    } else if (startIndex < 0) {
                        startIndex = if (resp.resumed && resp.resumeFrom == null) {
                            (cur.steps.size - 1).coerceAtLeast(0)
                        } else {
                            cur.index
                        }
                    }
                    // When the start step changes, the segment position and branch segments are
                    // reset. When it stays, they are kept.
                    val moved = startIndex != cur.index
                    // 시작 위치 이전 스텝은 완료로 표시
                    val done = if (takeover) {
                        emptySet()
                    } else {
                        // With startIndex 2, the keys of the first two steps are added to the
                        // existing done set. A takeover clears done, answers and reported instead.
                        cur.steps.take(startIndex).map { stepKey(it) }.toSet() + cur.done
                    }
                    state.value = cur.copy(
                        notice = when {
                            // The notice shows startIndex + 1, so index 0 reads as step 1.
                            resp.takenOver -> "이어받았습니다 — ${startIndex + 1}번째 단계부터 진행합니다"
                            resp.resumed && startIndex > 0 && !reclaiming -> "이어서 진행합니다 — ${startIndex + 1}번째 단계부터"
                            else -> cur.notice
                        },
                        index = startIndex,
                        segmentIndex = if (moved) 0 else cur.segmentIndex,
                        branchSegments = if (moved) emptyList() else cur.branchSegments,
                        busy = false,
                        claiming = false,
                        claim = ClaimState.OWNER,
                        message = null,
                        canTakeover = false,
                        stopped = resp.stopped,
                        stoppedReason = resp.session?.stoppedReason,
                        answers = if (takeover) emptyMap() else cur.answers,
                        reported = if (!takeover) cur.reported else emptySet(),
                        done = done,
                    )
                    // Session state is synced in a separate coroutine, so this function does not
                    // wait for it.
                    viewModelScope.launch { syncSessionState() }
                    if (!resp.stopped) {
                        val job = heartbeatJob
                        // A new heartbeat starts only when none is active and a session id is set.
                        // No heartbeat starts when the session is stopped.
                        if (job == null || !job.isActive) {
                            val id = sessionId
                            if (id != null) {
                                heartbeatJob = viewModelScope.launch { runHeartbeat(id) }
                            }
                        }
                    }
                }
                "OBSERVER" -> {
                    // An observer keeps its current step position. Only the claim status, message,
                    // takeover option and stop fields change.
                    cancelPendingJob()
                    state.value = cur.copy(
                        claiming = false,
                        claim = ClaimState.OBSERVER,
                        message = resp.message ?: "다른 곳에서 진행 중입니다 — 참관 모드",
                        canTakeover = resp.canTakeover,
                        stopped = resp.stopped,
                        stoppedReason = resp.session?.stoppedReason,
                    )
                }
                "COMPLETED" -> {
                    cancelPendingJob()
                    state.value = cur.copy(
                        claiming = false,
                        claim = ClaimState.COMPLETED,
                        message = resp.message ?: "오늘 TBM 이 이미 끝났습니다",
                    )
                }
                else -> startSoloSession("알 수 없는 세션 응답(${resp.role}) — 이 폰에서 진행합니다")
            }
        }
        is ErrorResponse -> {
            Log.w(logTag, "claim HTTP ${result.code} ${result.errorCode}: ${result.message}")
            // A 404 moves to solo mode with a null message.
            if (result.code == 404) {
                startSoloSession(null)
            } else if (result.errorCode == "TBM_NOT_REQUIRED") {
                IxdaZaStore.handleConflict(payload, result.body)
                cancelPendingJob()
                // The whole UI state is replaced rather than copied. The notice prefers the stored
                // label for this payload and falls back to the server message.
                state.value = ScenarioUiState(
                    load = LoadState.NOT_REQUIRED,
                    notice = IxdaZaStore.get(payload).tbmLabel ?: result.message,
                )
            } else if (result.errorCode == "OWNER_ACTIVE") {
                // OWNER_ACTIVE keeps the rest of the state. Only the notice, the claiming flag and
                // the takeover option change.
                state.value = state.value.copy(notice = result.message, claiming = false, canTakeover = false)
            } else {
                startSoloSession("세션을 잡지 못했습니다(${result.message}) — 이 폰에서 진행합니다")
            }
        }
        ApiEmpty -> startSoloSession("서버에 닿지 않아 이 폰에서 진행합니다 — 기록이 빠질 수 있습니다")
    }
    // This runs after every branch, so a later claim does not keep the current index unless
    // reclaiming is set again.
    reclaiming = false
}
