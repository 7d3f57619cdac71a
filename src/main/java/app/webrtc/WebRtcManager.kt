package app.webrtc

import android.content.Context
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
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

    /** Delayed close jobs by path; a tile that comes back to the path in time cancels its job. */
    val pendingReleases = HashMap<String, Job>()

    /** Tiles showing each player: a tile may take a path before the tile it replaces hands it back. */
    val users = HashMap<WhepPlayer, Int>()

    /** A tile shows [player]: a pending close of it is cancelled. */
    fun take(player: WhepPlayer) {
        synchronized(lock) {
            pendingReleases.remove(player.channel)?.cancel()
            users[player] = (users[player] ?: 0) + 1
        }
    }

    /** Hands [player] back: it is closed after a short grace unless a tile takes its path again. */
    fun release(player: WhepPlayer) {
        synchronized(lock) {
            val left = (users.remove(player) ?: 1) - 1
            if (left > 0) { users[player] = left; return }
            if (pendingReleases.containsKey(player.channel)) return
            pendingReleases[player.channel] = scope.launch {
                delay(RELEASE_GRACE_MS)
                synchronized(lock) {
                    if (!isActive) return@launch
                    pendingReleases.remove(player.channel)
                    if (sessions[player.channel] === player) sessions.remove(player.channel)
                }
                player.close()
            }
        }
    }

    companion object {
        const val RELEASE_GRACE_MS = 3_000L
    }
}
