/*
 * Holds a form record mapped from JSON: form_code and name are required, and the other fields fall
 * back to defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabFormResponse(
    @Json(name = "form_code")   val formCode: String,
    val name: String,
    val cardinality: String? = null,
    val cycle: String? = null,
    val spec: Boolean = false
)
