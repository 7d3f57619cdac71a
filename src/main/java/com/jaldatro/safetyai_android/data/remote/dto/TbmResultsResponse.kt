package com.jaldatro.safetyai_android.data.remote.dto

import pd.i_2
import pd.l_2

/**
 * Absent keys give null, distinct from an empty list.
 */
@l_2(generateAdapter = true)
data class TbmResultsResponse(
    val attendance: List<TbmAttendanceItem>? = null,
    @i_2(name = "ppe_check") val ppeCheck: List<TbmPpeCheckItem>? = null,
    val checklist: List<TbmResultChecklistItem>? = null,
)
