/*
 * Keeps a server-paged, severity-filtered event list in state flows, together with the current
 * page, the server's total, the selection and the expanded rows. Page loads run in the view model
 * scope, and a generation counter lets only the newest request write its result. Live WebSocket
 * events then either replace a visible row or are appended to the first page.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import com.jaldatro.safetyai_android.data.remote.dto.BulkAcknowledgeRequest
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uistate.LabUiState
import app.tasks2.EventWebSocketManager

class EventViewModel2(private val eventApi: EventApi, private val webSocketManager: EventWebSocketManager) : ViewModel() {
    internal val _uiState = MutableStateFlow<LabUiState<List<EventResponse>>>(LabUiState.Loading)
    val uiState: StateFlow<LabUiState<List<EventResponse>>> = _uiState.asStateFlow()
    internal val _severityFilter = MutableStateFlow<String?>(null)
    val severityFilter = _severityFilter.asStateFlow()
    private val _expandedEvents = MutableStateFlow<Set<Any>>(emptySet())
    val expandedEvents = _expandedEvents.asStateFlow()

    // total = 현재 필터 전체 건수(진실원 = 서버).
    internal val _currentPage = MutableStateFlow(1)
    val currentPage = _currentPage.asStateFlow()
    internal val _totalItems = MutableStateFlow(0)
    val totalItems = _totalItems.asStateFlow()
    /**
     * Each load increments this counter. If load 1 is still running when a filter change starts
     * load 2, load 1's reply sees 1 ≠ 2 and is dropped.
     */
    private var loadGeneration = 0

    init {
        loadEvents()
        // Collection lasts as long as viewModelScope, so live events keep arriving until the view
        // model is cleared.
        viewModelScope.launch { webSocketManager.events.collect { onLiveEvent(it) } }
    }

    /** 서버 페이지 조회 — 현재 심각도 필터로 [page] 를 읽는다. */
    fun loadEvents(page: Int = _currentPage.value) {
        // The filter is read before launching, so the request uses the filter that was set at the
        // time of the call.
        val sev = _severityFilter.value
        val gen = ++loadGeneration
        viewModelScope.launch {
            // Loading is shown at once, even by a request whose reply is later dropped as stale.
            _uiState.value = LabUiState.Loading
            val r = ApiHelper.safeApiCall { eventApi.getEvents(page = page, severity = sev) }
            if (gen != loadGeneration) return@launch
            when (r) {
                is ApiSuccess -> {
                    // The page is saved only on success, so a failed goToPage leaves currentPage
                    // at the previous page.
                    _currentPage.value = page
                    _totalItems.value = r.data.total
                    _uiState.value = LabUiState.Success(r.data.items)
                }
                is ErrorResponse -> _uiState.value = LabUiState.Error(r.message)
                is ApiEmpty -> _uiState.value = LabUiState.NetworkError
            }
        }
    }

    private val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    val selectedIds = _selectedIds.asStateFlow()

    fun goToPage(page: Int) = loadEvents(page)

    /** A new severity filter starts again from the first page and drops the selection. */
    fun setFilter(severity: String?) {
        _severityFilter.value = severity
        _selectedIds.value = emptySet()
        loadEvents(1)
    }

    fun toggleSelection(id: String) = _selectedIds.update { if (id in it) it - id else it + id }

    /** Acknowledges every selected event in one request, then reloads the current page. */
    fun deleteSelected() {
        val ids = _selectedIds.value.toList()
        // With an empty selection nothing is sent.
        if (ids.isEmpty()) return
        viewModelScope.launch {
            when (val r = ApiHelper.safeApiCall { acknowledgeAll(ids) }) {
                is ApiSuccess -> {
                    _selectedIds.value = emptySet()
                    // The reload uses the current page and filter.
                    loadEvents()
                }
                is ErrorResponse -> _uiState.value = LabUiState.Error(r.message)
                is ApiEmpty -> _uiState.value = LabUiState.NetworkError
            }
        }
    }

    private suspend fun acknowledgeAll(
        ids: List<String>,
    ) {
        // All ids go in one request with a fixed note string.
        eventApi.bulkAcknowledge(BulkAcknowledgeRequest(ids, "일괄 확인"))
    }

    /**
     * Must run on the thread that owns the state flows. The read and write of _uiState are not
     * atomic.
     */
    internal fun onLiveEvent(response: EventResponse) {
        val state = _uiState.value
        // 첫 페이지를 보고 있고 필터에 맞을 때만 실시간 이벤트를 덧붙인다.
        if (state is LabUiState.Success && state.data.any { it.id == response.id }) {
            // 이미 보이는 이벤트의 갱신(event_updated)은 그 행을 바꾸고, 건수는 그대로 둔다.
            _uiState.value = LabUiState.Success(state.data.map { if (it.id == response.id) response else it })
        } else if (state is LabUiState.Success && _currentPage.value == 1 &&
            (_severityFilter.value == null || _severityFilter.value == response.severity)
        ) {
            // Appends at the end and adds one to the server total, so the total runs ahead until
            // the next load resets it.
            _totalItems.update { it + 1 }
            _uiState.value = LabUiState.Success(state.data + listOf(response))
        }
    }
}
