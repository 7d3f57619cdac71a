package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One earlier revision of a manager message with its acknowledgements. */
@JsonClass(generateAdapter = true)
data class ManagerMessagePreviousRevision(
  @Json(name = "message_hash") val messageHash: String? = null,
  val message: String? = null,
  @Json(name = "acked_count") val ackedCount: Int = 0,
  val acks: List<ManagerMessagePreviousAck> = emptyList(),
)
