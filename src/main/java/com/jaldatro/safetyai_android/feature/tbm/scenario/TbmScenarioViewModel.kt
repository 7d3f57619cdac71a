package com.jaldatro.safetyai_android.feature.tbm.scenario

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.HealthCheckApi
import com.jaldatro.safetyai_android.data.remote.api.TbmApi
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep
import com.jaldatro.safetyai_android.data.remote.dto.TbmStepResult
import com.jaldatro.safetyai_android.feature.auth.getSubjectFromToken
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.network.ErrorResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.ixdaza.IxdaZaStore

/**
 * Runs scenario steps for one session. Progress is reported only while this device holds the OWNER
 * claim.
 */
class TbmScenarioViewModel internal constructor(
    private val tbmApi: TbmApi,
    private val healthApi: HealthCheckApi,
    private val tokenManager: TokenManager,
) : ViewModel() {

    private val state = MutableStateFlow(ScenarioUiState())
    val uiState: StateFlow<ScenarioUiState> = state.asStateFlow()
    private var sessionId: String? = null
    private var job: Job? = null
    private val logTag = "TbmScenario"
    /**
     * The NOT_CLAIMED resync runs at most once for the life of this ViewModel; nothing shown
     * resets this flag.
     */
    private var claimRetried = false
    /**
     * This stays true until a sync succeeds. A failed sync leaves it set.
     */
    private var claimPending = false
    /**
     * 3 * 60 * 1000 = 180,000 ms, which is three minutes for starting a solo session.
     */
    private val timeoutMs = 3 * 60 * 1000L

    private fun textBody(value: String) = value.toRequestBody("text/plain".toMediaType())

    private fun newRequestId(): String = UUID.randomUUID().toString()

    /**
     * Error codes that match no branch are only logged.
     */
    private fun handleProgressError(error: ErrorResponse, userId: String) {
        Log.w(logTag, "progress HTTP ${error.code} ${error.errorCode}: ${error.message}")
        when {
            error.errorCode == "NOT_OWNER" -> {
                cancelPendingJob()
                state.value = state.value.copy(
                    claim = ClaimState.OBSERVER,
                    claimMessage = error.message,
                    claiming = false,
                )
            }
            // 점유되지 않은 세션이면 한 번만 다시 동기화한다.
            error.errorCode == "NOT_CLAIMED" && !claimRetried -> {
                claimRetried = true
                claimPending = true
                requestSync()
            }
            error.code == 423 || error.errorCode == "STOPPED" -> {
                cancelPendingJob()
                state.value = state.value.copy(stopped = true, stopMessage = error.message)
            }
            // TBM 이 더 이상 필요 없으면 요구 상태를 갱신하고 시나리오를 끝낸다.
            error.errorCode == "TBM_NOT_REQUIRED" -> {
                IxdaZaStore.handleConflict(userId, error.body)
                cancelPendingJob()
                val msg = IxdaZaStore.next(userId).message ?: error.message
                // This replaces the whole state, so steps, answers and the claim are dropped.
                state.value = ScenarioUiState(
                    load = LoadState.NOT_REQUIRED,
                    message = msg,
                )
            }
        }
    }

    /**
     * Without a session id this does nothing. A failed sync is only logged.
     */
    private fun requestSync(waitToClaim: Boolean = false, force: Boolean = false) {
        val id = sessionId ?: return
        viewModelScope.launch {
            runCatching { tbmApi.syncSession(id, waitToClaim = waitToClaim, force = force) }
                .onSuccess { claimPending = false }
                .onFailure { Log.w(logTag, "sync 실패: ${it.message}") }
        }
    }

    // 진행 보고는 점유자(OWNER)만 하고, 결과 없는 같은 스텝은 한 번만 보낸다.
    private fun submitStepAnswer(step: TbmScenarioStep, result: TbmStepResult? = null, finish: Boolean = false) {
        val id = sessionId ?: return
        val snapshot = state.value
        if (snapshot.claim != ClaimState.OWNER) return
        val key = stepKey(step)
        if (result == null && !finish && key in snapshot.reported) return
        // The step is marked reported and done before the request is sent, and a failed request
        // does not unmark it.
        state.value = snapshot.copy(
            reported = snapshot.reported + key,
            done = snapshot.done + key,
        )
        viewModelScope.launch {
            // Failures that are not ErrorResponse are dropped without logging.
            runCatching {
                tbmApi.progress(
                    id,
                    stepKey = key,
                    status = if (result != null) "MEDIA" else "OCR",
                    result = result,
                    scenarioCompleted = finish,
                )
            }.onFailure { e ->
                if (e is ErrorResponse) handleProgressError(e, key)
            }
        }
    }

    fun recordWorkLocation(lat: Double? = null, lng: Double? = null) {
        // A missing token becomes an empty string, and a blank subject counts as no user.
        val userId = getSubjectFromToken(tokenManager.getAccessToken() ?: "").takeIf { it.isNotBlank() }
        if (userId == null) {
            state.value = state.value.copy(recordMessage = "로그인 정보가 없어 기록하지 못했습니다")
            return
        }
        viewModelScope.launch {
            runCatching {
                tbmApi.workLocation(
                    workerId = userId,
                    requestId = newRequestId(),
                    lat = lat,
                    lng = lng,
                )
            }.fold(
                onSuccess = { response ->
                    state.value = state.value.copy(recordMessage = response.message)
                },
                onFailure = {
                    state.value = state.value.copy(
                        recordMessage = "기록하지 못했습니다. '전방 기록하고 보내기'를 다시 눌러 주세요.",
                    )
                },
            )
        }
    }

    fun answerYesNo(yes: Boolean) {
        val s = state.value
        val step = s.currentStep() ?: return
        // Each step takes one answer; later presses for the same step are ignored.
        if (!s.canClaim() || stepKey(step) in s.answers) return
        val answer = if (yes) "예" else "아니오"
        val key = stepKey(step)
        state.value = s.copy(answers = s.answers + (key to answer), answerNotice = null)
        // For anyone but the OWNER, the answer is kept on screen only and never sent.
        if (s.claim == ClaimState.OWNER) {
            submitStepAnswer(step, TbmStepResult(yesNo = yes, text = answer))
        } else {
            state.value = state.value.copy(
                answerNotice = "세션이 없어 화면에만 남습니다",
            )
        }
    }

    fun startSoloSession(message: String?) {
        // The state switches to SOLO before the server replies. If the start fails, it stays SOLO
        // with no session id.
        cancelPendingJob()
        state.value = state.value.copy(
            message = message ?: state.value.message,
            waitingForClaim = false,
            claim = ClaimState.SOLO,
        )
        viewModelScope.launch {
            runCatching { withTimeout(timeoutMs) { tbmApi.startSoloSession() } }
                .onSuccess { response -> sessionId = response.sessionId }
                .onFailure { Log.w(logTag, "solo 세션 시작 실패: ${it.message}") }
        }
    }

    fun advanceStep() {
        val s = state.value
        if (!s.canClaim() || s.needsAnswerNow()) return
        // This is the last step when index + 1 reaches the step count, e.g. 5 steps at index 4
        // gives 5 >= 5.
        val finish = s.index + 1 >= s.steps.size
        s.currentStep()?.let { submitStepAnswer(it, finish = finish) }
        if (finish) state.value = state.value.copy(finished = true)
        else state.value = state.value.copy(
            index = s.index + 1,
            segmentIndex = 0,
            branchSegments = emptyList(),
            answerNotice = null,
        )
    }

    fun cancelPendingJob() {
        job?.cancel()
        job = null
    }

    fun resendResult(userId: String) {
        // The session id is read from the UI state here.
        val id = state.value.sessionId ?: run {
            state.value = state.value.copy(message = "세션이 없어 결과를 올리지 못했습니다")
            return
        }
        viewModelScope.launch {
            // userId is sent as a text/plain body.
            runCatching { tbmApi.uploadResult(id, textBody(userId)) }
                .onFailure { Log.w(logTag, "result 업로드 실패: ${it.message}") }
        }
    }
}
