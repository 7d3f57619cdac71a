package app.webrtc

import android.content.Context
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.webrtc.EglBase
import org.webrtc.PeerConnectionFactory
import org.webrtc.VideoTrack

class WebRtcManager(
    val context: Context,
    val mediaMtxApi: MediaMtxApi,
) {
    val lock = Object()
    /**
     * SupervisorJob keeps one failing child from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * The EGL context is created on first access, not at construction.
     */
    val eglBase: EglBase by lazy { EglBase.create() }

    val sessions = HashMap<String, WhepPlayer>()
    val tracks = HashMap<String, VideoTrack>()

    @Volatile var started = false
    var factory: PeerConnectionFactory? = null
}
