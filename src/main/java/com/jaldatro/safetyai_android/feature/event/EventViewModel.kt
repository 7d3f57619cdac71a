/*
 * Holds the event screen's shared state and dependencies. Its two state flows are written by
 * EventLoadCoroutine and read by EventDetailRoute, and those classes reach the API, server config
 * and token manager through it.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.ServerConfig
import okhttp3.OkHttpClient
import uistate.LabUiState

@HiltViewModel
class EventViewModel @Inject constructor(
    val eventApi: EventApi,
    val mediaClient: OkHttpClient,
    val serverConfig: ServerConfig,
    val tokenManager: TokenManager,
) : ViewModel() {

    val mutableEventState = MutableStateFlow<LabUiState<EventResponse>>(LabUiState.Empty)
    val eventState = mutableEventState.asStateFlow()

    /**
     * Starts as ItemStateReady, so the frame area shows a spinner until a load sets another
     * marker.
     */
    val mutableFrameState = MutableStateFlow<EventMarker>(ItemStateReady)
    val frameState = mutableFrameState.asStateFlow()

    /**
     * Each call launches a separate coroutine and earlier loads are not cancelled, so overlapping
     * loads write the flows in the order they complete.
     */
    fun loadEvent(eventId: String) {
        viewModelScope.launch { EventLoadCoroutine(2, this@EventViewModel, eventId).run() }
    }
}
