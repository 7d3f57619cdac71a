/*
 * Groups attendance, PPE check and checklist result lists; each becomes null when its key is
 * missing, and ppeCheck reads ppe_check.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmResultsResponse(
    val attendance: List<TbmAttendanceItem>? = null,
    @Json(name = "ppe_check") val ppeCheck: List<TbmPpeCheckItem>? = null,
    val checklist: List<TbmResultChecklistItem>? = null,
)
