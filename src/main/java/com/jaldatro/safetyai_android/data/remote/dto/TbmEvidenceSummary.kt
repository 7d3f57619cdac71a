/*
 * Groups four optional parts read from the A_tts_played, B_ppe, C_checklist and D_attendance keys;
 * each part defaults to null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmEvidenceSummary(
    @Json(name = "A_tts_played") val aTtsPlayed: List<String>? = null,
    @Json(name = "B_ppe") val bPpe: PpeSummary? = null,
    @Json(name = "C_checklist") val cChecklist: ChecklistSummary? = null,
    @Json(name = "D_attendance") val dAttendance: AttendanceSummary? = null,
)
