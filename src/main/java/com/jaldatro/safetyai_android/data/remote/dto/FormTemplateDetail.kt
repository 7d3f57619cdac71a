package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 폼 템플릿 상세 (스키마 포함).
 */
@JsonClass(generateAdapter = true)
data class FormTemplateDetail(
    val id: String,
    val name: String? = null,
    @Json(name = "form_code") val formCode: String? = null,
    val status: String? = null,
    val schema: FormSchema? = null,
)
