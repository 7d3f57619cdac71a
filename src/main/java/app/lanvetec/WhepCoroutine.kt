/*
 * Tears down a WHEP session: the held peer connection is closed and disposed locally, then the
 * server resource at the URL is removed through the MediaMtx API.
 */
package app.lanvetec

import android.util.Log
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import org.webrtc.PeerConnection

class WhepCoroutine(
    private val mediaMtx: MediaMtxApi,
    private var peerConnection: PeerConnection?,
    private val url: String?,
) {
    // Releases the local peer connection, then deletes the WHEP resource on the server.
    // Failures are only logged.
    suspend fun run() {
        val connection = peerConnection
        // Clearing the field before closing means a second run call finds null and skips close and
        // dispose.
        peerConnection = null
        if (connection != null) {
            runCatching { connection.close() }
        }
        if (connection != null) {
            runCatching { connection.dispose() }
        }
        if (url == null) return
        val r = kotlin.runCatching {
            mediaMtx.whepDisconnect(url)
        }
        val e = r.exceptionOrNull()
        if (e != null) {
            Log.w("WhepSession", "WHEP DELETE failed: " + e.message)
        }
    }
}
