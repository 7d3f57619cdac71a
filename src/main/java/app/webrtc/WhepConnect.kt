/*
 * Negotiates a receive-only WebRTC session with a WHEP endpoint. It builds a peer connection,
 * creates and applies a local offer, and posts its SDP through the player's API. It then applies
 * the returned answer and marks the player CONNECTED. Each step awaits its SdpCallback, and
 * failures are reported through logError rather than thrown, except for cancellation.
 */
package app.webrtc

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription

class WhepConnect(private val player: WhepPlayer) {
    suspend fun run() {
        try {
            val iceServers = listOf(
                PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer()
            )
            val rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
                sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
                bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            }
            val pc = player.factory.createPeerConnection(rtcConfig, player.observer)
            if (pc == null) {
                player.logError("createPeerConnection returned null")
                return
            }
            // The connection is stored before negotiation, so IceRecoveryCheck and other readers
            // of peerConnection see it even if a later step fails.
            player.peerConnection = pc

            // One video and one audio receive-only transceiver make the offer request both media
            // without sending any.
            pc.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
            )
            pc.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
                RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
            )

            // A null offer makes the cast throw, and the general catch below logs it.
            val offer = suspendCancellableCoroutine<Any?> { cont ->
                pc.createOffer(
                    SdpCallback(cont, 0),
                    MediaConstraints()
                )
            } as SessionDescription
            suspendCancellableCoroutine<Any?> { cont -> pc.setLocalDescription(SdpCallback(cont, 1), offer) }

            Log.d("WhepSession", "WHEP POST ch=${player.channel} sdp_len=${offer.description.length}")
            val response = player.api.whepConnect(player.channel, offer.description.toRequestBody("application/sdp".toMediaType()))
            // A non-2xx response is only reported through logError with its status code.
            if (response.isSuccessful) {
                val answerSdp = response.body()?.string()
                if (answerSdp.isNullOrBlank()) {
                    player.logError("empty answer SDP")
                    return
                }
                // location is null when the header is absent.
                player.location = response.headers()["Location"]
                android.util.Log.d("WhepSession", "WHEP answer ch=${player.channel} location=${player.location}")

                val answer = SessionDescription(SessionDescription.Type.ANSWER, answerSdp)
                suspendCancellableCoroutine<Any?> { cont -> pc.setRemoteDescription(SdpCallback(cont, 2), answer) }

                // This is set only after the remote description applies; a setRemote failure
                // resumes with an exception and reaches the catch instead.
                player.state.value = ConnectionState.CONNECTED
            } else {
                player.logError("WHEP POST failed: ${response.code()}")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // CancellationException is an Exception too, so the catch above rethrows it before this
            // log entry.
            player.logError("exception: ${e.message}")
        }
    }
}
