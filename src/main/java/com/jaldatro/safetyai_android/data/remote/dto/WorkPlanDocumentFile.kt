/*
 * Holds one element of WorkPlanDocumentDetail's files list; Json annotations map its snake_case
 * keys to properties.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use WorkPlanDocumentFileJsonAdapter. Only id lacks a default, so any
 * other key may be omitted.
 */
@JsonClass(generateAdapter = true)
data class WorkPlanDocumentFile(
    val id: String,
    @Json(name = "field_key") val fieldKey: String? = null,
    @Json(name = "file_key") val fileKey: String? = null,
    val caption: String? = null,
    @Json(name = "file_name") val fileName: String? = null,
    @Json(name = "content_type") val contentType: String? = null,
    @Json(name = "file_size") val fileSize: Long? = null,
    @Json(name = "sort_order") val sortOrder: Int = 0,
    val url: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
