package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 분할 라인. */
@JsonClass(generateAdapter = true)
data class TbmSegment(
    val text: String = "",
    @Json(name = "tts_url") val ttsUrl: String? = null,
    @Json(name = "gap_ms") val gapMs: Int? = null,
)
