/*
 * Moshi-decoded reply to a signing request, with stored-signature metadata and status flags.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable and defaults to null, so a missing key decodes to null instead of
 * failing; absent and duplicate are null when not reported.
 */
@JsonClass(generateAdapter = true)
data class SignResponse(
    val id: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    @Json(name = "signed_at") val signedAt: String? = null,
    @Json(name = "signature_image_url") val signatureImageUrl: String? = null,
    @Json(name = "signature_sha256") val signatureSha256: String? = null,
    val absent: Boolean? = null,
    val duplicate: Boolean? = null,
)
