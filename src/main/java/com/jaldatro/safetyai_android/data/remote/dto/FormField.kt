/*
 * Holds one form input entry: key must be present, while a missing type becomes "text", required
 * becomes false and every other attribute becomes null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormField(
    val key: String,
    val label: String? = null,
    val type: String = "text",
    val prefill: String? = null,
    val required: Boolean = false,
    val group: String? = null,
    @Json(name = "group_label") val groupLabel: String? = null,
    val options: List<String>? = null,
    val note: String? = null,
)
