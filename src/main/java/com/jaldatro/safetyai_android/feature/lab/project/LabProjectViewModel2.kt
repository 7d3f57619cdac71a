package com.jaldatro.safetyai_android.feature.lab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.ApiResult
import util.safeApiCall

class LabProjectViewModel2(private val labApi: LabApi) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _recordCount = MutableStateFlow(0)
    val recordCount: StateFlow<Int> = _recordCount.asStateFlow()

    private val _memberCount = MutableStateFlow(0)
    val memberCount: StateFlow<Int> = _memberCount.asStateFlow()

    private val _pending = MutableStateFlow<Int?>(null)
    val pending: StateFlow<Int?> = _pending.asStateFlow()

    private var projectId: String? = null

    // 상태가 DRAFT 인 기록 수 — 조회에 실패하면 0
    suspend fun countDraftRecords(uid: String, studyId: String): Int {
        val all = safeApiCall { labApi.getRecords(uid, studyId) } as? ApiResult.Success ?: return 0
        return all.value.count { it.status.equals("DRAFT", ignoreCase = true) }
    }

    fun loadProject(id: String) {
        // Stored before the loads start so reload() can repeat them with the same id.
        this.projectId = id
        // 필요한 정보를 각각 따로, 병렬로 불러온다.
        viewModelScope.launch { loadProjectDetail(id) }
        viewModelScope.launch { loadRecords(id) }
        viewModelScope.launch { loadMembers(id) }
        viewModelScope.launch { loadPending(id) }
    }

    fun reload() {
        // Does nothing until loadProject has been called once.
        val id = projectId ?: return
        loadProject(id)
    }
}
