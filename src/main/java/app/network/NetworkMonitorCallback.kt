/*
 * Forwards one ConnectivityManager callback stream into a producer, with mode choosing what is
 * sent. Mode 0 sends true on available, false on lost, and the INTERNET capability on each change.
 * Mode 1 sends the Network on available and only logs capability changes and losses. Other modes
 * send the Network on available, log losses and leave capability changes to the base class. Casts
 * of sink are unchecked, so mode must match the producer's element type. trySend never suspends,
 * and its result is ignored.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import kotlinx.coroutines.channels.ProducerScope

// mode: 0 = 인터넷 가능 여부, 1 = 기본망 변경, 그 외 = 물리망 변경
@Suppress("UNCHECKED_CAST")
class NetworkMonitorCallback(
    val sink: ProducerScope<*>,
    val mode: Int,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (mode) {
            0 -> (sink as ProducerScope<Boolean>).trySend(true)
            1 -> {
                Log.d("NetworkMonitor", "default network AVAILABLE → $network (전환 감지 → 재연결 트리거)")
                (sink as ProducerScope<Network>).trySend(network)
            }
            else -> {
                Log.d("NetworkMonitor", "물리망 AVAILABLE → $network (VPN 뒤 전환까지 포함)")
                (sink as ProducerScope<Network>).trySend(network)
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (mode) {
            0 -> (sink as ProducerScope<Boolean>).trySend(
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            )
            1 -> {
                val transport = when {
                    // Wi-Fi is checked first, so a network reporting both Wi-Fi and cellular logs
                    // WIFI.
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                    else -> "OTHER"
                }
                Log.d("NetworkMonitor", "default network caps changed → $network transport=$transport")
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onLost(network: Network) {
        when (mode) {
            0 -> (sink as ProducerScope<Boolean>).trySend(false)
            1 -> Log.d("NetworkMonitor", "default network LOST → $network")
            else -> Log.d("NetworkMonitor", "물리망 LOST → $network")
        }
    }
}
