package app.webrtc

import kotlinx.coroutines.delay
import org.webrtc.PeerConnection

// Waits three seconds, then reports a failure if ICE is still disconnected or failed.
class IceRecoveryCheck(private val session: WhepPlayer) {
    suspend fun run() {
        // ICE is given time to reconnect on its own. A null peer connection gives a null state, so
        // nothing is logged.
        delay(3_000)
        val state = session.peerConnection?.iceConnectionState()
        if (state == PeerConnection.IceConnectionState.DISCONNECTED ||
            state == PeerConnection.IceConnectionState.FAILED) {
            session.logError("ICE not recovered (state=$state)")
        }
    }
}
