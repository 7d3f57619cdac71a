package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 폼 템플릿 목록 항목. */
@JsonClass(generateAdapter = true)
data class FormTemplateItem(
    val id: String,
    val name: String? = null,
    @Json(name = "form_code") val formCode: String? = null,
    val title: String? = null,
    @Json(name = "legal_basis") val legalBasis: String? = null,
    val status: String? = null,
    @Json(name = "company_id") val companyId: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
)
