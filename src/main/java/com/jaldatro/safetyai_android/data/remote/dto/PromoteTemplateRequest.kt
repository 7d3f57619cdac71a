package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * name 과 form_code 는 모두 optional.
 */
@JsonClass(generateAdapter = true)
data class PromoteTemplateRequest(
    val name: String? = null,
    @Json(name = "form_code") val formCode: String? = null,
)
