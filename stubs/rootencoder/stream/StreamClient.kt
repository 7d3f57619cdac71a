// Stand-in for the part RootEncoder's protocol clients share (see stubs/rootencoder/README.md):
// the connect-job bookkeeping StreamManager drives and the settings it writes.
package stream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class StreamClient {
    class Settings {
        @JvmField var videoOnly = false
        @JvmField var videoWidth = 0
        @JvmField var videoHeight = 0
        @JvmField var fps = 0
    }

    @JvmField val settings = Settings()
    @Volatile @JvmField var isConnecting = false
    @JvmField var job: Job? = null
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    abstract suspend fun openConnection(url: String)
    abstract fun disconnect()

    /** Bits sent during the last full second. */
    open val bitrateBps: Long get() = 0L
}

/** `stream.vp.rtsp.client` etc.: one holder per protocol. */
class ClientHolder(@JvmField val client: Any)

class ClientSet(
    @JvmField val rtmp: ClientHolder,
    @JvmField val rtsp: ClientHolder,
    @JvmField val srt: ClientHolder,
    @JvmField val udp: ClientHolder,
)
