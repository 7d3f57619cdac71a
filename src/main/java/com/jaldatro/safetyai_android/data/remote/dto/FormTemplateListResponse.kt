/*
 * Holds form template items and a count; absent fields default to empty and zero.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormTemplateListResponse(
    val items: List<FormTemplateItem> = emptyList(),
    val total: Int = 0
)
