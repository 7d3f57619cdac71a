/*
 * Builds an action that runs later as a plain function, with the tag choosing between two fixed
 * jobs. The two untyped arguments are cast on each call, not at construction, so a wrong argument
 * type only shows up when the action runs.
 */
package app.mqtt

import android.net.ConnectivityManager
import app.network.NetworkMonitorCallback
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import org.json.JSONObject
import rennevia.RenneViaSettings

/**
 * tag 가 0 이면 스트리밍 상태를 MQTT 로 발행하고, 그 밖에는 네트워크 콜백을 해제한다.
 */
internal class DeferredAction(
    private val tag: Int,
    private val first: Any,
    private val second: Any?,
) : () -> Unit {
    override fun invoke() {
        when (tag) {
            // Tag 0 expects MqttForegroundService first and RenneViaSettings second; other types
            // throw ClassCastException.
            0 -> {
                val svc = first as MqttForegroundService
                val config = second as RenneViaSettings
                val event = JSONObject().apply {
                    put("status", "streaming")
                    put("source", "mqtt")
                    put("streamKey", config.userKey)
                    // Formats the size as width x height, so 1920 and 1080 give "1920x1080".
                    put("resolution", "${config.resolution.width}x${config.resolution.height}")
                    put("bitrate", config.bitrate)
                    put("codec", config.codec.label)
                    put("protocol", "RTSP")
                    // Integer division turns milliseconds into whole seconds and drops the
                    // remainder, so 12345999 becomes 12345.
                    put("timestamp", System.currentTimeMillis() / 1000)
                }.toString()
                svc.publishCctvStatus(event)
            }
            else -> (first as ConnectivityManager).unregisterNetworkCallback(second as NetworkMonitorCallback)
        }
    }
}
