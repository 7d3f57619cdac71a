package com.jaldatro.safetyai_android.feature.workplan

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanDocumentApi
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioOption
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentListResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import uistate.AppState
import uistate.DocumentRecord
import uistate.GroupDetailSuccess
import uistate.LabUiLoading
import uistate.LabUiNetworkError

class WorkPlanViewModel(
    private val appContext: Context,
    private val workPlanDocumentApi: WorkPlanDocumentApi
) : ViewModel() {
    // 작업계획서 목록 상태.
    private val _documentList = MutableStateFlow<DocumentRecord>(LabUiLoading)
    val documentList: StateFlow<DocumentRecord> = _documentList.asStateFlow()

    // 선택된 작업계획서 ID.
    private val _selectedDocumentId = MutableStateFlow<String?>(null)
    val selectedDocumentId: StateFlow<String?> = _selectedDocumentId.asStateFlow()

    // 옵션 목록.
    private val _options = MutableStateFlow<List<TbmScenarioOption>>(emptyList())
    val options: StateFlow<List<TbmScenarioOption>> = _options.asStateFlow()

    // 옵션 선택 ID.
    private val _selection = MutableStateFlow<Set<String>>(emptySet())
    val selection: StateFlow<Set<String>> = _selection.asStateFlow()

    // 진행 상태.
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    // 에러 상태.
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // 이벤트 구조.
    private val _events = Channel<Any>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector. The buffered channel lets a send
     * complete without waiting until the buffer is full.
     */
    val events: Flow<Any> = _events.receiveAsFlow()

    // 검색어.
    var searchKeyword: String = ""

    // 작업계획서 목록 조회.
    suspend fun loadDocuments() {
        val response = safeApiCall<Any> { workPlanDocumentApi.list() }
        // An empty response becomes LabUiNetworkError. An error response becomes AppState carrying
        // its code.
        val result: DocumentRecord = when (response) {
            is ApiSuccess -> GroupDetailSuccess((response.data as WorkPlanDocumentListResponse).items)
            is ApiEmpty -> LabUiNetworkError
            is ErrorResponse -> AppState("작업계획서를 불러오지 못했습니다 (${response.code})")
        }
        // The list is never set back to LabUiLoading, so a reload keeps showing the previous
        // result until it finishes.
        _documentList.value = result
    }

    // 옵션 리셋.
    fun resetSelections() {
        // Only selection state is cleared here. The document list, loading and error keep their
        // values.
        _selectedDocumentId.value = null
        _options.value = emptyList()
        _selection.value = emptySet()
    }

    fun setKeyword(keyword: String) {
        searchKeyword = keyword
        // Every call starts a separate load, so overlapping loads can finish in any order. The
        // last one to finish sets the list.
        viewModelScope.launch {
            loadDocuments()
        }
    }
}
