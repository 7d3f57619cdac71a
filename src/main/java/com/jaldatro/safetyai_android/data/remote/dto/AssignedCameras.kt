package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** 배정 카메라 목록 응답 래퍼 */
@JsonClass(generateAdapter = true)
data class AssignedCameras(
    val cameras: List<AssignedCamera>? = null,
)
