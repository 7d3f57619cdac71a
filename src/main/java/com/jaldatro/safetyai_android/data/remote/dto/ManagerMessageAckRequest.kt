package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Request body for acknowledging a manager message. */
@JsonClass(generateAdapter = true)
data class ManagerMessageAckRequest(
    @Json(name = "message_hash") val messageHash: String,
    @Json(name = "msg_date") val msgDate: String? = null,
    val source: String = "app",
    @Json(name = "device_id") val deviceId: String? = null
)
