/*
 * Sign request body whose optional signature_key defaults to null and may be omitted.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordSignRequest(
    @Json(name = "signature_key") val signatureKey: String? = null,
)
