/*
 * Holds a list of echo records with a total count, both defaulted when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EchoListResponse(
  val items: List<EchoRecordDto> = emptyList(),
  val total: Int = 0,
)
