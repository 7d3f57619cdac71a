// Stand-in for the RootEncoder clients this build has no publisher for (RTMP, SRT, UDP); see
// stubs/rootencoder/README.md. A connect attempt reports a failure to the session on the main thread.
package stream

import android.os.Handler
import android.os.Looper
import rennevia.StreamManager

open class UnavailableClient(private val session: StreamManager, private val protocol: String) : StreamClient() {
    override suspend fun openConnection(url: String) {
        isConnecting = false
        Handler(Looper.getMainLooper()).post {
            session.onConnectionFailed("$protocol publishing is not available in this build")
        }
    }

    override fun disconnect() {
        job?.cancel()
        isConnecting = false
    }
}
