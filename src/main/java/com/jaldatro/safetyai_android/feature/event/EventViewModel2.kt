package com.jaldatro.safetyai_android.feature.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import uistate.DocumentRecord
import uistate.ErrorState
import uistate.GroupDetailSuccess
import uistate.LabUiLoading
import uistate.LabUiNetworkError
import app.tasks2.EventWebSocketManager

class EventViewModel2(private val eventApi: EventApi, private val webSocketManager: EventWebSocketManager) : ViewModel() {
    internal val _uiState = MutableStateFlow<DocumentRecord>(LabUiLoading)
    val uiState: StateFlow<DocumentRecord> = _uiState.asStateFlow()
    internal val _severityFilter = MutableStateFlow<String?>(null)
    val severityFilter = _severityFilter.asStateFlow()
    private val _expandedEvents = MutableStateFlow<Set<Any>>(emptySet())
    val expandedEvents = _expandedEvents.asStateFlow()

    // total = 현재 필터 전체 건수(진실원 = 서버).
    internal val _currentPage = MutableStateFlow(1)
    val currentPage = _currentPage.asStateFlow()
    internal val _totalItems = MutableStateFlow(0)
    val totalItems = _totalItems.asStateFlow()

    init {
        // The first page is requested before live events are collected. Events arriving while
        // loading are dropped, since the state is not a success yet.
        loadEvents()
        viewModelScope.launch { webSocketManager.events.collect(EventCollector(this@EventViewModel2, 0)) }
    }

    /** 서버 페이지 조회 — 현재 심각도 필터로 [page] 를 읽는다. */
    fun loadEvents(page: Int = _currentPage.value) {
        // The filter is captured now, so a change after this call does not affect this request.
        val sev = _severityFilter.value
        viewModelScope.launch {
            // Loading replaces any shown list, which also stops live appends until the request
            // finishes.
            _uiState.value = LabUiLoading
            when (val r = ApiHelper.safeApiCall { eventApi.getEvents(page = page, severity = sev) }) {
                is ApiSuccess -> {
                    // The page and total change only on success. A failed load keeps the previous
                    // page number.
                    _currentPage.value = page
                    _totalItems.value = r.data.total
                    _uiState.value = GroupDetailSuccess(r.data.items)
                }
                is ErrorResponse -> _uiState.value = ErrorState(r.message)
                is ApiEmpty -> _uiState.value = LabUiNetworkError
            }
        }
    }
}
