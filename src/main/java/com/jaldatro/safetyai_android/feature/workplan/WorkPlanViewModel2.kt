package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper
import uistate.LabUiState

class WorkPlanViewModel(
	val workPlanApi: WorkPlanApi,
	val chatRepository: WorkChatRepository,
) : ViewModel() {

    // 계획서 리스트 상태 (초기값: 로딩)
    val _itemsState = MutableStateFlow<LabUiState<List<WorkPlanResponse>>>(LabUiState.Loading)
    val uiState: StateFlow<LabUiState<List<WorkPlanResponse>>> = _itemsState.asStateFlow()

    // 현재 선택된 조회 범위 (초기값: 전체)
    val _scopeState = MutableStateFlow(WorkPlanScope.ALL)
    val selectedFilter: StateFlow<WorkPlanScope> = _scopeState.asStateFlow()

    // 초기값: 빈 컬렉션
    val _pickedState = MutableStateFlow<Map<String, Int>>(emptyMap())
    val badgeCounts: StateFlow<Map<String, Int>> = _pickedState.asStateFlow()

    init {
        reload()
        // Both init and every reload start the kind-19 job, so it runs again on each reload.
        viewModelScope.launch { loadBadgeCounts() }
    }

    /**
     * Defaults to the scope currently held, so a plain reload keeps the selected range.
     */
    fun reload(scope: WorkPlanScope = _scopeState.value as WorkPlanScope) {
        viewModelScope.launch { loadWorkPlans(scope) }
        viewModelScope.launch { loadBadgeCounts() }
    }

    /** Keeps [scope] as the selected filter and loads its plans. */
    fun setFilter(scope: WorkPlanScope) = reload(scope)

    fun refresh() = reload()

    /** Loads the first page of the plans of [scope]; the list keeps showing while it reloads. */
    suspend fun loadWorkPlans(scope: WorkPlanScope) {
        _scopeState.value = scope
        if (_itemsState.value !is LabUiState.Success) _itemsState.value = LabUiState.Loading
        val result = ApiHelper.safeApiCall {
            workPlanApi.getWorkPlans(page = 1, size = PAGE_SIZE, scope = scope.apiScope, status = scope.status)
        }
        // A newer filter may have been chosen while this one loaded; its result wins.
        if (_scopeState.value != scope) return
        _itemsState.value = when (result) {
            is ApiSuccess -> LabUiState.Success(result.data.items)
            is ErrorResponse -> LabUiState.Error(result.message)
            is ApiEmpty -> LabUiState.NetworkError
        }
    }

    /** Unread chat counts per plan; kept as they were when the summary fails. */
    suspend fun loadBadgeCounts() {
        val summary = chatRepository.loadUnreadSummary()
        if (summary.isNotEmpty()) _pickedState.value = summary
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
