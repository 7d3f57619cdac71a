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
import uistate.UiState
import uistate.ErrorState
import uistate.LoadingState
import uistate.SuccessState
import app.network.ApiResult
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanApproveRequest
import kotlinx.coroutines.coroutineScope
import android.util.Log

class ApprovalViewModel(
    internal val workPlanApi: WorkPlanApi,
    internal val welneVanApi: WelneVanApi,
    internal val pttManager: PttManager,
    tokenManager: TokenManager,
) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(LoadingState)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedIds: StateFlow<Set<String>> = _selectedIds.asStateFlow()

    // 반려 사유 입력 프롬프트 이벤트
    val actionChannel = Channel<String>(Channel.BUFFERED)
    val actions = actionChannel.receiveAsFlow()

    /** Ids of items whose action is under way; their buttons are disabled meanwhile. */
    internal val pendingIds = MutableStateFlow<Set<String>>(emptySet())

    private val _expandedIds = MutableStateFlow<Set<String>>(emptySet())
    val expandedIds: StateFlow<Set<String>> = _expandedIds.asStateFlow()

    init {
        getRoleFromToken(tokenManager.getAccessToken() ?: "").ordinal
        loadPlans()
        viewModelScope.launch {
            // Every PTT result reloads the whole pending list.
            pttManager.events.collect { loadPlans() }
        }
    }

    fun loadPlans() {
        viewModelScope.launch {
            // Data already on screen stays while the list reloads.
            if (_uiState.value !is SuccessState) _uiState.value = LoadingState
            runCatching { coroutineScope { loadApprovalList(this@ApprovalViewModel) } }
                .onSuccess { state -> _uiState.value = state }
                .onFailure { e ->
                    _uiState.value = ErrorState(e.message ?: "서버 오류")
                }
        }
    }

    fun approve(itemId: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Any thrown exception reports false instead of propagating. The list is not reloaded
            // here.
            val result = runCatching { workPlanApi.approveWorkPlan(itemId, WorkPlanApproveRequest()) }
            onResult(result.isSuccess)
        }
    }

    /** The list state under the name the approval actions use. */
    internal val approvalState get() = _uiState

    /** Opens or closes the card of [key]. */
    fun toggleExpanded(key: String) {
        _expandedIds.value = if (key in _expandedIds.value) _expandedIds.value - key else _expandedIds.value + key
    }

    internal suspend fun fetchWorkStops() = coroutineScope { ApprovalSuspendLambda(this@ApprovalViewModel, null, 0).invoke(this) } as ApiResult<*>

    internal suspend fun fetchWorkPlans() = coroutineScope { ApprovalSuspendLambda(this@ApprovalViewModel, null, 1).invoke(this) } as ApiResult<*>

    internal suspend fun fetchAllWorkPlans() = ApprovalListLoader(this).loadAllWorkPlans()

    /** Approves a submitted plan; a blank comment is sent as none. PTT groups restart after it. */
    fun approvePlan(planId: String, comment: String?) = runAction(planId) { WorkApprovalAction(this).approve(planId, comment) }

    /** Rejects a submitted plan; an empty reason is refused with a prompt. */
    fun rejectPlan(planId: String, reason: String) {
        if (reason.isBlank()) {
            viewModelScope.launch { ApprovalSuspendLambda(this@ApprovalViewModel, null, 2).invoke(this) }
            return
        }
        runAction(planId) { WorkApprovalAction(this).rejectPlan(planId, reason) }
    }

    fun approveStop(requestId: String) = runAction(requestId) { stopWithMessage(requestId) }

    /** Rejects a stop request; the site check result is required. */
    fun rejectStop(requestId: String, comment: String) {
        if (comment.isBlank()) {
            viewModelScope.launch { ApprovalSuspendLambda(this@ApprovalViewModel, null, 2).invoke(this) }
            return
        }
        runAction(requestId) { WorkApprovalAction(this).rejectStop(requestId, comment) }
    }

    /** Approves the resume of a stopped plan; the request is addressed by its plan. */
    fun approveResume(requestId: String, workPlanId: String) = runAction(requestId) { resumeWithMessage(workPlanId) }

    // Moved from androidx.lifecycle.h0_2 (branch 3, approval action).
    private fun runAction(id: String, action: suspend () -> Boolean) {
        viewModelScope.launch {
            val viewModel = this@ApprovalViewModel
            val pending = viewModel.pendingIds
            pending.value = pending.value + id
            val succeeded = try {
                action()
            } catch (e: Exception) {
                Log.e("ApprovalViewModel", "approval action failed id=$id", e)
                false
            } finally {
                // The id leaves pendingIds on success, failure and exception alike. The reload
                // below runs only when the action returned true.
                pending.value = pending.value - id
            }
            if (succeeded) {
                viewModel.approvalState.value = coroutineScope { loadApprovalList(viewModel) }
            }
        }
    }
}
