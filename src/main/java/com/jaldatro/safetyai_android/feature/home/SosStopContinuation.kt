/*
 * Wraps two home-screen actions around a HomeViewModel. One reloads home data, and the other
 * publishes an SOS message over MQTT. The topic is built from the company and user ids held by the
 * running MQTT service. A user-facing result message is always queued on self._messages.
 */
package com.jaldatro.safetyai_android.feature.home

import android.util.Log
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import kotlinx.coroutines.coroutineScope
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

class SosStopContinuation(private val self: HomeViewModel) {
    suspend fun loadHome() {
        // coroutineScope gives loadHomeData a scope for its async calls and returns only after all
        // of them finish.
        coroutineScope { loadHomeData(self) }
    }

    suspend fun sendSos() {
        val reason = "작업 중지 — 긴급"
        val body = reason.trim().ifEmpty { "구조 요청" }

        var isOk = false
        try {
            // If there is no service instance or either id is null, nothing is published and isOk
            // stays false, so the failure message is shown.
            MqttForegroundService.instance?.apply {
                val companyId = this.companyId
                val userId = this.userId
                if (companyId != null && userId != null) {
                    val topic =
                        "safeai/$companyId/users/$userId/sos"
                    val json = JSONObject().apply {
                        put("message", body)
                        // The timestamp is in epoch seconds, not milliseconds.
                        put("timestamp", System.currentTimeMillis() / 1000)
                    }
                    Log.i(
                        "MqttService",
                        "MQTT PUB → $topic: SOS workPlan=null"
                    )
                    // Success here means only that publish returned a non-null token. A null
                    // mqttClient also leaves isOk false.
                    isOk = mqttClient?.publish(
                        topic,
                        MqttMessage(json.toString().toByteArray(Charsets.UTF_8)).apply { qos = 1 }
                    ) != null
                }
            }
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so the user still gets the failure message
            // below.
            Log.e("MqttService", "publishSos failed", e)
        }

        val msg = if (isOk) "SOS 구조 요청을 전송했습니다" else "SOS 전송 실패 — 관리자에게 직접 알리세요"
        self._messages.send(msg)
    }
}
