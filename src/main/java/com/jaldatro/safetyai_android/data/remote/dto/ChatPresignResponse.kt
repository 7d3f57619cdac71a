package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Presigned upload target for a chat attachment.
 */
@JsonClass(generateAdapter = true)
data class ChatPresignResponse(
    @Json(name = "upload_url") val uploadUrl: String,
    @Json(name = "object_key") val objectKey: String,
    /** Expiry of the presigned URL, if the backend sends one. */
    @Json(name = "expires_in") val expiresIn: Int? = null,
)
