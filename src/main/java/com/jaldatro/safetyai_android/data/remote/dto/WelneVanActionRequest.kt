package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 작업 중지 처리 요청 body.
 */
@JsonClass(generateAdapter = true)
data class WelneVanActionRequest(
    val comment: String? = null,
)
