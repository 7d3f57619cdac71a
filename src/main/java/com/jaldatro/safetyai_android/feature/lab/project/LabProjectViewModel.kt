package com.jaldatro.safetyai_android.feature.lab.project

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database2.DraftOutbox
import app.entity.SeldaRioOutboxEntity
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.seldario.ApiError
import app.seldario.BadRequest
import app.seldario.Locked
import app.seldario.NetworkError
import app.seldario.SeldaRioRepository
import app.seldario.Success
import com.jaldatro.safetyai_android.core.lab.SeldaRioOutboxWorker
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.CreateDraftRequest
import com.jaldatro.safetyai_android.data.remote.dto.LabFormTemplateResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper.safeApiCall
import java.time.LocalDate
import java.util.UUID

/**
 * The records of one project and one form (route lab_project_records/{project_id}/{form}): the
 * list, and creating a new draft (POST admin/lab-projects/{id}/records; offline the request is
 * queued in the lab_draft_outbox table and sent later by SeldaRioOutboxWorker).
 */
class LabProjectViewModel(
    val labApi: LabApi,
    private val repository: SeldaRioRepository,
    private val outbox: DraftOutbox,
    private val appContext: Context,
) : ViewModel() {
    var projectId: String = ""
        private set
    var form: String = ""
        private set

    /** The form of the list: "CHECKLIST" or "TBM" (meeting minutes). */
    val documentType: String get() = form

    val recordsState = MutableStateFlow<LabProjectCallbacks>(RecordsLoading)

    val records: StateFlow<List<LabRecordResponse>> = recordsState
        .map { (it as? RecordsReady)?.records.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val isLoading: StateFlow<Boolean> = recordsState
        .map { it == RecordsLoading }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    private val _templates = MutableStateFlow<List<LabFormTemplateResponse>>(emptyList())
    val templates: StateFlow<List<LabFormTemplateResponse>> = _templates.asStateFlow()

    /** Whether this user may write in the project (unknown counts as allowed). */
    private val _authorAllowed = MutableStateFlow(true)

    private val _dialogState = MutableStateFlow<ProjectFormCallbacks?>(null)
    val dialogState: StateFlow<ProjectFormCallbacks?> = _dialogState.asStateFlow()

    /** The record date typed in the create dialog (yyyy-MM-dd). */
    private val _draftName = MutableStateFlow("")
    val draftName: StateFlow<String> = _draftName.asStateFlow()

    /** The project and form being shown, as a flow so [canCreate] follows them. */
    private val _target = MutableStateFlow("" to "")

    val canCreate: StateFlow<Boolean> = combine(_authorAllowed, _dialogState, _target) { allowed, dialog, (project, form) ->
        allowed && dialog == null && project.isNotBlank() && form.isNotBlank()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The draft just created or opened, or why it could not be. */
    val result = MutableStateFlow<ProjectItemMarker>(LabProjectIdle)
    val mutableError: MutableStateFlow<ProjectItemMarker> get() = result

    private var createdId: String? = null

    val _zones = MutableStateFlow<List<LabOverviewResponse>>(emptyList())
    val zones: StateFlow<List<LabOverviewResponse>> get() = _zones

    fun load(projectId: String, form: String) = loadProject(projectId, form)

    fun loadProject(projectId: String, form: String) {
        this.projectId = projectId
        this.form = form
        _target.value = projectId to form
        viewModelScope.launch { loadRecords(projectId, form) }
        viewModelScope.launch {
            (safeApiCall { labApi.getFormTemplates(projectId, form) } as? ApiSuccess)?.let { _templates.value = it.data }
        }
        viewModelScope.launch {
            (safeApiCall { labApi.getProject(projectId) } as? ApiSuccess)?.let {
                _authorAllowed.value = it.data.authorAllowed && !it.data.closed
            }
        }
    }

    private suspend fun loadRecords(projectId: String, form: String) {
                val viewModel = this
                val records = viewModel.recordsState
                records.value = RecordsLoading
                val outcome = safeApiCall { labApi.getProjectRecords(projectId, form) }
                @Suppress("UNCHECKED_CAST")
                records.value = when (outcome) {
                    is ApiSuccess<*> -> RecordsReady(outcome.data as List<LabRecordResponse>)
                    is ErrorResponse -> MessageError(outcome.message)
                    is ApiEmpty -> RecordsUnavailable
                }
    }

    fun reload() {
        if (projectId.isNotBlank()) loadProject(projectId, form)
    }

    fun refresh() = reload()

    /** Opens the create dialog with today's date. */
    fun requestCreate() {
        if (!canCreate.value) return
        _draftName.value = LocalDate.now().toString()
        _dialogState.value = CreateConfirm
    }

    fun startCreate() = requestCreate()

    fun updateDraftName(name: String) {
        _draftName.value = name
    }

    fun cancelCreate() {
        _dialogState.value = null
    }

    /** In the confirm dialog sends the create request; in the notice dialog just closes it. */
    fun confirmCreate() {
        if (_dialogState.value != CreateConfirm) {
            _dialogState.value = null
            return
        }
        _dialogState.value = CreateInProgress
        viewModelScope.launch {
            createDraft(_templates.value.firstOrNull()?.tid, _draftName.value.trim().ifBlank { null })
        }
    }

    /** The id of the draft just created, once: the screen opens it. */
    fun takeCreatedId(): String? = createdId.also { createdId = null }

    fun clearResult() {
        result.value = LabProjectIdle
    }

    /** Creates a draft of this form; offline the request waits in the outbox. */
    suspend fun createDraft(templateId: String?, recordDate: String?) {
        val opId = UUID.randomUUID().toString()
        val request = CreateDraftRequest(form, templateId, recordDate)
        when (val r = repository.safeCall("create") { labApi.createDraft(projectId, opId, body = request) }) {
            is Success -> {
                val record = r.value as LabRecordResponse
                createdId = record.id
                result.value = OpenedState(record.id)
                _dialogState.value = null
                reload()
            }
            NetworkError -> {
                outbox.enqueue(
                    SeldaRioOutboxEntity(opId = opId, kind = "CREATE", projectId = projectId, formCode = form, templateId = templateId),
                )
                SeldaRioOutboxWorker.enqueue(appContext)
                Log.w("LabProject", "offline: create queued op=$opId")
                _dialogState.value = CreateNotice
            }
            is BadRequest -> fail(if (r.code == "PROJECT_NO_ZONE") "과제에 실험실을 먼저 연결하세요" else r.message)
            is Locked -> fail(r.message)
            is ApiError -> fail(r.message)
            else -> fail("만들지 못했습니다")
        }
    }

    private fun fail(message: String) {
        result.value = BlockedState(message)
        _dialogState.value = CreateFailed(message)
    }

    /** The lab zones a project can be linked to. */
    suspend fun fetchZones() {
        (safeApiCall { labApi.getLabOverview() } as? ApiSuccess)?.let { _zones.value = it.data }
    }
}
