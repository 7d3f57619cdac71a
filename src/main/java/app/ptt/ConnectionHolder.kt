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
     * This flow is public and mutable for writers; readers should use connectedState.
     */
    val _connectedState = MutableStateFlow(false)

    /** SIP 서버 접속 상태 */
    val connectedState: StateFlow<Boolean> = _connectedState.asStateFlow()

}
