/*
 * Holds one extra-photo entry read from JSON as ten nullable properties, each defaulting to null;
 * five @Json annotations map wire keys such as "when" and "tts_text" to Kotlin property names.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmExtraPhoto(
    val no: Int? = null,
    val code: String? = null,
    @Json(name = "when") val whenPhase: String? = null,
    val framing: String? = null,
    val subject: String? = null,
    val required: Boolean? = null,
    @Json(name = "tts_text") val ttsText: String? = null,
    @Json(name = "step_name") val stepName: String? = null,
    @Json(name = "ai_analyze") val aiAnalyze: Boolean? = null,
    @Json(name = "code_format") val codeFormat: String? = null,
)
