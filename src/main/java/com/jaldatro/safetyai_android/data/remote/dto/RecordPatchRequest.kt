package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Request body with form_data, a free-form map. */
@JsonClass(generateAdapter = true)
data class RecordPatchRequest(
    @Json(name = "form_data") val formData: Map<String, Any?>,
)
