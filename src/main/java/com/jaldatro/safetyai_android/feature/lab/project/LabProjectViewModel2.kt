/*
 * Loads one lab project's detail, records, members and documents from LabApi into StateFlows that
 * the lab screens observe. loadProject remembers the id for reload and starts four independent
 * coroutines in viewModelScope, so the flows fill in whatever order the requests finish. A failed
 * request leaves a flow at its earlier value or, for the record list, adds nothing.
 */
package com.jaldatro.safetyai_android.feature.lab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectMember
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.ApiSuccess
import net.zenbevio.ApiHelper.safeApiCall

class LabProjectViewModel2(val labApi: LabApi) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _recordCount = MutableStateFlow(0)
    val recordCount: StateFlow<Int> = _recordCount.asStateFlow()

    private val _memberCount = MutableStateFlow(0)
    val memberCount: StateFlow<Int> = _memberCount.asStateFlow()

    private val _pending = MutableStateFlow<Int?>(null)
    val pending: StateFlow<Int?> = _pending.asStateFlow()

    /**
     * Set by loadProject, loadMembers and loadDetail; null until one of them runs, and reload does
     * nothing while it is null.
     */
    private var projectId: String? = null

    // 상태가 DRAFT 인 기록 수 — 조회에 실패하면 0
    suspend fun countDraftRecords(projectId: String, form: String): Int {
        // Any result other than ApiSuccess counts as zero; the status match ignores case, so draft
        // and DRAFT both count.
        val all = safeApiCall { labApi.getProjectRecords(projectId, form) } as? ApiSuccess ?: return 0
        return all.data.count { it.status.equals("DRAFT", ignoreCase = true) }
    }

    fun loadProject(id: String) {
        this.projectId = id
        // 필요한 정보를 각각 따로, 병렬로 불러온다.
        viewModelScope.launch { loadProjectDetail(id) }
        viewModelScope.launch { loadRecords(id) }
        // loadMembers loads the detail itself, so each loadProject requests the detail twice.
        viewModelScope.launch { loadMembers(id) }
        viewModelScope.launch { loadPending(id) }
    }

    fun reload() {
        val id = projectId ?: return
        loadProject(id)
    }

    // ── What the hub, info, members and documents screens use ──

    /** The project detail; ProjectLoadSuspend fills it. */
    val projectState: MutableStateFlow<UiState> get() = _uiState
    /**
     * projectState hands out _uiState itself, so a value written through it shows up in uiState
     * and detailState.
     */
    val detailState: StateFlow<UiState> get() = uiState

    /** Drafts (status DRAFT) of the meeting minutes and of the checklists. */
    val tbmRecordCount = MutableStateFlow(0)
    val checklistRecordCount = MutableStateFlow(0)

    /** Number of project documents; null when they could not be fetched. */
    val pendingCount: MutableStateFlow<Int?> get() = _pending

    private val _records = MutableStateFlow<List<LabRecordResponse>>(emptyList())
    val records: StateFlow<List<LabRecordResponse>> = _records.asStateFlow()

    private val _documents = MutableStateFlow<List<LabDocumentResponse>>(emptyList())
    val documents: StateFlow<List<LabDocumentResponse>> = _documents.asStateFlow()

    private val _members = MutableStateFlow<List<LabProjectMember>>(emptyList())
    val members: StateFlow<List<LabProjectMember>> = _members.asStateFlow()

    /** The project's meeting minutes and checklists, newest first, and their draft counts. */
    suspend fun loadRecords(id: String) {
        // A form whose request fails adds an empty list, so one failed form still leaves the other
        // form's records.
        val all = listOf("TBM", "CHECKLIST").flatMap { form ->
            (safeApiCall { labApi.getProjectRecords(id, form) } as? ApiSuccess)?.data.orEmpty()
        }
        // updatedAt is the sort key, falling back to recordDate; recordCount counts both forms,
        // drafts included, before the per-form counts load.
        _records.value = all.sortedByDescending { it.updatedAt ?: it.recordDate.orEmpty() }
        _recordCount.value = all.size
        loadRecordCount(id)
        loadChecklistRecordCount(id)
    }

    /** The project detail with its members. */
    suspend fun loadMembers(id: String) {
        this.projectId = id
        loadProjectDetail(id)
        // Members update only when projectState is Ready after the detail load; otherwise the
        // previous members and count stay.
        val members = (projectState.value as? UiState.Ready)?.project?.members ?: return
        _members.value = members
        _memberCount.value = members.size
    }

    /** The number of project documents and the documents themselves. */
    suspend fun loadPending(id: String) {
        // The count loads before the documents; a failed documents call keeps the previous list.
        loadPendingCount(id)
        (safeApiCall { labApi.getProjectDocuments(id) } as? ApiSuccess)?.let { _documents.value = it.data }
    }

    suspend fun loadDetail(id: String) {
        this.projectId = id
        loadProjectDetail(id)
    }

    fun loadOverview(id: String) = loadProject(id)

    /**
     * Unlike loadProject, runs detail then pending in sequence within the caller's coroutine.
     */
    suspend fun loadDocuments(id: String) {
        loadDetail(id)
        loadPending(id)
    }

    fun refresh() = reload()
}
