package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 시청자 카운트 응답.
 */
@JsonClass(generateAdapter = true)
data class ViewerResponse(
  val applied: Boolean = false,
  val action: String? = null,
  val viewers: Int = 0,
  val variant: String? = null,
  @Json(name = "stream_key") val streamKey: String? = null,
  val reason: String? = null,
)
