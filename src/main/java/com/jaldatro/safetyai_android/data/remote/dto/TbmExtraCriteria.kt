/*
 * Holds eleven nullable fields, all defaulting to null; whenPhase, ttsText and violationAction map
 * to the JSON keys when, tts_text and violation_action.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmExtraCriteria(
    val no: Int? = null,
    val code: String? = null,
    val name: String? = null,
    val unit: String? = null,
    @Json(name = "when") val whenPhase: String? = null,
    val device: String? = null,
    val category: String? = null,
    @Json(name = "tts_text") val ttsText: String? = null,
    val condition: String? = null,
    val threshold: String? = null,
    @Json(name = "violation_action") val violationAction: String? = null,
)
