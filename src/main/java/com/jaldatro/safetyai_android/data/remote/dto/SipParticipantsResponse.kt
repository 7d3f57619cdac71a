/*
 * Holds gid, holder and a roster of strings; missing keys give null, null and an empty list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SipParticipantsResponse(
  val gid: String? = null,
  val holder: String? = null,
  val roster: List<String> = emptyList(),
)
