package com.jaldatro.safetyai_android.feature.main

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import com.jaldatro.esa201.ws.WorkPlanWideEvent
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
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.network.ApiSuccess
import app.ptt.PttChannelSource
import app.ptt.PttManager
import uistate.LabUiState
import workplan.WorkStatus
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

    private val _workPlanList = MutableStateFlow<LabUiState>(LabUiState.Loading)
    val workPlanList = _workPlanList.asStateFlow()

    // 세션 흐름을 ViewModel 수명 동안 계속 구독
    private val sessionState =
        tokenManager.sessionFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val pttOfflineReasonView = pttManager.offlineReasonView

    // 작업계획 ID → 현재 날씨
    private val _weatherEntries = MutableStateFlow<Map<String, CurrentWeather>>(emptyMap())
    val weatherEntries: StateFlow<Map<String, CurrentWeather>> = _weatherEntries.asStateFlow()

    /**
     * Each event goes to only one collector. Once the buffer is full, send suspends the relaying
     * coroutine until the screen consumes events.
     */
    private val _workPlanWideEvents = Channel<WorkPlanWideEvent>(Channel.BUFFERED)
    val workPlanWideEvents: Flow<WorkPlanWideEvent> = _workPlanWideEvents.receiveAsFlow()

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
                    pageSize = 50,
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
                val workPlanId = (state as? LabUiState.Success)?.items?.firstOrNull()?.id
                    ?: return@collect
                val result = ApiHelper.safeApiCall { workPlanApi.getWorkPlanDetail(workPlanId) }
                if (result is ApiSuccess) {
                    _currentWorkPlanTitle.value = stripBracketPrefix(result.data.title)
                }
            }
        }

        // PTT 작업계획 이벤트를 화면 이벤트 채널로 전달
        viewModelScope.launch {
            pttManager.workPlanEvents.collect { event ->
                _workPlanWideEvents.send(event)
            }
        }
    }

    val welneVanRequestState = welneVanRequester.requestState

    // 내 작업계획 최대 100건 조회, 실패 시 빈 목록
    private suspend fun fetchWorkPlans() = try {
        val result = ApiHelper.safeApiCall {
            workPlanApi.getWorkPlans(
                pageSize = 100,
                isMine = true,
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
}
