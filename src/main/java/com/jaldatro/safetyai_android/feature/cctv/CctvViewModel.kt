package com.jaldatro.safetyai_android.feature.cctv

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import uistate.LabUiState
import app.tasks2.EventWebSocketManager

/**
 * Holds the CCTV screen state. The APIs and flows are internal so helper classes in this package
 * can call and write them directly.
 */
class CctvViewModel(
    internal val workPlanApi: WorkPlanApi,
    internal val mediaMtxApi: MediaMtxApi,
    internal val eventApi: EventApi,
    internal val eventWs: EventWebSocketManager,
) : ViewModel() {

    /**
     * Starts as Loading because init calls loadWorkPlans right away.
     */
    internal val _eventsState = MutableStateFlow<LabUiState<List<WorkPlanWithSites>>>(LabUiState.Loading)
    val eventsFlow: StateFlow<LabUiState<List<WorkPlanWithSites>>> = _eventsState.asStateFlow()

    private val _statusState = MutableStateFlow<LabUiState<Set<String>>>(LabUiState.Empty)
    val statusFlow: StateFlow<LabUiState<Set<String>>> = _statusState.asStateFlow()

    // MediaMTX에 실제로 등록되어 스트림 가능(ready=true)한 path 집합.
    internal val _readyPathsState = MutableStateFlow<Set<String>>(emptySet())
    val readyPathsFlow: StateFlow<Set<String>> = _readyPathsState.asStateFlow()

    // cameraId/cameraName 별 최근 이벤트
    internal val _latestEventsByCamera = MutableStateFlow<Map<String, EventResponse>>(emptyMap())
    val latestEventsByCameraFlow: StateFlow<Map<String, EventResponse>> = _latestEventsByCamera.asStateFlow()

    /**
     * Work plans load once at construction, and the socket collector runs for as long as
     * viewModelScope does.
     */
    init {
        loadWorkPlans()
        // 웹소켓 이벤트 수집
        viewModelScope.launch {
            eventWs.events.collect { event ->
                if (AiRemoteConfig.isEnabled("enable-ws-event-flow")) {
                    // A null label counts as no match, so such an event logs as anomalous only
                    // when isDanger is set.
                    if (event.label?.contains("이상", ignoreCase = true) == true || event.isDanger) {
                        Log.i("WorkPlanCctvAi", "🚨 [UI] 새로운 이상 징후 감지! 이벤트 화면을 업데이트합니다.")
                    } else {
                        Log.i("WorkPlanCctvAi", "🤖 [UI] 일반 이벤트 수신! AI 분석(2번) 화면으로 스왑합니다: ${event.message}")
                    }
                }
            }
        }
    }

    /**
     * Can be called again to refresh. The state goes back to Loading until the new result arrives.
     */
    fun loadWorkPlans() {
        viewModelScope.launch {
            _eventsState.value = LabUiState.Loading
            // Error keeps the server message, and an Empty result is shown as NetworkError rather
            // than as an empty list.
            when (val result = safeApiCall { DataFetchCoroutine(this@CctvViewModel).fetchWorkPlans() }) {
                is ApiResult.Success -> _eventsState.value = LabUiState.Success(result.data.items)
                is ApiResult.Error -> _eventsState.value = LabUiState.Error(result.message)
                is ApiResult.Empty -> _eventsState.value = LabUiState.NetworkError
            }
        }
    }
}
