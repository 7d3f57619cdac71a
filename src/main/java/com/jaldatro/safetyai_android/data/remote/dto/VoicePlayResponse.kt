package com.jaldatro.safetyai_android.data.remote.dto

import pd.i_2
import pd.l_2

/**
 * Neither field has a default, so both keys are required in the JSON.
 */
@l_2(generateAdapter = true)
data class VoicePlayResponse(
  val url: String,
  @i_2(name = "expires_in") val expiresIn: Int,
)
