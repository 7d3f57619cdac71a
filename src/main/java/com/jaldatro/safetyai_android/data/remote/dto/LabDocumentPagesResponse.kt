/*
 * Holds page metadata for one document read from JSON: a required document_id plus an optional
 * page count, sha256 and default width.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabDocumentPagesResponse(
    @Json(name = "document_id") val documentId: String,
    @Json(name = "page_count") val pageCount: Int? = null,
    val sha256: String? = null,
    @Json(name = "width_default") val widthDefault: Int? = null
)
