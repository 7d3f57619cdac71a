package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One section of a form schema; only key is required. */
@JsonClass(generateAdapter = true)
data class FormSection(
    val key: String,
    val label: String? = null,
    val type: String = "fields",
    val note: String? = null,
    val layout: String? = null,
    @Json(name = "column_count") val columnCount: Int? = null,
    @Json(name = "visible_when") val visibleWhen: FormVisibleWhen? = null,
    val fields: List<FormField>? = null,
    val columns: List<FormField>? = null,
    val prefill: String? = null,
    val blocks: Int? = null,
    @Json(name = "min_rows") val minRows: Int? = null,
)
