package com.jaldatro.safetyai_android.feature.approval

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi
import com.jaldatro.safetyai_android.feature.auth.getRoleFromToken
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.ptt.PttManager
import ui.UiState

class ApprovalViewModel(
    private val workPlanApi: WorkPlanApi,
    private val welneVanApi: WelneVanApi,
    private val pttManager: PttManager,
    tokenManager: TokenManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedIds: StateFlow<Set<String>> = _selectedIds.asStateFlow()

    // 반려 사유 입력 프롬프트 이벤트
    val actionChannel = Channel<String>(Channel.BUFFERED)
    val actions = actionChannel.receiveAsFlow()

    init {
        getRoleFromToken(tokenManager.getAccessToken() ?: "").ordinal
        loadPlans()
        viewModelScope.launch {
            // Every PTT result reloads the whole pending list.
            pttManager.pttResults.collect { loadPlans() }
        }
    }

    fun loadPlans() {
        viewModelScope.launch {
            runCatching { workPlanApi.getPendingPlans() }
                .onSuccess { plans ->
                    _uiState.value = if (plans.content.isEmpty()) {
                        UiState.Empty
                    } else {
                        UiState.Success(plans.content.map { StartApproval(it) })
                    }
                }
                .onFailure { e ->
                    _uiState.value = UiState.Error(e.message ?: "서버 오류")
                }
        }
    }

    fun approve(itemId: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Any thrown exception reports false instead of propagating. The list is not reloaded
            // here.
            val result = runCatching { workPlanApi.approveWorkPlan(itemId) }
            onResult(result.isSuccess)
        }
    }
}
