package com.jaldatro.safetyai_android.feature.tbm

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import app.network.ApiEmpty
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.TbmApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmChatRequest
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmPatchItemsRequest
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmStartRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChecklistResultRequest
import com.jaldatro.safetyai_android.data.remote.dto.SignRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import com.jaldatro.safetyai_android.data.remote.dto.PatchedItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ixdaza.IxdaZaStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.time.Instant
import java.util.UUID

/**
 * TBM 한 세션의 상태를 관리한다.
 *
 * UI 는 단일 [TbmUiState] 를 [state] 로 관찰한다.
 */
class TbmViewModel(
    val tbmApi: TbmApi,
    val workPlanApi: WorkPlanApi,
    private val recordingRepo: TbmRecordingRepository,
) : ViewModel() {

    val uiState = MutableStateFlow(TbmUiState())
    val state: StateFlow<TbmUiState> = uiState.asStateFlow()

    val mutableFlowImageUrl = MutableStateFlow<String?>(null)
    val flowImageUrl: StateFlow<String?> = mutableFlowImageUrl.asStateFlow()

    private var workPlanId: String? = null
    private var planName: String? = null

    /** ISO 8601 UTC 타임스탬프. */
    private fun currentTimestamp(): String = Instant.now().toString()

    /** 작업계획서 카드 탭 → 세션 시작. */
    fun openWorkPlan(planId: String, planNameKo: String?) {
        // Stored before the request so that startSession can reuse the same plan id and name when
        // a locked session has to be restarted.
        workPlanId = planId
        planName = planNameKo
        // The flow image of the plan's KEPCO form is the briefing's fallback picture.
        viewModelScope.launch(block = TbmViewModelJob(this, planId, 2))
        viewModelScope.launch {
            val request = CctvTbmStartRequest(planId, planNameKo, currentTimestamp())
            when (val res = ApiHelper.safeApiCall { tbmApi.startTbm(newUuid(), request) }) {
                is ApiSuccess -> {
                    // refreshAi and refreshSession read the session id from the current state and
                    // return early when it is null, so the start response must be stored first.
                    uiState.update { it.copy(start = res.data) }
                    refreshAi()
                    refreshSession()
                }
                is ErrorResponse -> if (!handleConflictError(res)) applyErrorState(res.code, res.message)
                else -> showNetworkError()
            }
        }
    }

    /**
     * 잠긴 세션 대신 새 세션을 시작하고 이어간다.
     *
     * @return 새 `sessionId`. 실패 시 null.
     */
    suspend fun startSession(): String? {
        val wpId = workPlanId ?: return null
        val request = CctvTbmStartRequest(wpId, planName, currentTimestamp())
        val res = ApiHelper.safeApiCall { tbmApi.startTbm(newUuid(), request) }
        return when (res) {
            is ApiSuccess -> {
                val startResponse = res.data
                // The message and the new start response go into one update, so observers never
                // see one without the other.
                uiState.update {
                    it.copy(
                        message = "이전 세션이 잠겨 새 세션으로 이어갑니다.",
                        start = startResponse,
                    )
                }
                // These run only on success. A failed restart leaves the previous start data in
                // the state.
                refreshAi()
                refreshSession()
                startResponse.sessionId
            }
            is ErrorResponse -> {
                // TBM_NOT_REQUIRED / TBM_SESSION_CLOSED 검사.
                handleConflictError(res)
                null
            }
            else -> null
        }
    }

    /** 채팅 전송 — 성공 시 [doneKey] 단계를 완료로 표시하고 세션을 다시 불러온다. */
    fun sendChatMessage(
        source: TbmSection,
        text: String,
        mcqId: Int?,
        doneKey: String,
    ) {
        if (uiState.value.sessionId == null) return
        viewModelScope.launch {
            // The request and its client id are built once, outside the block, so a 423 retry
            // against a new session sends the same client id again. Each new send gets a fresh
            // UUID.
            val request = CctvTbmChatRequest(source.name, text, mcqId, newUuid())
            val res = runWithSessionId { sessionId ->
                tbmApi.chat(sessionId, request)
            }
            when (res) {
                is ApiSuccess -> {
                    uiState.update { withStepDone(it, doneKey, true) }
                    refreshSession()
                }
                is ErrorResponse -> if (!isHandledConflict(res)) applyErrorState(res.code, res.message)
                else -> showNetworkError()
            }
        }
    }

    /** 항목 상태 전송. NA 는 사유가 필요하다. */
    fun submitItemStatus(itemId: String, passStatus: String, naReason: String? = null) {
        if (uiState.value.sessionId == null) return
        // NA 는 사유가 있어야 전송한다
        if (passStatus == "NA" && naReason.isNullOrBlank()) {
            // Rejected locally, with no request sent, when the reason is null, empty or whitespace
            // only.
            uiState.update { it.copy(message = "NA(해당없음)는 사유가 필요합니다") }
            return
        }
        viewModelScope.launch {
            val req = CctvTbmPatchItemsRequest(
                items = listOf(
                    PatchedItem(
                        itemId = itemId,
                        status = passStatus,
                        naReason = naReason,
                    ),
                ),
            )
            val res = runWithSessionId { sessionId ->
                tbmApi.patchItemsBulk(sessionId, req)
            }
            when (res) {
                is ApiSuccess -> refreshSession()
                is ErrorResponse -> if (!isHandledConflict(res)) applyErrorState(res.code, res.message)
                else -> showNetworkError()
            }
        }
    }

    fun refreshSession() {
        val id = uiState.value.sessionId ?: return
        // The saved checklist verdicts and results come with every refresh.
        viewModelScope.launch(block = TbmViewModelJob(this, id, 3))
        viewModelScope.launch(block = TbmViewModelJob(this, id, 1))
        viewModelScope.launch {
            val res = ApiHelper.safeApiCall { tbmApi.loadSession(id) }
            when (res) {
                is ApiSuccess -> uiState.update { it.copy(rawSession = res.data, sessionLoadError = null) }
                is ErrorResponse -> uiState.update { it.copy(sessionLoadError = res.message) }
                else -> showNetworkError()
            }
        }
    }

    /** AI 자동 위험 항목을 다시 불러온다. */
    fun refreshAi() {
        val id = uiState.value.sessionId ?: return
        viewModelScope.launch {
            val res = ApiHelper.safeApiCall { tbmApi.autoRisks(id) }
            when (res) {
                is ApiSuccess -> uiState.update { it.copy(autoRisks = res.data) }
                is ErrorResponse -> applyErrorState(res.code, res.message)
                else -> showNetworkError()
            }
        }
    }

    /**
     * 409 응답의 공통 처리.
     *  - TBM_NOT_REQUIRED: phase=NOT_REQUIRED + 사유 안내
     *  - TBM_SESSION_CLOSED: phase=CLOSED + 안내
     *
     * @return 처리했으면 true.
     */
    fun handleConflictError(res: ErrorResponse): Boolean {
        // Only 409 responses with TBM_NOT_REQUIRED or TBM_SESSION_CLOSED are handled here. Any
        // other code returns false so the caller can show its own error.
        if (res.code == 409) {
            when (res.errorCode) {
                "TBM_NOT_REQUIRED" -> {
                    val wp = workPlanId
                    if (wp != null) {
                        IxdaZaStore.handleConflict(wp, res.body)
                    }
                    val reason = IxdaZaStore.get(workPlanId ?: "").tbmNote
                    Log.i(
                        "TbmViewModel",
                        "TBM_NOT_REQUIRED wp=$workPlanId reason=$reason — 반복하지 않는다",
                    )
                    uiState.update { state ->
                        state.copy(
                            phase = TbmPhase.NOT_REQUIRED,
                            message = buildString {
                                // Falls back to a fixed text when the server message is blank. The
                                // reason line is added only when the store has one.
                                append(res.message.ifBlank { "이 작업은 TBM 대상이 아닙니다" })
                                if (reason != null) append("\n사유: $reason")
                            },
                        )
                    }
                    return true
                }
                "TBM_SESSION_CLOSED" -> {
                    Log.i(
                        "TbmViewModel",
                        "TBM_SESSION_CLOSED wp=$workPlanId — 화면을 닫는다",
                    )
                    uiState.update { state ->
                        state.copy(
                            phase = TbmPhase.CLOSED,
                            message = (res.message.ifBlank { "TBM 세션이 닫혔습니다(실시 여부 변경)" }) +
                                "\n이미 올린 서명·사진은 서버에 남아 있습니다.",
                        )
                    }
                    return true
                }
                else -> return false
            }
        }
        return false
    }

    /** 423 이면 phase=LOCKED 로, 그 외에는 메시지만 표시한다. */
    fun applyErrorState(code: Int, message: String) {
        // For 423 the server message is replaced with a fixed notice, and the phase becomes
        // LOCKED.
        if (code == 423) {
            uiState.update {
                it.copy(
                    phase = TbmPhase.LOCKED,
                    message = "이미 완료된 TBM 세션입니다. 새 회차로 다시 시작하세요.",
                )
            }
        } else {
            uiState.update { it.copy(message = message) }
        }
    }

    fun showNetworkError() {
        uiState.update { it.copy(message = "네트워크 오류. 잠시 후 다시 시도하세요.") }
    }

    /** [key] 단계의 완료 여부를 바꾼 새 상태를 만든다. */
    private fun withStepDone(state: TbmUiState, key: String, done: Boolean): TbmUiState {
        // A step that is not in the map yet starts from a default TbmStepState. Adding the pair
        // replaces any existing entry for the key.
        val current = state.steps[key] ?: TbmStepState()
        return state.copy(steps = state.steps + (key to current.copy(done = done)))
    }

    fun newUuid(): String = UUID.randomUUID().toString()

    /** True for a 409 that [handleConflictError] has already shown on the screen. */
    internal fun isHandledConflict(res: ErrorResponse): Boolean =
        res.code == 409 && (res.errorCode == "TBM_NOT_REQUIRED" || res.errorCode == "TBM_SESSION_CLOSED")

    /** 서명 실패 HTTP 코드별 메시지 매핑. */
    fun mapSignatureError(code: Int, detail: String): String = when (code) {
        403 -> "해당 작업계획서에 배정된 작업자가 아닙니다"
        else -> detail.ifBlank { "서명 처리 실패 ($code)" }
    }

    /**
     * 현재 세션 id 로 [block] 을 호출한다.
     * 423(잠김)이면 새 세션을 시작해 한 번만 재시도한다.
     */
    suspend fun runWithSessionId(
        block: suspend (sessionId: String) -> Any?,
    ): ApiResult<*> {
        // Code 0 marks this local "no session" case. Callers pass it to applyErrorState, which
        // shows only the message.
        val id = uiState.value.sessionId ?: return ErrorResponse(0, "세션이 없습니다", null, null)
        return when (val r = ApiHelper.safeApiCall { block(id) }) {
            is ErrorResponse -> {
                // A 409 with a known error code has already moved the screen to NOT_REQUIRED or
                // CLOSED, so it is returned as is and never retried.
                if (handleConflictError(r)) return r
                // 423 (잠김) 이면 새 세션으로 한 번 재시도
                if (r.code == 423) {
                    // Retries only once. If the restart fails, the original 423 goes back to the
                    // caller, and applyErrorState then switches the phase to LOCKED. A failure on
                    // the second call is returned unchanged; a known 409 there is shown as above.
                    val refreshedId = startSession() ?: return r
                    ApiHelper.safeApiCall { block(refreshedId) }.also { if (it is ErrorResponse) handleConflictError(it) }
                } else {
                    r
                }
            }
            else -> r
        }
    }

    /** Clears the message once the screen has shown it, so the same text can show again later. */
    fun clearMessage() {
        uiState.update { it.copy(message = null) }
    }

    /** Completes the session; the screen switches to the completion view when the response lands. */
    fun complete() {
        val id = uiState.value.sessionId ?: return
        viewModelScope.launch(block = TbmViewModelJob(this, id, 0))
    }

    /** Records that the part under [key] was read aloud ("work_info", "hazards", "checklist:<id>"). */
    fun markSpoken(key: String) {
        uiState.update { it.copy(ttsDone = it.ttsDone + key) }
    }

    /** Sends the verdict of one checklist item; [reason] goes with it as the skip reason. */
    fun setChecklistResult(itemId: String, result: String, reason: String?) {
        viewModelScope.launch {
            val state = uiState
            // busy is set here and cleared on every outcome below.
            state.update { it.copy(busy = true) }
            val request = ChecklistResultRequest(result, null, reason)
            when (val outcome = runWithSessionId { sid -> tbmApi.submitChecklistResult(newUuid(), sid, itemId, request) }) {
                is ApiSuccess<*> -> state.update { it.copy(checklist = it.checklist + (itemId to result), busy = false) }
                is ErrorResponse -> {
                    state.update { it.copy(busy = false) }
                    if (!isHandledConflict(outcome)) applyErrorState(outcome.code, "체크리스트 저장 실패: " + outcome.message)
                }
                is ApiEmpty -> {
                    state.update { it.copy(busy = false) }
                    showNetworkError()
                }
            }
        }
    }

    /** Uploads the evidence photo of one checklist item. Without a session or a file, nothing is sent. */
    fun uploadChecklistPhoto(itemId: String, file: File) {
        if (uiState.value.sessionId == null || !file.exists() || file.length() == 0L) return
        uiState.update {
            it.copy(
                checklistPhotos = it.checklistPhotos + (itemId to TbmFormState.UPLOADING),
                checklistPhotoModels = it.checklistPhotoModels + (itemId to file),
            )
        }
        viewModelScope.launch {
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType()))
            val outcome = runWithSessionId { sid -> tbmApi.uploadChecklistPhoto(newUuid(), sid, itemId, part) }
            val uploadState = if (outcome is ApiSuccess<*>) TbmFormState.DONE else TbmFormState.FAILED
            uiState.update { it.copy(checklistPhotos = it.checklistPhotos + (itemId to uploadState)) }
            when (outcome) {
                is ErrorResponse -> if (!isHandledConflict(outcome)) applyErrorState(outcome.code, "사진 업로드 실패: " + outcome.message)
                is ApiEmpty -> showNetworkError()
                else -> Unit
            }
        }
    }

    /** Uploads a worker's PPE photo as the front photo; workers without an id share one slot. */
    fun uploadPpePhoto(worker: TbmWorker, file: File) {
        val workerId = worker.resolvedId ?: "__anon__"
        viewModelScope.launch { uploadPpePhotos(workerId, mapOf("front" to file)) }
    }

    fun retryPpeUpload(worker: TbmWorker, file: File) = uploadPpePhoto(worker, file)

    /** The manager's PPE decision (PASS or FAIL) for [workerId], stored in its PpeWorkerState. */
    fun decidePpe(workerId: String, decision: String) {
        viewModelScope.launch { TbmStartCoroutine(0, this@TbmViewModel, decision, workerId).invoke() }
    }

    private suspend fun uploadPpePhotos(workerId: String, photos: Map<String, File>) {
        val state = uiState
        state.update { withPpeUploading(it, workerId, true) }
        val imageType = "image/jpeg".toMediaType()
        val textType = "text/plain".toMediaType()
        val outcome = runWithSessionId { sid ->
            tbmApi.uploadPpePhotos(
                newUuid(), sid, workerId.toRequestBody(textType), "0".toRequestBody(textType),
                ppePart(photos, imageType, "photo_front", "front"),
                ppePart(photos, imageType, "photo_left", "left"),
                ppePart(photos, imageType, "photo_right", "right"),
                ppePart(photos, imageType, "photo_back", "back"),
                ppePart(photos, imageType, "photo_ptz", "ptz"),
            )
        }
        when (outcome) {
            is ApiSuccess<*> -> state.update { current ->
                val worker = current.ppe[workerId] ?: PpeWorkerState()
                // Prefer the front photo, then any uploaded photo, then the one already shown.
                val photo = photos["front"] ?: photos.values.firstOrNull() ?: worker.photoModel
                current.copy(
                    ppe = current.ppe + (
                        workerId to worker.copy(
                            uploaded = true,
                            photoCount = photos.size + worker.photoCount,
                            uploading = false,
                            error = null,
                            photoModel = photo,
                        )
                        ),
                )
            }
            is ErrorResponse -> {
                state.update { withPpeUploading(it, workerId, false, outcome.message) }
                if (!isHandledConflict(outcome)) applyErrorState(outcome.code, "PPE 업로드 실패: " + outcome.message)
            }
            is ApiEmpty -> {
                state.update { withPpeUploading(it, workerId, false, "네트워크 오류") }
                showNetworkError()
            }
        }
    }

    /** [state] with the upload flag of [workerId] set; the error is replaced by [error]. */
    fun withPpeUploading(state: TbmUiState, workerId: String, uploading: Boolean, error: String? = null): TbmUiState {
        val worker = state.ppe[workerId] ?: PpeWorkerState()
        return state.copy(ppe = state.ppe + (workerId to worker.copy(uploading = uploading, error = error)))
    }

    /** Returns null when the map has no file under key, so no part is built. */
    private fun ppePart(files: Map<String, File>, mediaType: okhttp3.MediaType, fieldName: String, key: String): MultipartBody.Part? {
        val file = files[key] ?: return null
        return MultipartBody.Part.createFormData(fieldName, file.name, file.asRequestBody(mediaType))
    }

    /** Signs for [userId] with the name typed in the signature dialog. */
    fun submitSignature(userId: String, signerName: String) {
        viewModelScope.launch {
            // busy is set before the call, and every result branch below clears it.
            uiState.update { it.copy(busy = true) }
            val request = SignRequest(userId = userId, consentText = signerName)
            when (val result = runWithSessionId { sid -> tbmApi.sign(newUuid(), sid, request) }) {
                is ApiSuccess<*> -> uiState.update {
                    it.copy(signatures = it.signatures + (userId to SignWorkerState(signed = true)), busy = false)
                }
                is ErrorResponse -> {
                    uiState.update { it.copy(busy = false) }
                    if (!isHandledConflict(result)) applyErrorState(result.code, mapSignatureError(result.code, result.message))
                }
                is ApiEmpty -> {
                    uiState.update { it.copy(busy = false) }
                    showNetworkError()
                }
            }
        }
    }

    /** Uploads the rear camera video of the session in three steps: init, PUT, confirm. */
    fun uploadRearVideo(file: File) {
        val sessionId = uiState.value.sessionId ?: return
        if (!file.exists() || file.length() <= 0L) return
        val localId = newUuid()
        uiState.update {
            it.copy(recordings = it.recordings + RecordingState(localId, "rear", TbmFormState.UPLOADING, null, null, null))
        }
        viewModelScope.launch {
            val outcome = uploadSegment(file, recordingRepo, ::newUuid, sessionId, "rear", file.name)
            uiState.update { s ->
                s.copy(
                    recordings = s.recordings.map { r ->
                        if (r.localId != localId) r else when (outcome) {
                            is Ok -> r.copy(status = TbmFormState.DONE, durationSec = outcome.durationSec, sizeBytes = outcome.sizeBytes)
                            is Err -> r.copy(status = TbmFormState.FAILED, error = outcome.message)
                        }
                    },
                    message = (outcome as? Err)?.message ?: "후면 영상을 올렸습니다",
                )
            }
        }
    }

    /** One lock per worker, so photo predictions of the same worker never overlap. */
    val sessionLocks = mutableMapOf<String, kotlinx.coroutines.sync.Mutex>()

    /** Runs an I/O call and keeps its failure as a value. */
    suspend fun <T> runCatchingIo(block: suspend () -> T): Result<T> = runCatching { block() }
}
