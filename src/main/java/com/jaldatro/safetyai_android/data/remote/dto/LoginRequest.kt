package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Body of POST auth/login; the app sends its own version with the credentials. */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    val email: String,
    val password: String,
    @Json(name = "app_version") val appVersion: String,
    @Json(name = "version_code") val versionCode: Long,
)
