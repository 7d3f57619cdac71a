package app.webrtc

import android.util.Log
import app.lanvetec.WhepCoroutine
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpTransceiver
import org.webrtc.VideoTrack

/**
 * One WHEP playback session of the MediaMTX path [channel]: WhepConnect negotiates it, the
 * received video track is published in [track], IceRecoveryCheck watches ICE drops, and close()
 * releases the connection and the server session (WhepCoroutine).
 */
class WhepPlayer(
    val channel: String,
    val factory: PeerConnectionFactory,
    val api: MediaMtxApi,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val state = MutableStateFlow(ConnectionState.IDLE)
    val track = MutableStateFlow<VideoTrack?>(null)
    @Volatile var peerConnection: PeerConnection? = null
    @Volatile var location: String? = null
    private var job: Job? = null

    val observer = object : PeerConnection.Observer {
        override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
            Log.d("WhepSession", "ICE ch=$channel $newState")
            if (newState == PeerConnection.IceConnectionState.DISCONNECTED ||
                newState == PeerConnection.IceConnectionState.FAILED) {
                scope.launch { IceRecoveryCheck(this@WhepPlayer).run() }
            }
        }

        override fun onTrack(transceiver: RtpTransceiver) {
            (transceiver.receiver.track() as? VideoTrack)?.let { track.value = it }
        }
    }

    /** Starts negotiating once; a player that is not IDLE is left alone. */
    fun connect() {
        if (state.compareAndSet(ConnectionState.IDLE, ConnectionState.CONNECTING)) {
            job = scope.launch { WhepConnect(this@WhepPlayer).run() }
        }
    }

    fun logError(message: String) {
        Log.e("WhepSession", "ch=$channel $message")
        if (state.value != ConnectionState.CLOSED) state.value = ConnectionState.FAILED
    }

    /** Ends the session: stops negotiation, closes the peer connection and DELETEs the session URL. */
    fun close() {
        state.value = ConnectionState.CLOSED
        track.value = null
        val pending = job
        scope.launch {
            pending?.cancelAndJoin()
            WhepCoroutine(api, peerConnection, location).run()
            peerConnection = null
        }
    }
}
