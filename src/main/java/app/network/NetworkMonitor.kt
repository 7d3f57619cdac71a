package app.network

import android.content.Context
import android.net.Network
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class NetworkMonitor(val context: Context) {
    /**
     * The first value is the internet state at the moment collection starts.
     */
    val stateFlow = (
        channelFlow<Boolean> { NetworkCollector(0, this@NetworkMonitor).collect(this) }
    ).distinctUntilChanged()

    /**
     * Default-네트워크 및 물리망 전환 이벤트 (payload 는 AVAILABLE 된 네트워크).
     */
    val eventFlow = channelFlow<Network> {
        // channelFlow is cold, so each collector registers its own pair of callbacks.
        NetworkCollector(1, this@NetworkMonitor).collect(this)
    }

}
