/*
 * Turns ConnectivityManager callbacks into emissions on the producer that NetworkMonitor passes
 * in. Mode 0 emits Booleans for internet availability. Mode 1 emits Network objects from a
 * default-network callback and a physical-network callback that share one producer. The producer
 * cast is unchecked, so the mode must match the element type of the caller's flow. Each branch
 * registers its callbacks and then suspends in awaitClose until collection stops. After that it
 * runs the DeferredAction objects built from the manager and the callbacks.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.mqtt.DeferredAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// NetworkMonitor 의 플로우 본문: 0 = 인터넷 연결 상태, 1 = 기본망·물리망 전환
@Suppress("UNCHECKED_CAST")
class NetworkCollector(
    private val mode: Int,
    private val monitor: NetworkMonitor,
) { suspend fun collect(producer: ProducerScope<*>) {
    when (mode) {
        0 -> {
        val cm = monitor.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val cb = NetworkMonitorCallback(producer, 0)
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        cm.registerNetworkCallback(request, cb)
        // Read after registering, so a change between the two steps is still delivered. This seeds
        // the flow with the active network's internet state, and it is false when no capabilities
        // are reported.
        val networkOpenState = cm.getNetworkCapabilities(cm.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val session = producer as ProducerScope<Boolean>
        session.trySend(networkOpenState)
        val af = DeferredAction(
            1,
            cm,
            cb
        )
        session.awaitClose(af)
    }       1 -> {
        val cm = monitor.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // 물리망 감지용 — VPN 뒤 전환까지 포함
        val physicalCallback = NetworkMonitorCallback(producer, 2)
        val defaultCallback = NetworkMonitorCallback(producer, 1)
        // Several transport types match any one of them, so this request covers non-VPN Wi-Fi,
        // cellular or Ethernet networks.
        val physicalRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()
        cm.registerDefaultNetworkCallback(defaultCallback)
        cm.registerNetworkCallback(physicalRequest, physicalCallback)
        val af = { DeferredAction(1, cm, defaultCallback)(); DeferredAction(1, cm, physicalCallback)() }
        producer.awaitClose(af)
    } }
}
 }
