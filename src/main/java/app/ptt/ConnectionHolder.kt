package app.ptt

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * SIP 접속 상태 보관소.
 */
class ConnectionHolder(val context: Context) {

    /**
     * This flow is public and mutable for writers; readers should use playbackLost.
     */
    val _playbackLost = MutableStateFlow(false)

    /** True once radio playback is judged lost; PttManager then reports PLAYBACK_LOST. */
    val playbackLost: StateFlow<Boolean> = _playbackLost.asStateFlow()

}
