/*
 * Holds page metadata for a document as read from JSON. Every property is nullable and defaults to
 * null, so an absent or null key leaves it unset.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentPagesMeta(
    @param:Json(name = "document_id") val documentId: String? = null,
    val source: String? = null,
    @param:Json(name = "page_count") val pageCount: Int? = null,
    @param:Json(name = "width_default") val widthDefault: Int? = null,
    @param:Json(name = "width_max") val widthMax: Int? = null,
    @param:Json(name = "updated_at") val updatedAt: String? = null,
)
