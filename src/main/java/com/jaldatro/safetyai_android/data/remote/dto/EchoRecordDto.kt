/*
 * Holds one echo record from the remote API, mapping snake_case JSON keys onto properties; every
 * field has a default, so a JSON object with missing keys still decodes.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EchoRecordDto(
    @Json(name = "record_id") val recordId: String? = null,
    @Json(name = "client_record_id") val clientRecordId: String? = null,
    val status: String? = null,
    val category: String? = null,
    val danger: Boolean = false,
    val transcript: String? = null,
    @Json(name = "audio_url") val audioUrl: String? = null,
    @Json(name = "recorded_at") val recordedAt: String? = null,
)
