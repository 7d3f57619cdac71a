package com.jaldatro.safetyai_android.feature.tbm.scenario

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.HealthCheckApi
import com.jaldatro.safetyai_android.data.remote.api.TbmApi
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.jaldatro.safetyai_android.data.remote.dto.HealthCheckRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmProgressRequest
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
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.ixdaza.IxdaZaStore

/**
 * Runs scenario steps for one session. Progress is reported only while this device holds the OWNER
 * claim.
 */
class TbmScenarioViewModel internal constructor(
    internal val tbmApi: TbmApi,
    internal val healthApi: HealthCheckApi,
    internal val tokenManager: TokenManager,
) : ViewModel() {

    internal val state = MutableStateFlow(ScenarioUiState())
    val uiState: StateFlow<ScenarioUiState> = state.asStateFlow()

    /** The same state, under the name the request helpers use. */
    internal val _state: MutableStateFlow<ScenarioUiState> get() = state
    internal var sessionId: String? = null
    private var job: Job? = null
    internal val logTag = "TbmScenario"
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

    internal fun textBody(value: String) = value.toRequestBody("text/plain".toMediaType())

    internal fun newRequestId(): String = UUID.randomUUID().toString()

    /**
     * Error codes that match no branch are only logged.
     */
    internal fun handleProgressError(error: ErrorResponse, workPlanId: String) {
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
                state.value = state.value.copy(stopped = true, stoppedReason = error.message)
            }
            // TBM 이 더 이상 필요 없으면 요구 상태를 갱신하고 시나리오를 끝낸다.
            error.errorCode == "TBM_NOT_REQUIRED" -> {
                IxdaZaStore.handleConflict(workPlanId, error.body)
                cancelPendingJob()
                val msg = IxdaZaStore.get(workPlanId).tbmLabel ?: error.message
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
    internal fun requestSync(waitToClaim: Boolean = false, force: Boolean = false) {
        val id = sessionId ?: return
        viewModelScope.launch {
            runCatching { claimSession(id, waitToClaim, force) }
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
            // A step result goes through SendStepProgress, which applies a stop or an alert; the
            // closing report also marks the session completed.
            if (!finish) return@launch SendStepProgress(this@TbmScenarioViewModel, id, step, result ?: TbmStepResult(), result?.ok == false, key)()
            val r = ApiHelper.safeApiCall {
                tbmApi.progressSession(TbmProgressRequest(
                    id,
                    stepId = step.stepId,
                    stepNo = step.stepNo,
                    result = result,
                    completed = finish,
                ))
            }
            if (r is ErrorResponse) handleProgressError(r, id)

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
        val step = s.currentStep ?: return
        // Each step takes one answer; later presses for the same step are ignored.
        if (!s.canClaim || stepKey(step) in s.answers) return
        val answer = if (yes) "예" else "아니오"
        val key = stepKey(step)
        state.value = s.copy(answers = s.answers + (key to answer), answerNotice = null)
        // For anyone but the OWNER, the answer is kept on screen only and never sent.
        if (s.claim == ClaimState.OWNER) {
            submitStepAnswer(step, TbmStepResult(ok = yes, answer = answer))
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
        if (!s.canClaim || s.needsAnswerNow) return
        // This is the last step when index + 1 reaches the step count, e.g. 5 steps at index 4
        // gives 5 >= 5.
        val finish = s.index + 1 >= s.steps.size
        // The last step closes the round as the closing step does: signed while the session still takes it.
        if (finish) return close()
        s.currentStep?.let { submitStepAnswer(it) }
        state.value = state.value.copy(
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

    /** Set while a claim should keep the current position (a reclaim after a lost hold). */
    internal var reclaiming = false

    /** The running heartbeat of an OWNER claim, if any. */
    internal var heartbeatJob: Job? = null

    /** Set once the session's hold was released. */
    internal var closed = false

    /** Interval between heartbeats while this device holds the session. */
    internal val timeoutMillis = 20_000L

    /** Where the camera writes the photo of the current step. */
    private var pendingPhoto: File? = null

    /** Loads the scenario of the work plan [workPlanId], then claims its session when there is one. */
    fun load(workPlanId: String) {
        viewModelScope.launch { TbmSessionAction(this@TbmScenarioViewModel, workPlanId, 0).execute() }
    }

    /** Opens the TBM session after an OWNER claim, so evidence and the closing go to it. */
    internal suspend fun syncSessionState() = TbmSessionAction(this).execute()

    /** Reports progress at intervals while this device holds the session. */
    internal suspend fun runHeartbeat(id: String) = TbmSessionAction(this, id, 2).execute()

    /**
     * One narration segment was read out: its text is reported to the session as played, the next
     * segment follows, and a step that advances by itself moves on after its last segment.
     */
    fun onSegmentSpoken() {
        val s = state.value
        if (!s.canClaim) return
        val text = s.resolvedBranchSegments().getOrNull(s.segmentIndex)?.text
        if (text != null) {
            // The section the spoken text is stored under follows the step type.
            val kind = when (s.currentStep?.type) {
                "ROLE_TASK", "EMERGENCY", "POINT_CALL" -> "hazards"
                "CHECKLIST", "PPE" -> "checklist_item"
                else -> "work_info"
            }
            val sid = state.value.sessionId
            if (sid != null && text.isNotBlank()) {
                viewModelScope.launch { ApiHelper.safeApiCall { TtsReportAction(this@TbmScenarioViewModel, sid, kind, text, 0).execute() } }
            }
        }
        val next = s.segmentIndex + 1
        state.value = s.copy(segmentIndex = next)
        if (next >= s.resolvedBranchSegments().size && s.currentStep?.advancesAutomatically == true) advanceStep()
    }

    /** Jumps to the step at [index] from the step list. */
    fun goToStep(index: Int) {
        val s = state.value
        if (!s.canClaim || index !in s.steps.indices || index == s.index) return
        state.value = s.copy(index = index, segmentIndex = 0, branchSegments = emptyList(), answerNotice = null)
    }

    fun markPresent(userId: String) {
        state.value = state.value.copy(present = state.value.present + userId)
    }

    fun togglePpeItem(current: ScenarioUiState, id: String) = toggleItem(current, id)

    fun toggleChecklistItem(current: ScenarioUiState, id: String) = toggleItem(current, id)

    private fun toggleItem(current: ScenarioUiState, id: String) {
        val items = if (id in current.doneItems) current.doneItems - id else current.doneItems + id
        state.value = state.value.copy(doneItems = items)
    }

    /**
     * A measured value, accepted once per step: kept as the step's answer with its unit (12.0 m
     * shows "12 m"), and reported by the OWNER only; the server judges it against the range.
     */
    fun submitMeasure(input: String) {
        val value = input.toDoubleOrNull() ?: return
        val s = state.value
        val step = s.currentStep ?: return
        if (!s.canClaim || stepKey(step) in s.answers) return
        val unit = step.measure?.unit?.let { " $it" } ?: ""
        val shown = (if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()) + unit
        state.value = s.copy(answers = s.answers + (stepKey(step) to shown))
        if (s.claim == ClaimState.OWNER) submitStepAnswer(step, TbmStepResult(value = value))
        else state.value = state.value.copy(answerNotice = "세션이 없어 화면에만 남습니다")
    }

    fun submitTemperature(input: String) {
        submitReading(input.toDoubleOrNull() ?: return, null)
    }

    fun submitAlcohol(input: String) {
        submitReading(null, input.toDoubleOrNull() ?: return)
    }

    /** Records a health reading and switches to the pass or fail branch of the current step. */
    private fun submitReading(temperature: Double?, alcohol: Double?) {
        val userId = getSubjectFromToken(tokenManager.getAccessToken() ?: "")
        viewModelScope.launch {
            // busy is cleared below once the outcome is known, whether or not it was recorded.
            state.value = state.value.copy(busy = true)
            val outcome = ApiHelper.safeApiCall { healthApi.create(HealthCheckRequest(userId, sessionId, temperature, alcohol)) }
            val recorded = outcome is ApiSuccess
            // Upper-cased so that "pass", "Pass" and "PASS" all match the same branch.
            val result = (outcome as? ApiSuccess)?.data?.result?.uppercase()
            val pass = when (result) {
                "PASSED", "OK", "PASS" -> true
                "NG", "FAIL", "FAILED" -> false
                // Without a server verdict, continue only when both readings are within bounds.
                else -> (alcohol ?: 0.0) <= 0.0 && (temperature ?: 0.0) < 37.5
            }
            val message = when {
                // When both readings are present, only the temperature is named.
                recorded && temperature != null -> "체온 $temperature ℃ 기록"
                recorded && alcohol != null -> "음주 $alcohol ‰ 기록"
                else -> "기록하지 못했습니다 — 측정은 계속 진행합니다"
            }
            state.value = state.value.copy(busy = false, readingMessage = message)
            // Switch to the pass or fail branch of the current step, if it has one.
            val branches = state.value.currentStep?.branches
            if (branches != null) {
                val segments = if (pass) branches.pass else branches.fail
                if (segments.isNotEmpty()) {
                    // The index is reset to 0 so the chosen branch starts at its first segment. An
                    // empty branch leaves the current segments as they are.
                    state.value = state.value.copy(segmentIndex = 0, branchSegments = segments)
                }
            }
        }
    }

    /** The closing step: signs consent while the session still takes it, then reports the last step as the end of the scenario and closes this round. */
    fun close() {
        val s = state.value
        val step = s.currentStep ?: return
        viewModelScope.launch {
            signConsent()?.join()
            submitStepAnswer(step, TbmStepResult(ok = true), finish = true)
        }
        state.value = state.value.copy(closed = true, finished = true)
    }

    /** A file for the camera to write the current step's photo to, shared through the FileProvider. */
    fun newPhotoUri(context: Context): Uri {
        val dir = File(context.getExternalFilesDir(null), "tbm_photos").apply { mkdirs() }
        val file = File(dir, "step_${state.value.currentStep?.stepNo ?: 0}_${System.currentTimeMillis()}.jpg")
        pendingPhoto = file
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /** Sends the photo the camera wrote as the current step's evidence. */
    fun uploadPhoto(uri: Uri) {
        val file = pendingPhoto?.takeIf { it.exists() && it.length() > 0L } ?: return
        val step = state.value.currentStep ?: return
        viewModelScope.launch { StepImageUploader(this@TbmScenarioViewModel, step.stepNo, file.readBytes(), null, step.evidence?.kind, newRequestId())() }
    }

    /** 해제하고 이어서: releases the stopped session's hold (safety manager), then claims again. */
    fun unlock() {
        val id = sessionId ?: return
        viewModelScope.launch { TbmSessionAction(this@TbmScenarioViewModel, id, 3).execute() }
    }

    /**
     * 확인하고 서명: signs this user into the work session with the consent text. Without a session or
     * a user the scenario just ends.
     */
    fun signConsent(): Job? {
        val sid = state.value.sessionId
        val userId = getSubjectFromToken(tokenManager.getAccessToken() ?: "").takeIf { it.isNotBlank() }
        if (sid == null || userId == null) {
            state.value = state.value.copy(finished = true)
            return null
        }
        return viewModelScope.launch {
            val r = ApiHelper.safeApiCall { TtsReportAction(this@TbmScenarioViewModel, sid, userId, "TBM 내용을 확인했습니다", 1).execute() }
            if (r is ApiSuccess) state.value = state.value.copy(signed = true)
            else if (r is ErrorResponse) state.value = state.value.copy(message = r.message)
        }
    }

    /** Stops the pending job and the heartbeat once the session is stopped. */
    internal fun releaseTasks() {
        cancelPendingJob()
        heartbeatJob?.cancel()
        heartbeatJob = null
    }
}
