package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The current user's acknowledgement of a manager message. */
@JsonClass(generateAdapter = true)
data class ManagerMessageMyAck(
  @Json(name = "acked_at") val ackedAt: String? = null,
  val source: String? = null,
)
