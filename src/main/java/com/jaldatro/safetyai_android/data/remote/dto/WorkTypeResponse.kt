/*
 * Holds one work type read from JSON; only id and name must be present, and every other key falls
 * back to its declared default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkTypeResponse(
    val id: String,
    @Json(name = "category_id") val categoryId: String? = null,
    val code: String? = null,
    @Json(name = "sub_category") val subCategory: String? = null,
    val name: String,
    val description: String? = null,
    @Json(name = "sort_order") val sortOrder: Int = 0,
    @Json(name = "is_active") val isActive: Boolean = true,
)
