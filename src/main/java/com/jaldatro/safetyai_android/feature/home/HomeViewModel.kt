/*
 * Holds the home screen's state and starts its background loads. On construction it reads the
 * access token once to fill in the user name, role label and role-based permission flags. It then
 * launches two independent loads, for the weather and for the open-event count, which merge into
 * the same state flow. One-off text messages go through a buffered channel that is exposed as a
 * flow. A work-stop request reports its result message through that channel and reloads the home
 * data only on success.
 */
package com.jaldatro.safetyai_android.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.api.SafetyNoticeApi
import com.jaldatro.safetyai_android.data.remote.api.SafetyVideoApi
import com.jaldatro.safetyai_android.data.remote.api.WeatherApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi
import com.jaldatro.safetyai_android.feature.auth.UserRole
import com.jaldatro.safetyai_android.feature.auth.getNameFromToken
import com.jaldatro.safetyai_android.feature.auth.getRoleFromToken
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository

import app.welnevan.WelneVanRequester

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Home 画面 ViewModel。
 */
class HomeViewModel(
    internal val workPlanApi: WorkPlanApi,
    internal val welneVanApi: WelneVanApi,
    internal val weatherApi: WeatherApi,
    internal val eventApi: EventApi,
    internal val safetyNoticeApi: SafetyNoticeApi,
    internal val labApi: LabApi,
    internal val safetyVideoApi: SafetyVideoApi,
    internal val chatRepository: WorkChatRepository,
    internal val welneVanRequester: WelneVanRequester,
    tokenManager: TokenManager
) : ViewModel() {

    /**
     * Starts with an empty name and role label; init replaces both before any collector can
     * observe the flow.
     */
    internal val _state = MutableStateFlow(
        HomeUiState(
            userName = "",
            userRoleLabel = ""
        )
    )
    /**
     * Read-only view for the UI; only this class and its internal helpers write through the
     * mutable flow.
     */
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    init {
        // ============================================================
        // ロールはトークンから決まる → init でトークンを読む
        // ============================================================
        val token = tokenManager.getAccessToken() ?: ""
        val role = getRoleFromToken(token)
        // Derives the permission flags from the role. A SAFETY_MANAGER, for example, gets
        // canApprove true and canControlAi false, and can create plans and see work status; a
        // WORKER gets all four false.
        _state.value = _state.value.copy(
            userName = getNameFromToken(tokenManager.getAccessToken() ?: ""),
            userRoleLabel = role.label,
            canApprove = role in listOf(UserRole.SAFETY_MANAGER, UserRole.COMPANY_ADMIN, UserRole.SUPER_ADMIN),
            canControlAi = role in listOf(UserRole.COMPANY_ADMIN, UserRole.SUPER_ADMIN),
            canCreateWorkPlan = role != UserRole.WORKER,
            canSeeWorkStatus = role != UserRole.WORKER
        )

        // The weather and event loads run concurrently. Each writes through update, so one
        // finishing cannot overwrite the field the other set.
        viewModelScope.launch {
            runCatching {
                val res = weatherApi.getCurrentForDevice()
                val data = res
                _state.update {
                    it.copy(
                        weather = data
                    )
                }
            }
            // 失敗時は表示しない（null のまま）
        }
        viewModelScope.launch {
            runCatching {
                // Requests a single item because only the total count of OPEN events is used. On
                // failure eventCount keeps its previous value.
                val res = eventApi.getEvents(size = 1, status = "OPEN")
                val data = res.total
                _state.update {
                    it.copy(eventCount = data)
                }
            }
        }
    }

    /**
     * Properties declared after init are set only after it runs, so init must not use
     * welneVanState or _events.
     */
    val welneVanState = welneVanRequester.mediaState

    /**
     * With a buffered channel, send suspends only when the buffer is full. receiveAsFlow gives
     * each message to one collector and does not replay it to later ones.
     */
    internal val _messages = Channel<String>(Channel.BUFFERED)
    val events: Flow<String> = _messages.receiveAsFlow()

    /** Reloads every count, the weather and the active plans (loadHomeData). */
    fun refresh() {
        // Returns at once; the load runs in viewModelScope and is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { SosStopContinuation(this@HomeViewModel).loadHome() }
    }

    /**
     * Work-stop request from the home tile (h0_2 branch 6): the requester captures the evidence
     * photo and sends the request; the home data is reloaded only when it went through.
     */
    suspend fun requestWelneVan(workPlanId: String, reason: String) {
        // A blank reason, whether empty or only whitespace, is replaced by a fixed default text.
        val result = welneVanRequester.requestStop(
            workPlanId,
            if (reason.isBlank()) "현장 위험 — 작업 중지 요청" else reason,
            requireWelneVan = true,
        )
        // Sent whether or not the request succeeded, so the UI always gets feedback.
        _messages.send(result.message)
        if (result.ok) {
            // coroutineScope makes this call wait until the reload and any coroutines it starts
            // have finished.
            coroutineScope { loadHomeData(this@HomeViewModel) }
        }
    }
}
