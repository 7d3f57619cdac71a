package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Realtime chat envelope received over MQTT.
 */
@JsonClass(generateAdapter = true)
data class ChatMqttEnvelope(
    val type: String? = null,
    val message: ChatMessageResponse? = null,
    @Json(name = "message_id") val messageId: String? = null,
    val body: String? = null,
    @Json(name = "edited_at") val editedAt: String? = null,
)
