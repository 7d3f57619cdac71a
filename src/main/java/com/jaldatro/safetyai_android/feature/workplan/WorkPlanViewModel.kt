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
import com.jaldatro.safetyai_android.feature.chat.ChatSuspendTask
import com.jaldatro.safetyai_android.feature.tbm.TbmApiCallLambda
import com.jaldatro.safetyai_android.feature.tbm.TbmSubmitCoroutine
import app.network.ApiSuccess
import network.safeApiCall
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

@HiltViewModel
class WorkPlanViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val workPlanApi: WorkPlanApi,
    private val workTypeApi: WorkTypeApi,
    private val userApi: UserApi,
    private val deviceApi: DeviceApi,
    private val documentApi: WorkPlanDocumentApi,
    private val formApi: StatutoryFormApi,
    private val tbmApi: TbmApi,
) : ViewModel() {
    private val _uiState = MutableStateFlow(WizardState())
    val uiState: StateFlow<WizardState> = _uiState.asStateFlow()
    /**
     * With no replay, an event emitted while nothing collects is dropped. Up to 7 undelivered
     * events are buffered before emit suspends.
     */
    private val _eventFlow = MutableSharedFlow<WorkPlanSideEffect>(extraBufferCapacity = 7)
    val eventFlow: SharedFlow<WorkPlanSideEffect> = _eventFlow.asSharedFlow()

    init {
        // Launched in viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch(block = ChatSuspendTask(this, null, 9))
    }

    fun updateState(transform: WizardState.() -> WizardState) {
        // The transform result replaces the whole state.
        _uiState.value = _uiState.value.transform()
    }
    /**
     * Launches a coroutine so non-suspending callers can emit.
     */
    fun emitEvent(effect: WorkPlanSideEffect) { viewModelScope.launch { _eventFlow.emit(effect) } }

    /**
     * Returns false and leaves the state unchanged on the first step, so the caller can handle
     * back itself.
     */
    fun goToPreviousStep(): Boolean {
        val entries = WorkPlanStep.entries
        val idx = entries.indexOf(_uiState.value.step)
        return if (idx == 0) {
            false
        } else {
            _uiState.value = _uiState.value.copy(step = entries[(idx - 1).coerceIn(0, entries.lastIndex)])
            true
        }
    }

    /**
     * @return null on full success; an error message if any stage failed.
     */
    private suspend fun submitWorkPlan(title: String, state: WizardState): String? {
        return when (state.docBranch) {
            DocumentBranch.TEMPLATE -> {
                val staged = state.stagedPdfs
                // Nothing staged counts as success, so null is returned with no upload.
                if (staged.isEmpty()) {
                    null
                } else {
                    _uiState.value = _uiState.value.copy(submitPhase = "작업계획서 업로드 중…")
                    var failed = 0
                    for (item in staged) {
                        val part = runCatching {
                            // Copies the content URI into the cache dir so the request body has a
                            // File. The millisecond prefix separates repeated uploads of the same
                            // file name.
                            val tmp = File(appContext.cacheDir, "wpdoc_${System.currentTimeMillis()}_${item.fileName}")
                            appContext.contentResolver.openInputStream(item.uri)?.use {
                                    // If openInputStream returns null, part becomes null and this
                                    // file counts as a failed upload.
                                    ins -> tmp.outputStream().use { ins.copyTo(it) } } ?: return@runCatching null
                            MultipartBody.Part.createFormData("file", item.fileName,
                                tmp.asRequestBody("application/pdf".toMediaType()))
                        }.onFailure { Log.e("WorkPlanCreateVM", "PDF 준비 실패: ${item.fileName}", it) }
                            .getOrNull()
                        // A file that could not be prepared is counted and skipped, and the
                        // remaining files still upload.
                        if (part == null) {
                            failed++
                            continue
                        }
                        // Any result other than ApiSuccess also counts as a failure. Later files
                        // are still attempted.
                        if (safeApiCall(
                                TbmSubmitCoroutine(
                                    this@WorkPlanViewModel,
                                    title,
                                    part,
                                    item,
                                    state,
                                    null,
                                    1
                                )
                        ) !is ApiSuccess) failed++
                    }
                    // Partial failure is reported only as a count. For example, 2 failures out of
                    // 5 files yields a message with 2건.
                    if (failed > 0) return "작업계획서 ${failed}건 업로드 실패 — 작업 상세에서 다시 첨부하세요"
                    null
                }
            }
            DocumentBranch.STRUCT_FORM -> {
                // Without a selected template, nothing is registered and the stage reports
                // success.
                val templateId = state.selectedTemplateId ?: return null
                // Skipped when there is neither form data nor selected work types.
                if (state.formData.isEmpty() && state.selectedFormWorkTypes.isEmpty()) null else {
                    _uiState.value = _uiState.value.copy(submitPhase = "작업계획서 등록 중…")
                    if (safeApiCall(
                            TbmApiCallLambda(this@WorkPlanViewModel, title, templateId, state, null, 5)
                    ) !is ApiSuccess) "작업계획서 등록 실패 — 작업 상세에서 다시 작성하세요" else null
                }
            }
        }

    }

    private companion object {
        /**
         * 24-hour clock, e.g. 14:05:09.
         */
        val TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm:ss")
    }
}
