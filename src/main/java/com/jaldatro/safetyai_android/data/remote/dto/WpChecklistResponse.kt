package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A checklist line of a work plan. */
@JsonClass(generateAdapter = true)
data class WpChecklistResponse(
    val id: String,
    val category: String? = null,
    val item: String? = null,
    @Json(name = "is_required") val isRequired: Boolean = false,
    @Json(name = "sort_order") val sortOrder: Int = 0,
)
