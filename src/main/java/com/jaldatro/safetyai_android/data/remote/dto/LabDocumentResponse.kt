/*
 * Holds a lab document record as the server describes it in JSON. The record carries zone,
 * revision and file details, and has a required id and title. Every other field has a default, so
 * a payload may leave it out.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The defaults apply only when a key is absent: visibleToDevice is true unless it is sent, and
 * sortOrder falls back to 0.
 */
@JsonClass(generateAdapter = true)
data class LabDocumentResponse(
    val id: String,
    @Json(name = "zone_id") val zoneId: String? = null,
    @Json(name = "zone_name") val zoneName: String? = null,
    val inherited: Boolean = false,
    val title: String,
    @Json(name = "doc_no") val docNo: String? = null,
    val revision: String? = null,
    @Json(name = "effective_from") val effectiveFrom: String? = null,
    @Json(name = "file_name") val fileName: String? = null,
    @Json(name = "file_size") val fileSize: Long? = null,
    @Json(name = "page_count") val pageCount: Int? = null,
    @Json(name = "sha256") val sha256: String? = null,
    @Json(name = "visible_to_device") val visibleToDevice: Boolean = true,
    @Json(name = "sort_order") val sortOrder: Int = 0
)
