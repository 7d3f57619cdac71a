/*
 * Summary data whose duration, evidence and warnings fields are optional and default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmSummary(
    @Json(name = "duration_sec") val durationSec: Int? = null,
    val evidence: TbmEvidenceSummary? = null,
    val warnings: List<String>? = null,
)
