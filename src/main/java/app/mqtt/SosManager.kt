package app.mqtt

import android.util.Log
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.core.mqtt.SosAlert
import com.jaldatro.safetyai_android.core.mqtt.SosPayload
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject

/**
 * SOS over MQTT. Incoming device SOS payloads and SOS alerts are parsed here and handed to the
 * screens through [payloadFlow] and [alertFlow]; [send] publishes this user's own SOS.
 */
class SosManager(private val moshi: Moshi) {
    private val payloads = MutableSharedFlow<SosPayload>(extraBufferCapacity = 16)
    val payloadFlow: SharedFlow<SosPayload> = payloads.asSharedFlow()

    private val alerts = MutableSharedFlow<SosAlert>(replay = 1, extraBufferCapacity = 16)
    val alertFlow: SharedFlow<SosAlert> = alerts.asSharedFlow()

    /** A device's raw SOS (`safeai/{company}/devices/{device}/sos`). False when it can't be read. */
    fun onPayload(json: String): Boolean {
        val payload = runCatching { moshi.adapter(SosPayload::class.java).fromJson(json) }
            .onFailure { Log.w(TAG, "SOS payload parse failed: ${it.message}") }.getOrNull() ?: return false
        return payloads.tryEmit(payload)
    }

    /** An SOS alert sent by the server to the company. */
    fun onAlert(json: String): SosAlert? {
        val alert = runCatching { moshi.adapter(SosAlert::class.java).fromJson(json) }
            .onFailure { Log.w(TAG, "SOS alert parse failed: ${it.message}") }.getOrNull() ?: return null
        alerts.tryEmit(alert)
        return alert
    }

    /**
     * Publishes `{message, timestamp}` (epoch seconds) at QoS 1 to
     * `safeai/{companyId}/users/{userId}/sos`. False when the service, its ids or the connection
     * are missing, or the publish fails.
     */
    fun send(message: String): Boolean {
        val service = MqttForegroundService.instance ?: return false
        val companyId = service.companyId ?: return false
        val userId = service.userId ?: return false
        val body = JSONObject()
            .put("message", message.trim().ifEmpty { "구조 요청" })
            .put("timestamp", System.currentTimeMillis() / 1000)
        return service.publishTo("safeai/$companyId/users/$userId/sos", body.toString())
    }

    private companion object {
        const val TAG = "SosManager"
    }
}
