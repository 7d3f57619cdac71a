/*
 * Holds the state for the CCTV work-plan list and monitor screens. On creation it starts loading
 * work plans and collects socket events into a map of the latest event per camera, keyed by both
 * camera id and camera name. loadWorkPlan then fetches one plan's detail and cameras, refreshes
 * the set of ready MediaMTX paths, and pulls recent events. Those events merge into the same map
 * and trigger another ready-path refresh. Helper classes write straight into the internal mutable
 * flows, so every writer shares this one instance's state.
 */
package com.jaldatro.safetyai_android.feature.cctv

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags.FeatureFlags
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.AssignedCamera
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import net.zenbevio.ApiHelper.safeApiCall
import uistate.LabUiState
import app.tasks2.EventWebSocketManager

class CctvViewModel(
    internal val workPlanApi: WorkPlanApi,
    internal val mediaMtxApi: MediaMtxApi,
    internal val eventApi: EventApi,
    internal val eventWs: EventWebSocketManager,
) : ViewModel() {

    /**
     * Starts as Loading because init calls loadWorkPlans immediately.
     */
    internal val _workPlansState = MutableStateFlow<LabUiState<List<WorkPlanResponse>>>(LabUiState.Loading)
    val workPlansState: StateFlow<LabUiState<List<WorkPlanResponse>>> = _workPlansState.asStateFlow()

    private val _statusState = MutableStateFlow<LabUiState<Set<String>>>(LabUiState.Empty)
    val statusFlow: StateFlow<LabUiState<Set<String>>> = _statusState.asStateFlow()

    // MediaMTX에 실제로 등록되어 스트림 가능(ready=true)한 path 집합.
    internal val _readyPathsState = MutableStateFlow<Set<String>>(emptySet())
    val readyPathsFlow: StateFlow<Set<String>> = _readyPathsState.asStateFlow()

    // cameraId/cameraName 별 최근 이벤트
    internal val _latestEventsByCamera = MutableStateFlow<Map<String, EventResponse>>(emptyMap())
    val latestEventsByCameraFlow: StateFlow<Map<String, EventResponse>> = _latestEventsByCamera.asStateFlow()

    init {
        loadWorkPlans()
        // 웹소켓 이벤트 수집
        viewModelScope.launch {
            eventWs.events.collect { event ->
                // The socket's events update the per-camera map the monitor tiles read.
                _latestEventsByCamera.value += listOfNotNull(event.cameraId, event.cameraName).associateWith { event }
                // The flag only gates the logging below; the map update above runs regardless.
                if (!FeatureFlags.isDisabled("enable-ws-event-flow")) {
                    // An event logs as anomalous when its name mentions 이상 or it is CRITICAL.
                    if (event.displayName.contains("이상", ignoreCase = true) || event.severity == "CRITICAL") {
                        Log.i("WorkPlanCctvAi", "🚨 [UI] 새로운 이상 징후 감지! 이벤트 화면을 업데이트합니다.")
                    } else {
                        Log.i("WorkPlanCctvAi", "🤖 [UI] 일반 이벤트 수신! AI 분석(2번) 화면으로 스왑합니다: ${event.displayName}")
                    }
                }
            }
        }
    }

    fun loadWorkPlans() {
        viewModelScope.launch {
            _workPlansState.value = LabUiState.Loading
            // A new fetch helper is built per call. Only the items of a successful response reach
            // the UI state.
            when (val result = safeApiCall { DataFetchCoroutine(this@CctvViewModel).fetchWorkPlans() }) {
                is ApiSuccess -> _workPlansState.value = LabUiState.Success(result.data.items)
                is ErrorResponse -> _workPlansState.value = LabUiState.Error(result.message)
                is ApiEmpty -> _workPlansState.value = LabUiState.NetworkError
            }
        }
    }

    // ── 작업계획 CCTV 목록·모니터 (CctvScreens, CctvMonitorScreen) ──
    val workPlans: StateFlow<List<WorkPlanResponse>> = workPlansState
        .map { (it as? LabUiState.Success)?.data.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val _workPlanDetail = MutableStateFlow<WorkPlanDetailResponse?>(null)
    val workPlanDetail: StateFlow<WorkPlanDetailResponse?> = _workPlanDetail.asStateFlow()

    private val _cameras = MutableStateFlow<List<AssignedCamera>>(emptyList())
    val cameras: StateFlow<List<AssignedCamera>> = _cameras.asStateFlow()

    /**
     * Holds the most recent monitor load so that the next call can cancel it.
     */
    private var loadWorkPlanJob: Job? = null

    /** Loads one plan for the monitor: its detail and assigned cameras, then ready paths and recent events. */
    fun loadWorkPlan(workPlanId: String?) {
        // Cancelling first stops an older plan's slower response from overwriting the state of the
        // plan now being shown.
        loadWorkPlanJob?.cancel()
        loadWorkPlanJob = viewModelScope.launch {
            // A null id clears the monitor and skips the path and event refresh entirely.
            if (workPlanId == null) {
                _workPlanDetail.value = null
                _cameras.value = emptyList()
                return@launch
            }
            val result = safeApiCall { workPlanApi.getWorkPlanDetail(workPlanId) }
            // If a newer call cancelled this job while the request was in flight, this throws
            // before stale detail is written.
            ensureActive()
            if (result is ApiSuccess) {
                _workPlanDetail.value = result.data
                // Cameras are flattened across devices in device order, with null devices or
                // camera lists treated as empty. For example, two devices with 2 and 1 cameras
                // give a list of 3.
                _cameras.value = result.data.devices.orEmpty().flatMap { it.assignedCameras?.cameras.orEmpty() }
            } else {
                // Any non-success result clears the detail, but the steps below still run.
                _workPlanDetail.value = null
                _cameras.value = emptyList()
            }
            // Ready paths load before recent events, and the event step may refresh them a second
            // time.
            WorkPlanLoadCoroutine(this@CctvViewModel).loadReadyPaths()
            // The job's own scope is passed, so the handler that the collector launches is
            // cancelled together with this load.
            RecentEventCollector(this@CctvViewModel).collect(this)
        }
    }

    /** Cameras with fresh events may have just started publishing: refresh the ready paths. */
    internal suspend fun handleRecentEvents(events: List<EventResponse>) {
        Log.i("WorkPlanCctvAi", "최근 이벤트 ${events.size}건")
        // A fresh helper per call, and it writes into this same instance's ready-path flow.
        WorkPlanLoadCoroutine(this).loadReadyPaths()
    }
}
