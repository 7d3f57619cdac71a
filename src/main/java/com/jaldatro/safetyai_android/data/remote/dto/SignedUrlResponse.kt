package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 서명 URL 응답 바디.
 */
@JsonClass(generateAdapter = true)
data class SignedUrlResponse(
    val url: String,
    @Json(name = "expires_in") val expiresIn: Int = 0,
    @Json(name = "file_name") val fileName: String? = null,
)
