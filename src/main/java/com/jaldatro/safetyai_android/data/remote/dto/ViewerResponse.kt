package com.jaldatro.safetyai_android.data.remote.dto

import pd.i_2
import pd.l_2

/**
 * 시청자 카운트 응답.
 */
@l_2(generateAdapter = true)
data class ViewerResponse(
  val applied: Boolean = false,
  val action: String? = null,
  val viewers: Int = 0,
  val variant: String? = null,
  @i_2(name = "stream_key") val streamKey: String? = null,
  val reason: String? = null,
)
