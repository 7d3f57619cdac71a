package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Reply of auth/login and auth/refresh. The three tokens are required; every other key may be
 * absent and then stays null.
 */
@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "account_type") val accountType: String? = null,
    @Json(name = "temp_password") val tempPassword: Boolean? = null,
    @Json(name = "user_name") val userName: String? = null,
    @Json(name = "company_id") val companyId: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    val role: String? = null,
    val sip: SipCredentialResponse? = null,
    @Json(name = "app_update") val appUpdate: AppUpdateDto? = null,
    @Json(name = "feature_flags") val featureFlags: Map<String, Any?>? = null,
)
