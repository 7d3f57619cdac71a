/*
 * Runs one of four TBM session steps against viewModel.tbmApi for TbmScenarioViewModel: load a
 * scenario, open a session, send periodic progress, or unlock. Each step reports its outcome by
 * writing a new ScenarioUiState, or a copy of the current one, into viewModel.state.value. Load
 * stores the work plan id in viewModel.sessionId, and startSession reads it back, so a load must
 * run before a start. Load asks viewModel.requestSync only when the state ends READY, and release
 * asks for it only after a successful unlock.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmStartRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmProgressRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmUnlockRequest
import com.jaldatro.safetyai_android.feature.auth.UserRole
import com.jaldatro.safetyai_android.feature.auth.getRoleFromToken
import kotlinx.coroutines.delay
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.ixdaza.IxdaZaStore
import java.time.Instant

/**
 * [TbmScenarioViewModel]의 세션 동작(로드·시작·동기화·해제)을 [branch] 값에 따라 실행한다.
 */
class TbmSessionAction(
    private val viewModel: TbmScenarioViewModel,
    private val scenarioId: String = "",
    private val branch: Int = 1,
) {
    /**
     * The single scenarioId is used as the work plan id for load and as the session id for the
     * sync loop and for release. Any branch other than 0, 1 or 2 runs release.
     */
    suspend fun execute() {
        when (branch) {
            0 -> load(scenarioId)
            1 -> startSession()
            2 -> syncLoop(scenarioId)
            else -> release(scenarioId)
        }
    }

            /**
         * 시나리오를 불러와 작업 요구사항을 확인하고 화면 상태를 갱신한다.
         * TBM 대상이 아니면 [LoadState.NOT_REQUIRED]로 끝난다.
         */
        private suspend fun load(workPlanId: String) {
            // The work plan id is stored as the view model's sessionId before the request, so
            // startSession has an id to use even if loading fails.
            viewModel.sessionId = workPlanId
            // Replaces the whole state rather than copying it, so every field from an earlier
            // session is dropped.
            viewModel.state.value = ScenarioUiState(load = LoadState.LOADING)
            when (val result = ApiHelper.safeApiCall { viewModel.tbmApi.getScenario(workPlanId) }) {
                is ApiSuccess -> {
                    val r = result.data
                    // Builds the requirements from the response and stores them under workPlanId.
                    // The TBM decision is then taken from whatever pickNewer returns, which may be
                    // the store's current state rather than this response.
                    val work = IxdaZaStore.fromNullable(
                        r.tbmRequired,
                        r.pmisRequired,
                        r.tbmNote,
                        r.pmisNote,
                        r.requirementsRev,
                        "tbm/scenario",
                        workPlanId,
                    )
                    IxdaZaStore.update(workPlanId, work)
                    val reqs = IxdaZaStore.pickNewer(workPlanId, work, IxdaZaStore.requirementsState.value)
                    // When TBM is not required, the screen gets only the label, with no steps, and
                    // no sync is requested.
                    if (!reqs.tbmRequired) {
                        viewModel.state.value = ScenarioUiState(
                            load = LoadState.NOT_REQUIRED,
                            message = reqs.tbmLabel,
                        )
                        return
                    }
                    // Empty steps are dropped and the rest are ordered by stepNo, so steps
                    // numbered 3, 1 and an empty one become 1, 3.
                    val steps = r.steps.filter { !it.isEmpty() }.sortedBy { it.stepNo }
                    // If every step was empty, the state is EMPTY, which also skips the sync
                    // request at the end of load.
                    val load = if (steps.isEmpty()) LoadState.EMPTY else LoadState.READY
                    viewModel.state.value =
                        ScenarioUiState(
                            load = load,
                            title = r.title ?: "",
                            steps = steps,
                            scenarioLabel = r.scenario?.label,
                            fromSnapshot = r.fromSnapshot,
                        ).copy(
                            canUnlock =
                                setOf(UserRole.SAFETY_MANAGER, UserRole.COMPANY_ADMIN, UserRole.SUPER_ADMIN)
                                    .contains(getRoleFromToken(viewModel.tokenManager.getAccessToken() ?: "")),
                        )
                    // Sync starts only for a scenario that has steps, after its state has been
                    // published.
                    if (viewModel.state.value.load == LoadState.READY) viewModel.requestSync()
                }
                is ErrorResponse -> {
                    // A 404 is shown as UNSUPPORTED, and any other error code as ERROR, with the
                    // server's message.
                    val load = if (result.code == 404) LoadState.UNSUPPORTED else LoadState.ERROR
                    viewModel.state.value = ScenarioUiState(load = load, message = result.message)
                }
                ApiEmpty ->
                    viewModel.state.value =
                        ScenarioUiState(load = LoadState.ERROR, message = "서버에 연결하지 못했습니다")
            }
        }

            /**
         * 세션을 열고 sessionId를 받는다. 시나리오가 없거나 이미 세션이 열려 있으면
         * 아무 일도 하지 않는다.
         */
        private suspend fun startSession() {
            // The id set by load is required here. Without a load, the call returns with no
            // request.
            val id = viewModel.sessionId ?: return
            // A session id already in state means a session is open, so a second start request is
            // not sent.
            if (viewModel.state.value.sessionId != null) return
            val body =
                CctvTbmStartRequest(
                    workPlanId = id,
                    clientStartedAt = Instant.now().toString(),
                )
            // Each start gets a fresh request id from the view model.
            when (val result = ApiHelper.safeApiCall { viewModel.tbmApi.startTbm(viewModel.newRequestId(), body) }) {
                is ApiSuccess ->
                    viewModel.state.value =
                        viewModel.state.value.copy(
                            sessionId = result.data.sessionId,
                        )
                is ErrorResponse -> {
                    // 409 TBM_NOT_REQUIRED 응답이면 작업 요구사항 저장소에도 반영한다.
                    if (result.code == 409 && result.errorCode == "TBM_NOT_REQUIRED") {
                        // Only this exact code and error-code pair updates the requirements store,
                        // keyed by the work plan id.
                        IxdaZaStore.handleConflict(id, result.body)
                    }
                    viewModel.state.value =
                        viewModel.state.value.copy(
                            message =
                                when {
                                    // A blank server message falls back to the fixed text. Any
                                    // error leaves the state's sessionId as it was, so no session
                                    // id is set.
                                    result.code == 409 && result.errorCode == "TBM_NOT_REQUIRED" ->
                                        result.message.ifBlank { "이 작업은 TBM 대상이 아닙니다" }
                                    result.code == 423 -> "이미 완료된 TBM 입니다 — 기록은 쌓이지 않습니다"
                                    else -> "TBM 세션을 열지 못했습니다 — 기록 없이 진행합니다"
                                },
                        )
                }
                // With no response, only the message changes, and the session stays unopened.
                ApiEmpty ->
                    viewModel.state.value =
                        viewModel.state.value.copy(
                            message = "서버에 연결되지 않아 기록 없이 진행합니다",
                        )
            }
        }

            /**
         * 점유(OWNER) 중인 동안 일정 간격으로 진행 상태를 보낸다. 점유를 잃었거나
         * 끝났거나 멈췄으면 종료한다.
         */
        private suspend fun syncLoop(sessionId: String) {
            // Waits one interval before the first progress report.
            delay(viewModel.timeoutMillis)
            while (true) {
                val s = viewModel.state.value
                // Checked at the top of every pass. This is the loop's only exit, apart from
                // cancellation during a delay.
                if (s.claim != ClaimState.OWNER || s.finished || s.stopped) return
                val result = ApiHelper.safeApiCall { viewModel.tbmApi.progressSession(TbmProgressRequest(sessionId)) }
                // Only errors go to handleProgressError. Successes and empty results are ignored,
                // and the loop goes on.
                if (result is ErrorResponse) viewModel.handleProgressError(result, sessionId)
                delay(viewModel.timeoutMillis)
            }
        }

            /** 세션 점유를 해제한다. */
            private suspend fun release(sessionId: String) {
            // Busy is set before the call, and every result branch below clears it.
            viewModel.state.value = viewModel.state.value.copy(busy = true)
            when (val result = ApiHelper.safeApiCall { viewModel.tbmApi.unlockSession(TbmUnlockRequest(sessionId)) }) {
                is ApiSuccess -> {
                    viewModel.state.value =
                        viewModel.state.value.copy(
                            busy = false,
                            stopped = false,
                            stoppedReason = null,
                            notice = "해제했습니다",
                        )
                    // Marks the view model closed before requesting a sync, so the sync runs with
                    // the new flag.
                    viewModel.closed = true
                    viewModel.requestSync()
                }
                is ErrorResponse -> {
                    val cur = viewModel.state.value
                    // A 403 turns unlocking off for good, while other errors keep the current
                    // value. For example, canUnlock true with a 500 stays true, but with a 403 it
                    // becomes false.
                    val can = cur.canUnlock && result.code != 403
                    viewModel.state.value =
                        cur.copy(
                            message = if (result.code == 403) "안전관리자·회사관리자만 해제할 수 있습니다" else result.message,
                            busy = false,
                            canUnlock = can,
                        )
                }
                ApiEmpty ->
                    viewModel.state.value =
                        viewModel.state.value.copy(
                            message = "서버에 연결하지 못했습니다",
                            busy = false,
                        )
            }
        }
}
