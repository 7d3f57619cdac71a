/*
 * Declines a pending request by clearing the shared pending-call state, so anything observing that
 * MutableState stops showing it. It then builds a JSON rejection with the requester id, a fixed
 * reason and a Unix time in seconds. That rejection is published through the running MQTT
 * foreground service if one exists, and the same steps run whatever the variant.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.runtime.MutableState
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import org.json.JSONObject
import rennevia.RenneViaCommand

/**
 * 요청을 거절하고 거절 응답을 MQTT 로 보낸다.
 */
class DeclineCallTask(
    val pendingCall: MutableState<RenneViaCommand?>,
    val request: RenneViaCommand,
    val variant: Int,
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                pendingCall.value = null
                val rejectBody = JSONObject()
                rejectBody.put("status", "rejected")
                rejectBody.put("requesterId", request.requesterId)
                rejectBody.put("reason", "user_declined")
                // Integer division turns milliseconds into whole seconds, for example 12345 ms
                // becomes 12.
                rejectBody.put("timestamp", System.currentTimeMillis() / 1000)
                val mqttSvc = MqttForegroundService.instance
                // With no service instance the rejection is dropped without a message, and the
                // pending state has already been cleared.
                if (mqttSvc != null) {
                    mqttSvc.publish(rejectBody.toString())
                }
            }
            else -> {
                pendingCall.value = null
                val rejectBody = JSONObject()
                rejectBody.put("status", "rejected")
                rejectBody.put("requesterId", request.requesterId)
                rejectBody.put("reason", "user_declined")
                rejectBody.put("timestamp", System.currentTimeMillis() / 1000)
                val mqttSvc = MqttForegroundService.instance
                if (mqttSvc != null) {
                    mqttSvc.publish(rejectBody.toString())
                }
            }
        }
    }
}
