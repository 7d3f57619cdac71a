/*
 * Holds one attendance record mapped from snake_case JSON keys; every field, including the absent
 * flag, is nullable and defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmAttendanceItem(
    @Json(name = "user_id") val userId: String? = null,
    @Json(name = "signed_at") val signedAt: String? = null,
    @Json(name = "signature_image_url") val signatureImageUrl: String? = null,
    val absent: Boolean? = null,
)
