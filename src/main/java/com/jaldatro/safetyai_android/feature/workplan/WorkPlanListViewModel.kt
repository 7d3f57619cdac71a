/*
 * Holds the detail screen state for a single work plan. load checks the id first, then marks
 * loading and fetches the detail in viewModelScope. A success replaces the whole state, which
 * clears loading and error. A failure keeps whatever detail was already shown and only sets an
 * error message.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.ViewModel
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper

@HiltViewModel
class WorkPlanDetailViewModel @Inject constructor(
    private val workPlanApi: WorkPlanApi
) : ViewModel() {

    private val _uiState = MutableStateFlow(WorkPlanDetailUiState())
    val uiState: StateFlow<WorkPlanDetailUiState> = _uiState.asStateFlow()

    /** Loads the plan [workPlanId]; a loaded detail stays shown while it reloads. */
    fun load(workPlanId: String?) {
        // A missing or blank id resets the whole state, dropping any earlier detail, and never
        // reaches the API.
        if (workPlanId.isNullOrBlank()) {
            _uiState.value = WorkPlanDetailUiState(error = "작업 계획을 찾을 수 없습니다")
            return
        }
        // Copying keeps the current detail visible while the request runs and clears any old
        // error.
        _uiState.value = _uiState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            // The failure branches copy the state as it is after the call returns, so a detail
            // loaded earlier survives a failed reload.
            _uiState.value = when (val r = ApiHelper.safeApiCall { workPlanApi.getWorkPlanDetail(workPlanId) }) {
                is ApiSuccess -> WorkPlanDetailUiState(detail = r.data)
                is ErrorResponse -> _uiState.value.copy(isLoading = false, error = r.message)
                is ApiEmpty -> _uiState.value.copy(isLoading = false, error = "네트워크 오류")
            }
        }
    }
}

/** State of the work plan detail screen. */
data class WorkPlanDetailUiState(
    val detail: WorkPlanDetailResponse? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
