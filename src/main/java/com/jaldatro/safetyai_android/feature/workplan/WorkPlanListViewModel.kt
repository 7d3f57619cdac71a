package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.ViewModel
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uistate.LabUiEmpty

@HiltViewModel
class WorkPlanListViewModel @Inject constructor(
    private val workPlanApi: WorkPlanApi
) : ViewModel() {

    /**
     * Starts as LabUiEmpty. Collectors see that value until another state is assigned to _uiState.
     */
    private val _uiState = MutableStateFlow<WorkPlanListUiState>(LabUiEmpty)
    val uiState: StateFlow<WorkPlanListUiState> = _uiState.asStateFlow()

}
