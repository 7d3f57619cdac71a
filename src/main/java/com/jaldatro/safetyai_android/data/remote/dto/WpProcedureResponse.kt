package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A work procedure step of a work plan. */
@JsonClass(generateAdapter = true)
data class WpProcedureResponse(
    val id: String,
    @Json(name = "step_no") val stepNo: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val caution: String? = null,
)
