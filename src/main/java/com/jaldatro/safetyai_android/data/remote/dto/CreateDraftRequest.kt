/*
 * Request body for creating a draft, where form_code is required while template_id and record_date
 * default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateDraftRequest(
    @Json(name = "form_code") val formCode: String,
    @Json(name = "template_id") val templateId: String? = null,
    @Json(name = "record_date") val recordDate: String? = null,
)
