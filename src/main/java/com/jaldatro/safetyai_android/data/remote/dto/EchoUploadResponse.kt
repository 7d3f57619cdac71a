/*
 * The server's reply to an echo upload, including a duplicate flag; every field has a default, so
 * missing keys still decode.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EchoUploadResponse(
    @Json(name = "record_id") val recordId: String? = null,
    @Json(name = "client_record_id") val clientRecordId: String? = null,
    val status: String? = null,
    val duplicate: Boolean = false,
)
