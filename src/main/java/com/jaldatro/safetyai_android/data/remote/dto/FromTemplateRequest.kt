/*
 * Request body naming a form template, with optional title, form data and work types; only
 * form_template_id is required and visible_to_device defaults to true.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FromTemplateRequest(
    @Json(name = "form_template_id") val formTemplateId: String,
    val title: String? = null,
    @Json(name = "form_data") val formData: Map<String, Any?>? = null,
    @Json(name = "work_types") val workTypes: List<String>? = null,
    @Json(name = "visible_to_device") val visibleToDevice: Boolean = true,
)
