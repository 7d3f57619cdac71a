package com.jaldatro.safetyai_android.host

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** What a phone provides around the app: a Wi-Fi network that is online, and the app's server setting. */
object Phone {
    /** The default network becomes Wi-Fi (unmetered) with internet access, and the callbacks the app registered hear of it. */
    fun online(context: Context) {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        val network = cm.activeNetwork
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).networkCallbacks.forEach { callback ->
            network?.let { callback.onAvailable(it); callback.onCapabilitiesChanged(it, caps) }
        }
    }

    /** The server setting that the login screen's server dialog writes (`server_config` host and port). */
    fun useServer(context: Context, host: String = "127.0.0.1", port: Int = 8443) {
        context.getSharedPreferences("server_config", Context.MODE_PRIVATE).edit().putString("host", host).putInt("port", port).commit()
    }
}
