package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 施工別（作業種別）のテンプレート情報。workTypeCode が分類キー。 */
@JsonClass(generateAdapter = true)
data class LabWorkTypeResponse(
    @Json(name = "template_id") val templateId: String,
    @Json(name = "template_name") val templateName: String? = null,
    @Json(name = "work_type_code") val workTypeCode: String? = null,
    @Json(name = "work_type_name") val workTypeName: String? = null,
    val version: String? = null,
) {
    /** 表示用ラベル（work_type_name → template_name → template_id 先頭8文字の順）。 */
    val label: String get() = workTypeName ?: templateName ?: templateId.take(8)
}
