/*
 * Moshi request body for recording one user's signing, either as a base64 signature with consent
 * text or as an absence with a reason.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only userId must be supplied; source defaults to lcd_touch.
 */
@JsonClass(generateAdapter = true)
data class SignRequest(
    @Json(name = "user_id") val userId: String,
    @Json(name = "signature_base64") val signatureBase64: String? = null,
    @Json(name = "consent_text") val consentText: String? = null,
    val absent: Boolean = false,
    @Json(name = "absent_reason") val absentReason: String? = null,
    val source: String? = "lcd_touch",
)
