/*
 * Bridges SdpObserver callbacks to a suspended coroutine. mode picks the one operation whose
 * success or failure resumes the continuation, and callbacks belonging to other operations are
 * ignored.
 */
package app.webrtc

import kotlinx.coroutines.CancellableContinuation
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

class SdpCallback(
    val continuation: CancellableContinuation<Any?>,
    val mode: Int, // 0=createOffer, 1=setLocal, 2=setRemote
) : SdpObserver {

    override fun onCreateSuccess(sdp: SessionDescription?) {
        when (mode) {
            // Resumes with the offer, which may be null; the caller casts it to
            // SessionDescription.
            0 -> continuation.resumeWith(Result.success(sdp))
            else -> {}
        }
    }

    override fun onSetSuccess() {
        when (mode) {
            0 -> {}
            else -> continuation.resumeWith(Result.success(Unit))
        }
    }

    override fun onCreateFailure(error: String?) {
        when (mode) {
            0 -> continuation.resumeWith(Result.failure(RuntimeException("createOffer: $error")))
            else -> {}
        }
    }

    override fun onSetFailure(error: String?) {
        when (mode) {
            0 -> {}
            // Modes other than 0 and 1 are reported as setRemote failures.
            1 -> continuation.resumeWith(Result.failure(RuntimeException("setLocal: $error")))
            else -> continuation.resumeWith(Result.failure(RuntimeException("setRemote: $error")))
        }
    }
}
