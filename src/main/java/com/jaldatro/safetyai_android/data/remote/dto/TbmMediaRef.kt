package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 미디어 참조 (id, 종류, URL). 종류는 JSON의 `media_type` 에 매핑된다. */
@JsonClass(generateAdapter = true)
data class TbmMediaRef(
    val id: String? = null,
    @Json(name = "media_type") val mediaType: String? = null,
    val url: String? = null,
)
