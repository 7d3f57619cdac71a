/*
 * Latitude and longitude nested in SosAlert, both nullable and defaulting to null.
 */
package com.jaldatro.safetyai_android.core.mqtt

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SosAlertLocation(
    val lat: Double? = null,
    val lng: Double? = null,
)
