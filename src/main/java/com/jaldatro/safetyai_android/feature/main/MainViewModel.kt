package com.jaldatro.safetyai_android.feature.main

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.PttApi
import com.jaldatro.safetyai_android.data.remote.api.WeatherApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi
import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import com.jaldatro.safetyai_android.feature.auth.getNameFromToken
import com.jaldatro.safetyai_android.feature.auth.getRoleFromToken
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.network.ApiSuccess
import app.ptt.PttChannelSource
import app.ptt.PttManager
import app.ptt.RegistrationState
import uistate.LabUiState
import app.ui.common.WorkPlanStatus as WorkStatus
import android.content.Context
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkResumeRequest
import app.welnevan.WelneVanRequester

class MainViewModel(
    private val pttApi: PttApi,
    private val workPlanApi: WorkPlanApi,
    private val welneVanApi: WelneVanApi,
    private val welneVanRequester: WelneVanRequester,
    private val weatherApi: WeatherApi,
    private val pttManager: PttManager,
    private val channelSource: PttChannelSource,
    private val chatRepository: WorkChatRepository,
    tokenManager: TokenManager,
) : ViewModel() {

    /**
     * A missing access token is passed on as an empty string.
     */
    val name = getNameFromToken(tokenManager.getAccessToken() ?: "")
    val role = getRoleFromToken(tokenManager.getAccessToken() ?: "")

    private val _workPlanList = MutableStateFlow<LabUiState<List<WorkPlanResponse>>>(LabUiState.Loading)
    val workPlanList = _workPlanList.asStateFlow()

    // 세션 흐름을 ViewModel 수명 동안 계속 구독
    private val sessionState =
        tokenManager.sessionFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val pttOfflineReasonView = pttManager.offlineReason

    // 작업계획 ID → 현재 날씨
    private val _weatherEntries = MutableStateFlow<Map<String, CurrentWeather>>(emptyMap())
    val weatherEntries: StateFlow<Map<String, CurrentWeather>> = _weatherEntries.asStateFlow()

    private val _currentWorkPlanTitle = MutableStateFlow<String?>(null)
    val currentWorkPlanTitle = _currentWorkPlanTitle.asStateFlow()

    // 대기(PENDING) 중인 작업중지 요청 수
    private val _pendingCount = MutableStateFlow(0)
    val pendingCount = _pendingCount.asStateFlow()

    // 역할 enum 의 앞 세 값만 작업중지 토글 권한을 가짐
    val hasWelneVanTogglePrivilege: Boolean =
        getRoleFromToken(tokenManager.getAccessToken() ?: "").ordinal in 0..2

    init {
        // 채널 그룹과 내 작업계획을 함께 불러와 목록 상태 갱신
        viewModelScope.launch {
            _workPlanList.value = LabUiState.Loading
            // coroutineScope waits for both calls, so the list is published only after the group
            // fetch has also finished. The group result itself is discarded.
            val workPlans = coroutineScope {
                val groups = async { channelSource.fetchVisibleGroups(false) }
                val plans = async { fetchWorkPlans() }
                groups.await()
                plans.await()
            }
            if (workPlans != null) {
                _workPlanList.value = LabUiState.Success(workPlans)
            } else {
                _workPlanList.value = LabUiState.Error("정보를 불러올 수 없습니다")
            }
        }

        // 제출된 작업계획별 현재 날씨 조회
        viewModelScope.launch {
            val result = ApiHelper.safeApiCall {
                workPlanApi.getWorkPlans(
                    size = 50,
                    status = WorkStatus.SUBMITTED.value,
                )
            }
            if (result is ApiSuccess) {
                // Weather is fetched one plan at a time, up to 50 calls. Plans whose weather call
                // fails are left out. The map is replaced in one assignment only after every call
                // has returned.
                _weatherEntries.value = result.data.items.mapNotNull { plan ->
                    fetchCurrentWeather(plan.id)?.let { plan.id to it }
                }.toMap()
            }
        }

        // The pending count is loaded once, at creation. Without the privilege it stays 0.
        if (hasWelneVanTogglePrivilege) {
            viewModelScope.launch {
                val envelope = ApiHelper.safeApiCall {
                    welneVanApi.listWelneVanRequests(status = "PENDING")
                }
                if (envelope is ApiSuccess) {
                    _pendingCount.value = envelope.data.total
                }
            }
        }

        // 목록의 첫 작업계획 상세를 조회해 말머리를 뗀 제목 노출
        viewModelScope.launch {
            // This runs again on every list state. Loading, error and empty lists leave the
            // previous title in place, and so does a failed detail call.
            workPlanList.collect { state ->
                val workPlanId = (state as? LabUiState.Success)?.data?.firstOrNull()?.id
                    ?: return@collect
                val result = ApiHelper.safeApiCall { workPlanApi.getWorkPlanDetail(workPlanId) }
                if (result is ApiSuccess) {
                    _currentWorkPlanTitle.value = stripBracketPrefix(result.data.title)
                }
            }
        }
    }

    val welneVanRequestState = welneVanRequester.mediaState

    // 내 작업계획 최대 100건 조회, 실패 시 빈 목록
    private suspend fun fetchWorkPlans() = try {
        val result = ApiHelper.safeApiCall {
            workPlanApi.getWorkPlans(
                size = 100,
                myOnly = true,
            )
        }
        if (result is ApiSuccess) result.data.items else emptyList()
    } catch (e: Exception) {
        Log.w("MainViewModel", "WorkPlan fetch failed: ${e.message}")
        emptyList()
    }

    /**
     * Any non-success result gives null, so that plan has no weather entry.
     */
    private suspend fun fetchCurrentWeather(workPlanId: String): CurrentWeather? {
        val r = ApiHelper.safeApiCall { weatherApi.getCurrentForWorkPlan(workPlanId) }
        return if (r is ApiSuccess) r.data else null
    }

    // 앞쪽 "[...]" 말머리와 뒤따르는 공백을 떼고 양끝 공백 제거
    private fun stripBracketPrefix(title: String): String =
        Regex("^\\[[^]]+]\\s*").replace(title, "").trim()
    // ── Channel dashboard (MainScreen) ──

    private val _uiState = MutableStateFlow<LabUiState<List<ChannelCardData>>>(LabUiState.Loading)
    /** One card per visible PTT channel, with the work plan bound to it and that plan's weather. */
    val uiState: StateFlow<LabUiState<List<ChannelCardData>>> = _uiState.asStateFlow()

    private val _selectedDetail = MutableStateFlow<LabUiState<WorkPlanDetailResponse>?>(null)
    /** The work plan shown in the worker sheet; null while the sheet is closed. */
    val selectedDetail: StateFlow<LabUiState<WorkPlanDetailResponse>?> = _selectedDetail.asStateFlow()

    private val _unreadCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    /** Unread chat messages per work plan id. */
    val unreadCounts: StateFlow<Map<String, Int>> = _unreadCounts.asStateFlow()

    private val _lastActiveTimes = MutableStateFlow<Map<String, Long>>(emptyMap())
    /** When someone last spoke on each channel (group id -> epoch ms), from the PTT speaker events. */
    val lastActiveTimes: StateFlow<Map<String, Long>> = _lastActiveTimes.asStateFlow()

    /** The bell badge: pending work-stop requests. */
    val notificationCount: StateFlow<Int> = pendingCount

    /** A blocking notice once the session has ended (the reason TokenManager recorded). */
    val notice: StateFlow<MainNotice?> = sessionState
        .map { reason -> reason?.let { MainNotice("세션이 종료되었습니다", it) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the PTT stack is registered (SIP). */
    val isConnected: StateFlow<Boolean> = pttManager.registration.map { it == RegistrationState.REGISTERED }
        .stateIn(viewModelScope, SharingStarted.Eagerly, pttManager.registration.value == RegistrationState.REGISTERED)

    private var dashboardStarted = false

    /** Loads the channel cards and unread counts, and starts tracking channel activity, once. */
    fun initialize(context: Context) {
        if (dashboardStarted) return
        dashboardStarted = true
        loadGroups()
        viewModelScope.launch { _unreadCounts.value = chatRepository.loadUnreadSummary() }
        viewModelScope.launch {
            pttManager.speakerEvents.collect { (groupId, _) ->
                _lastActiveTimes.value = _lastActiveTimes.value + (groupId to System.currentTimeMillis())
            }
        }
    }

    /** Rebuilds the channel cards: visible groups joined through my-channels to my work plans. */
    fun loadGroups() {
        viewModelScope.launch {
            _uiState.value = LabUiState.Loading
            val groups = channelSource.fetchVisibleGroups(false)
            if (groups == null) {
                _uiState.value = LabUiState.Error("정보를 불러올 수 없습니다")
                return@launch
            }
            val planByChannel = (ApiHelper.safeApiCall { pttApi.myChannels() } as? ApiSuccess)?.data
                ?.associate { it.channelId to it.workPlanId } ?: emptyMap()
            val plans = fetchWorkPlans().associateBy { it.id }
            _uiState.value = LabUiState.Success(groups.map { group ->
                val plan = planByChannel[group.channelId]?.let { plans[it] }
                ChannelCardData(group, plan, plan?.let { weatherEntries.value[it.id] })
            })
        }
    }

    /** Opens the worker sheet for the work plan bound to the group's channel. */
    fun selectGroup(groupId: String) {
        val card = (uiState.value as? LabUiState.Success)?.data?.firstOrNull { it.pttGroup.id == groupId }
        card?.workPlan?.let { selectWorkPlan(it.id) }
    }

    /** Opens the worker sheet for a work plan and loads its detail. */
    fun selectWorkPlan(workPlanId: String) {
        _selectedDetail.value = LabUiState.Loading
        viewModelScope.launch {
            _selectedDetail.value = when (val r = ApiHelper.safeApiCall { workPlanApi.getWorkPlanDetail(workPlanId) }) {
                is ApiSuccess -> LabUiState.Success(r.data)
                is app.network.ErrorResponse -> LabUiState.Error(r.message)
                app.network.ApiEmpty -> LabUiState.NetworkError
            }
        }
    }

    fun clearSelection() {
        _selectedDetail.value = null
    }

    internal val messages = Channel<String>(Channel.BUFFERED)

    /** Work-stop request from the dashboard (h0_2 branch 9); the result is a message for the screen. */
    suspend fun stopBackgroundWorkPlan(workPlanId: String, reason: String, actorId: String) {
        val result = welneVanRequester.requestStop(workPlanId, reason, actorId, requireWelneVan = false)
        messages.send(result.message)
    }

    /** Asks to resume a stopped work plan (409: no approved stop to resume from). */
    suspend fun startBackgroundWorkPlan(workPlanId: String) {
        val r = ApiHelper.safeApiCall { welneVanApi.createResumeRequest(workPlanId, WorkResumeRequest("작업 재개 요청")) }
        messages.send(
            when (r) {
                is ApiSuccess -> "작업 재개를 요청했습니다"
                is app.network.ErrorResponse -> if (r.code == 409) "승인된 작업 중지가 없습니다" else r.message
                app.network.ApiEmpty -> "네트워크 오류 — 다시 시도하세요"
            }
        )
    }
}

/** A notice the dashboard shows until it goes away by itself. */
data class MainNotice(val title: String, val message: String)
