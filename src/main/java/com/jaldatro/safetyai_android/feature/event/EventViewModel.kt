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
import app.http.z_2
import uistate.DocumentRecord
import uistate.LabUiEmpty

@HiltViewModel
class EventViewModel @Inject constructor(
    val eventApi: EventApi,
    val mediaClient: z_2,
    val serverConfig: ServerConfig,
    val tokenManager: TokenManager,
) : ViewModel() {

    /**
     * LabUiEmpty renders nothing until loadEvent switches to loading. The mutable flows are public
     * because EventLoadCoroutine writes to them directly.
     */
    val mutableEventState = MutableStateFlow<DocumentRecord<EventResponse>>(LabUiEmpty)
    val eventState = mutableEventState.asStateFlow()

    val mutableFrameState = MutableStateFlow<InitialLoading>(ItemStateReady)
    val frameState = mutableFrameState.asStateFlow()

    fun loadEvent(eventId: String) {
        // Every call starts an independent coroutine. Earlier loads are not cancelled, so
        // whichever finishes last sets the state.
        viewModelScope.launch { EventLoadCoroutine(2, this@EventViewModel, eventId).run() }
    }
}
