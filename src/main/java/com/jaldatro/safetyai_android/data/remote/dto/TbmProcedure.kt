/*
 * Holds one TBM procedure step read from JSON, with snake_case keys mapped by @Json; every
 * property is nullable and defaults to null, so any key may be absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmProcedure(
    val id: String? = null,
    @Json(name = "step_no") val stepNo: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val content: String? = null,
    @Json(name = "tts_text") val ttsText: String? = null,
    val caution: String? = null,
    val materials: String? = null,
    val minutes: Int? = null,
    @Json(name = "is_critical") val isCritical: Boolean? = null,
) {
    /** 작업 설명 — description 우선, 없으면 content */
    val body: String? get() = description ?: content
}
