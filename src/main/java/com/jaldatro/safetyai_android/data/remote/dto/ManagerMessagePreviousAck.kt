package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One acknowledgement recorded on a previous revision. */
@JsonClass(generateAdapter = true)
data class ManagerMessagePreviousAck(
  @Json(name = "user_id") val userId: String? = null,
  @Json(name = "user_name") val userName: String? = null,
  val source: String? = null,
  @Json(name = "acked_at") val ackedAt: String? = null,
)
