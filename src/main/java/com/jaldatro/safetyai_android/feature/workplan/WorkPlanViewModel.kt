/*
 * Drives the work plan creation wizard. Construction starts loading the reference lists. The UI
 * changes WizardState through updateState and the small helpers. createWorkPlan posts the plan,
 * then submitWorkPlan attaches its document by branch, and then approval is requested from the
 * supervisor, in that order. Progress goes through submitting and submitPhase in the state flow.
 * Each outcome goes out as an Error, ValidationError or Success event on eventFlow.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.DeviceApi
import com.jaldatro.safetyai_android.data.remote.api.StatutoryFormApi
import com.jaldatro.safetyai_android.data.remote.api.TbmApi
import com.jaldatro.safetyai_android.data.remote.api.UserApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanDocumentApi
import com.jaldatro.safetyai_android.data.remote.api.WorkTypeApi
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.CreateWorkPlanRequest
import com.jaldatro.safetyai_android.data.remote.dto.DeviceCreateRequest
import com.jaldatro.safetyai_android.data.remote.dto.FormTemplateItem
import com.jaldatro.safetyai_android.data.remote.dto.FromTemplateRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkerCreateRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanSubmitRequest
import net.zenbevio.ApiHelper.safeApiCall
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.time.format.DateTimeFormatter

/**
 * appContext supplies the cache directory and content resolver used to stage PDFs. The APIs are
 * the endpoints the wizard calls.
 */
@HiltViewModel
class WorkPlanCreateViewModel @Inject constructor(
    @ApplicationContext internal val appContext: Context,
    internal val workPlanApi: WorkPlanApi,
    internal val workTypeApi: WorkTypeApi,
    internal val userApi: UserApi,
    internal val deviceApi: DeviceApi,
    internal val documentApi: WorkPlanDocumentApi,
    internal val statutoryFormApi: StatutoryFormApi,
    internal val tbmApi: TbmApi,
) : ViewModel() {
    /**
     * Writers always copy the latest value. The submit flow reads its inputs from the state
     * snapshot it was given, but writes progress into this live value, so UI changes made in the
     * meantime are kept.
     */
    internal val _uiState = MutableStateFlow(WizardState())
    val uiState: StateFlow<WizardState> = _uiState.asStateFlow()
    /**
     * The flow has no replay, so an event emitted while nothing collects is dropped. The extra
     * buffer lets up to 7 events wait for a slow collector before emit suspends.
     */
    private val _eventFlow = MutableSharedFlow<WorkPlanSideEffect>(extraBufferCapacity = 7)
    val eventFlow: SharedFlow<WorkPlanSideEffect> = _eventFlow.asSharedFlow()

    /**
     * References load once, at construction.
     */
    init {
        viewModelScope.launch { loadReferences() }
    }

    /**
     * The lambda gets the current state as its receiver and returns the new one, e.g. updateState
     * { copy(workOnHolidays = true) }.
     */
    fun updateState(transform: WizardState.() -> WizardState) {
        _uiState.value = _uiState.value.transform()
    }
    /**
     * Launching a coroutine lets non-suspending callers emit events.
     */
    fun emitEvent(effect: WorkPlanSideEffect) { viewModelScope.launch { _eventFlow.emit(effect) } }

    /**
     * Returns false at the first step so the caller can handle back navigation itself.
     */
    fun goToPreviousStep(): Boolean {
        val entries = WorkPlanStep.entries
        val idx = entries.indexOf(_uiState.value.step)
        return if (idx == 0) {
            false
        } else {
            // If the current step is not in entries, idx is -1 and the else branch runs. idx - 1
            // is then -2, which coerceIn clamps to 0, so the wizard jumps to the first step and
            // the method returns true.
            _uiState.value = _uiState.value.copy(step = entries[(idx - 1).coerceIn(0, entries.lastIndex)])
            true
        }
    }

    /**
     * @return null on full success; an error message if any stage failed.
     */
    suspend fun submitWorkPlan(title: String, state: WizardState): String? {
        // Which document work runs depends only on docBranch. The title parameter receives the
        // created plan's id from createWorkPlan and is passed as the first argument of each
        // document call.
        return when (state.docBranch) {
            DocumentBranch.TEMPLATE -> {
                // With no staged PDFs there is nothing to upload, so the result is null, the same
                // as success.
                val staged = state.stagedPdfs
                if (staged.isEmpty()) {
                    null
                } else {
                    _uiState.value = _uiState.value.copy(submitPhase = "작업계획서 업로드 중…")
                    // A failure is counted and the loop moves on, so every staged item gets an
                    // attempt.
                    var failed = 0
                    for (item in staged) {
                        // The content URI is copied into a cache file because the request body is
                        // built from a File. The millisecond prefix separates repeated uploads of
                        // the same name.
                        val tmp = File(appContext.cacheDir, "wpdoc_${System.currentTimeMillis()}_${item.fileName}")
                        // runCatching turns an exception while opening or copying into null. A
                        // null input stream also yields null, through return@runCatching.
                        val part = runCatching {
                            appContext.contentResolver.openInputStream(item.uri)?.use {
                                    ins -> tmp.outputStream().use { ins.copyTo(it) } } ?: return@runCatching null
                            MultipartBody.Part.createFormData("file", item.fileName,
                                tmp.asRequestBody("application/pdf".toMediaType()))
                        }.onFailure { Log.e("WorkPlanCreateVM", "PDF 준비 실패: ${item.fileName}", it) }
                            .getOrNull()
                        // A PDF that could not be prepared is never uploaded. Its temp file is
                        // removed and it counts as one failure.
                        if (part == null) {
                            tmp.delete()
                            failed++
                            continue
                        }
                        // Selected work types are comma-joined, e.g. {A, B} gives "A,B". An empty
                        // set joins to "", which ifBlank turns into null so no text part is built.
                        val workTypes = state.selectedFormWorkTypes.joinToString(",").ifBlank { null }
                        // Any result other than ApiSuccess counts as a failure. The temp file is
                        // deleted after the attempt either way.
                        if (safeApiCall {
                                documentApi.uploadDocument(title, part, item.fileName?.toRequestBody(TEXT), workTypes?.toRequestBody(TEXT), "true".toRequestBody(TEXT))
                        } !is ApiSuccess) failed++
                        tmp.delete()
                    }
                    // For example, 3 staged files with 1 failure return a message naming 1 item,
                    // while the plan itself stays created.
                    if (failed > 0) return "작업계획서 ${failed}건 업로드 실패 — 작업 상세에서 다시 첨부하세요"
                    null
                }
            }
            DocumentBranch.STRUCT_FORM -> {
                // Without a selected template there is nothing to register, and the result is
                // null.
                val templateId = state.selectedTemplateId ?: return null
                // An empty form together with no work types skips the request.
                if (state.formData.isEmpty() && state.selectedFormWorkTypes.isEmpty()) null else {
                    _uiState.value = _uiState.value.copy(submitPhase = "작업계획서 등록 중…")
                    // The wizard title is trimmed and sent as null when empty. An empty work type
                    // list is also sent as null.
                    if (safeApiCall(
                            suspend { documentApi.createFromTemplate(title, FromTemplateRequest(templateId, state.title.trim().ifEmpty { null }, state.formData, state.selectedFormWorkTypes.toList().ifEmpty { null })) }
                    ) !is ApiSuccess) "작업계획서 등록 실패 — 작업 상세에서 다시 작성하세요" else null
                }
            }
        }

    }

    /** Loads what the wizard picks from: approvers, workers, devices, work types and form templates. */
    internal suspend fun loadReferences() {
        // The five calls run one after another in this coroutine, and loadingRefs stays true until
        // all have returned.
        _uiState.value = _uiState.value.copy(loadingRefs = true)
        val approvers = safeApiCall(safetyManagersRequest())
        val people = safeApiCall(personUsersRequest())
        val devices = safeApiCall(devicesRequest())
        val workTypes = safeApiCall(workTypesRequest())
        val templates = safeApiCall(activeTemplatesRequest())
        // The state is re-read after the calls so edits made during loading are kept. A list whose
        // call failed keeps its previous value.
        val s = _uiState.value
        _uiState.value = s.copy(
            approvers = (approvers as? ApiSuccess)?.data?.items ?: s.approvers,
            candidates = (people as? ApiSuccess)?.data?.items ?: s.candidates,
            deviceCandidates = (devices as? ApiSuccess)?.data?.items ?: s.deviceCandidates,
            workTypes = (workTypes as? ApiSuccess)?.data ?: s.workTypes,
            formTemplates = (templates as? ApiSuccess)?.data?.items ?: s.formTemplates,
            loadingRefs = false,
        )
        // Only failures of approvers, people or work types raise the error event. Device and
        // template failures are silent apart from keeping the old lists.
        if (approvers !is ApiSuccess || people !is ApiSuccess || workTypes !is ApiSuccess) {
            emitEvent(Error("목록을 불러오지 못했습니다 — 네트워크를 확인하세요"))
        }
    }

    /** Loads the TBM scenarios selectable for [workTypeId]; no work type clears them. */
    fun loadScenarioOptions(workTypeId: String?) {
        // Clearing the work type also clears the chosen scenario family, so no family from another
        // work type remains.
        if (workTypeId == null) {
            _uiState.value = _uiState.value.copy(scenarioOptions = emptyList(), scenarioFamilyId = null)
            return
        }
        // The loader block runs in viewModelScope, so it outlives the caller and is cancelled with
        // the ViewModel.
        viewModelScope.launch(block = scenarioOptionsLoader(workTypeId))
    }

    /** Picks a statutory form template and loads its schema. */
    fun selectTemplate(item: FormTemplateItem) {
        // Only the template id is passed on to the schema loader.
        viewModelScope.launch(block = templateSchemaLoader(item.id))
    }

    /** Adds or removes a weekday (1 = Monday .. 7 = Sunday) of the daily window. */
    fun toggleWeekday(day: Int) = updateState {
        // Toggling is symmetric: with {1, 3}, toggling 3 gives {1}, and toggling 5 gives {1, 3,
        // 5}.
        copy(activeWeekdays = if (day in activeWeekdays) activeWeekdays - day else activeWeekdays + day)
    }

    /**
     * Creates the work plan from [state], then registers its document and requests approval.
     * TBM_SCENARIO_NOT_SELECTABLE sends the wizard back to its first step to pick the scenario again.
     */
    internal suspend fun createWorkPlan(state: WizardState, start: LocalDateTime, end: LocalDateTime) {
        // Every return path below sets submitting back to false.
        _uiState.value = _uiState.value.copy(
            submitting = true,
            submitPhase = "\uc791\uc5c5 \uc0dd\uc131 \uc911\u2026",
        )
        // Title is trimmed. Description and address below are trimmed too, and sent as null when
        // blank.
        val title = state.title.trim()
        val rawDescription = state.description.trim()
        val description = if (rawDescription.isBlank()) null else rawDescription
        // ISO_OFFSET_DATE_TIME needs an offset, which is why the local times are zoned first.
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // The local time is tagged with the device's current zone offset, so the text ends in an
        // offset such as +09:00.
        val startAt = ZonedDateTime.of(start, ZoneId.systemDefault()).format(formatter)
        val endAt = ZonedDateTime.of(end, ZoneId.systemDefault()).format(formatter)
        // Daily times are sent only when the daily window is on, e.g. 08:30 becomes "08:30:00".
        val windowStart = if (state.useDailyWindow) state.dailyStart.format(TIME_FORMATTER) else null
        val windowEnd = if (state.useDailyWindow) state.dailyEnd.format(TIME_FORMATTER) else null
        // Weekdays are sent in ascending order, e.g. {5, 1, 3} becomes [1, 3, 5]. An empty
        // selection is sent as null.
        val selected = state.activeWeekdays.sorted()
        val weekdays = if (selected.isEmpty()) null else selected
        val rawAddress = state.workAddress.trim()
        val address = if (rawAddress.isBlank()) null else rawAddress
        // Only ids and roles of the chosen workers and devices go into the request.
        val workers = state.workers.map { WorkerCreateRequest(it.user.id, it.role) }
        val devices = state.devices.map { DeviceCreateRequest(it.device.id, it.role) }
        val request = CreateWorkPlanRequest(
            title = title,
            description = description,
            workTypeId = state.workTypeId,
            tbmScenarioFamilyId = state.scenarioFamilyId,
            plannedStartAt = startAt,
            plannedEndAt = endAt,
            dailyStartTime = windowStart,
            dailyEndTime = windowEnd,
            activeWeekdays = weekdays,
            workOnHolidays = state.workOnHolidays,
            supervisorId = state.supervisorId,
            workAddress = address,
            workers = workers,
            devices = devices,
        )

        val result = safeApiCall { workPlanApi.createWorkPlan(request) }
        // This specific code has to be checked before the general non-success branch, because it
        // is also an error response. The wizard goes back to BASIC and the scenarios are reloaded
        // so the scenario can be picked again.
        if (result is ErrorResponse && result.errorCode == "TBM_SCENARIO_NOT_SELECTABLE") {
            _uiState.value = _uiState.value.copy(
                step = WorkPlanStep.BASIC,
                scenarioRejected = true,
                submitting = false,
                submitPhase = "",
            )
            // Scenarios are reloaded only when a work type is known.
            val reloadId = state.workTypeId
            if (reloadId != null) viewModelScope.launch(block = scenarioOptionsLoader(reloadId))
            emitEvent(ValidationError("\uace0\ub978 TBM \uc2dc\ub098\ub9ac\uc624\ub97c \ub354 \uc4f8 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4 \u2014 \ub2e4\uc2dc \uace8\ub77c \uc8fc\uc138\uc694"))
            return
        }
        // Every remaining non-success, error response or empty result, ends the flow here before
        // any document or approval step.
        if (result !is ApiSuccess) {
            val message = if (result is ErrorResponse) {
                val code = result.code
                // 422 gets its own message. Other error codes are shown in the text, and any
                // other failure gets the network message.
                if (code == 422) {
                    "\uc785\ub825\uac12\uc774 \uc11c\ubc84 \uac80\uc99d\uc744 \ud1b5\uacfc\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4 (422)"
                } else {
                    "\uc791\uc5c5 \uc0dd\uc131 \uc2e4\ud328 ($code)"
                }
            } else {
                "\ub124\ud2b8\uc6cc\ud06c \uc624\ub958 \u2014 \uc791\uc5c5\uc774 \uc800\uc7a5\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4"
            }
            // submitting is cleared before the event, so the form is usable again when the message
            // arrives.
            _uiState.value = _uiState.value.copy(submitting = false, submitPhase = "")
            emitEvent(Error(message))
            return
        }

        // Documents and approval use the id of the plan just created. A failure after this point
        // leaves the plan saved.
        val id = result.data.id
        // A document failure does not stop approval. Its message is carried on as a warning.
        val warning = submitWorkPlan(id, state)
        _uiState.value = _uiState.value.copy(submitPhase = "\uc2b9\uc778 \uc694\uccad \uc911\u2026")
        val approval = safeApiCall { workPlanApi.submitWorkPlan(id, WorkPlanSubmitRequest(state.supervisorId!!)) }
        // The state is reset before any outcome event is emitted.
        _uiState.value = _uiState.value.copy(submitting = false, submitPhase = "")
        // Approval success without a warning emits Success(id). With a warning it emits an Error
        // that includes the warning. An error response reports its code, and an empty result gets
        // its own message.
        when (approval) {
            is ApiSuccess -> {
                if (warning != null) {
                    emitEvent(Error("\uc791\uc5c5\uc740 \ub4f1\ub85d\u00b7\uc2b9\uc778\uc694\uccad\ub410\uc2b5\ub2c8\ub2e4. $warning"))
                } else {
                    emitEvent(Success(id))
                }
            }
            is ErrorResponse -> emitEvent(
                Error("\uc791\uc5c5\uc740 \uc800\uc7a5\ub410\uc73c\ub098 \uc2b9\uc778 \uc694\uccad \uc2e4\ud328 (${approval.code}) \u2014 \ubaa9\ub85d\uc5d0\uc11c \ub2e4\uc2dc \uc694\uccad\ud558\uc138\uc694")
            )
            is ApiEmpty -> emitEvent(
                Error("\uc791\uc5c5\uc740 \uc800\uc7a5\ub410\uc2b5\ub2c8\ub2e4. \ub124\ud2b8\uc6cc\ud06c \ubcf5\uad6c \ud6c4 \ubaa9\ub85d\uc5d0\uc11c \uc2b9\uc778 \uc694\uccad\ud558\uc138\uc694")
            )
        }
    }

    private companion object {
        /**
         * 24-hour clock with seconds, e.g. 14:05 formats as "14:05:00".
         */
        val TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss")
        /**
         * Media type for the plain-text multipart fields of the document upload.
         */
        val TEXT = "text/plain".toMediaType()
    }
}
