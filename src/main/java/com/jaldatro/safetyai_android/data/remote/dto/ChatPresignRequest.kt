package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body asking the backend to presign an upload for a chat attachment.
 */
@JsonClass(generateAdapter = true)
data class ChatPresignRequest(
    @Json(name = "file_name") val fileName: String,
    @Json(name = "content_type") val contentType: String,
    /** Declared upload size, bytes. */
    @Json(name = "size_bytes") val sizeBytes: Long,
)
