package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One checklist line of a new work plan; only item is required. */
@JsonClass(generateAdapter = true)
data class ChecklistCreateRequest(
    val category: String? = null,
    val item: String,
    @Json(name = "is_required") val isRequired: Boolean = false,
    @Json(name = "sort_order") val sortOrder: Int = 0,
)
