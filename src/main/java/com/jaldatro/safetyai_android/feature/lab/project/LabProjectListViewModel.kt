package com.jaldatro.safetyai_android.feature.lab.project

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper.safeApiCall

/** My lab projects (GET admin/lab-projects?mine=1), route lab_project_list. */
class LabProjectListViewModel(val labApi: LabApi) : ViewModel() {
    private val _projects = MutableStateFlow<List<LabProjectResponse>>(emptyList())
    val projects: StateFlow<List<LabProjectResponse>> = _projects.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** The last failure's message; null after a successful load. */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init {
        refresh()
    }

    /** Loads the list again; a failure keeps the list shown and sets [error]. */
    fun refresh() {
        viewModelScope.launch {
            _isLoading.value = true
            when (val result = safeApiCall { labApi.getMyProjects() }) {
                is ApiSuccess -> { _projects.value = result.data; _error.value = null }
                is ErrorResponse -> _error.value = result.message
                else -> _error.value = "네트워크 오류"
            }
            _isLoading.value = false
        }
    }
}
