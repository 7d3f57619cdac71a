package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 이벤트 프레임 URL과 만료 값(`expiresIn`) 응답. */
@JsonClass(generateAdapter = true)
data class EventFrameResponse(
    val url: String,
    @Json(name = "expires_in") val expiresIn: Int,
)
