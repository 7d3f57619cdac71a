package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 선택지 목록과 프리셀렉션 메타.
 */
@JsonClass(generateAdapter = true)
data class TbmScenarioSelectable(
    val items: List<TbmScenarioOption> = emptyList(),
    @Json(name = "preselected_family_id") val preselectedFamilyId: String? = null,
    @Json(name = "preselect_source") val preselectSource: String? = null,
)
