/*
 * Incoming SOS alert parsed from JSON; every property is nullable and defaults to null, so partial
 * messages still parse.
 */
package com.jaldatro.safetyai_android.core.mqtt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Snake_case JSON keys map to camelCase properties.
 */
@JsonClass(generateAdapter = true)
data class SosAlert(
    val type: String? = null,
    @Json(name = "sender_id") val senderId: String? = null,
    @Json(name = "sender_name") val senderName: String? = null,
    val message: String? = null,
    val location: SosAlertLocation? = null,
    @Json(name = "work_plan_title") val workPlanTitle: String? = null,
    @Json(name = "event_id") val eventId: String? = null,
    val timestamp: Long? = null,
)
