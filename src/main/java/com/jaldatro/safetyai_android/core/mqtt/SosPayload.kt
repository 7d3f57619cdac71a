/*
 * SOS message body with snake_case JSON keys; unlike SosAlert, every property except message is
 * required and non-null.
 */
package com.jaldatro.safetyai_android.core.mqtt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosPayload(
    @Json(name = "device_id")      val deviceId: String,
    @Json(name = "user_id")        val userId: String,
    @Json(name = "location_lng")   val locationLng: Double,
    @Json(name = "location_lat")   val locationLat: Double,
    val message: String?,
)
