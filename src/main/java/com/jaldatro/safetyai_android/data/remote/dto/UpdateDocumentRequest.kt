/*
 * A partial-update body in which every field is optional and defaults to null; form_data holds
 * values of any kind under string keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateDocumentRequest(
    val title: String? = null,
    @Json(name = "form_data") val formData: Map<String, Any?>? = null,
    @Json(name = "work_types") val workTypes: List<String>? = null,
    @Json(name = "visible_to_device") val visibleToDevice: Boolean? = null,
)
