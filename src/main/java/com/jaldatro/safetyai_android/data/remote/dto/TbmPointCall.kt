/*
 * Holds optional text and tts_url strings, each defaulting to null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmPointCall(
    val text: String? = null,
    @Json(name = "tts_url") val ttsUrl: String? = null,
)
