package com.jaldatro.safetyai_android.host

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.service.notification.StatusBarNotification
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** What a phone provides around the app: its devices, a Wi-Fi network that is online, the app's server setting, a tap on a notification. */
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

    /**
     * The phone's devices: the camera app, a text-to-speech engine, the microphone, the video decoder, then the camera and
     * its encoder (last: it clears the codec list's cache once both codecs are in).
     */
    fun devices(activity: Activity) {
        CameraApp.install(activity)
        Speech.install()
        Microphone.install()
        Player.install()
        Camera.install(activity)
    }

    /** The stand-in backend: -Dapp.server=host:port, default 127.0.0.1:8443. */
    val server: String = System.getProperty("app.server", "127.0.0.1:8443")

    /** The server setting that the login screen's server dialog writes (`server_config` host and port). */
    fun useServer(context: Context, host: String = server.substringBefore(':'), port: Int = server.substringAfter(':').toInt()) {
        context.getSharedPreferences("server_config", Context.MODE_PRIVATE).edit().putString("host", host).putInt("port", port).commit()
    }

    /** What a tap on [sbn] does on a phone: its content intent is sent, then an auto-cancel notification goes away. */
    fun tap(activity: Activity, sbn: StatusBarNotification) {
        sbn.notification.contentIntent?.let { send(activity, it) }
        if (sbn.notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
            activity.getSystemService(NotificationManager::class.java)!!.cancel(sbn.tag, sbn.id)
    }

    /**
     * Sends [pi]: a broadcast reaches its receivers and a service start the service manager ([Services]), as Robolectric
     * does; an activity start Robolectric only records, so a single-top one for the running [activity] comes to it as a new
     * intent (its task is in front already, so anything else changes nothing).
     */
    fun send(activity: Activity, pi: PendingIntent) {
        pi.send()
        if (!shadowOf(pi).isActivity) return
        val intent = shadowOf(activity.application as Application).nextStartedActivity ?: return
        if (intent.component == activity.componentName && intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(intent))
    }
}
