/*
 * Carries a url and an integer expiresIn, which maps to the JSON key expires_in.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoicePlayResponse(
  val url: String,
  @Json(name = "expires_in") val expiresIn: Int,
)
