/*
 * Summary record for a work plan document, decoded from the remote API by Moshi. Snake_case JSON
 * keys map onto camelCase properties through @Json, and only id must be present.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter at compile time. An absent key takes its Kotlin default, so
 * visibleToDevice is true when the key is missing.
 */
@JsonClass(generateAdapter = true)
data class WorkPlanDocument(
    val id: String,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    val title: String? = null,
    val source: String? = null,
    @Json(name = "form_code") val formCode: String? = null,
    val status: String? = null,
    @Json(name = "extract_status") val extractStatus: String? = null,
    @Json(name = "page_count") val pageCount: Int? = null,
    @Json(name = "work_types") val workTypes: List<String>? = null,
    @Json(name = "visible_to_device") val visibleToDevice: Boolean = true,
    @Json(name = "created_by_name") val createdByName: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
