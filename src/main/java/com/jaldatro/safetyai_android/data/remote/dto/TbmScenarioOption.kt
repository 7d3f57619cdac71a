package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * TBM 시나리오 옵션 DTO.
 */
@JsonClass(generateAdapter = true)
data class TbmScenarioOption(
    @Json(name = "family_id") val familyId: String,
    @Json(name = "version_id") val versionId: String? = null,
    val version: Int? = null,
    val name: String = "",
) {
    /** 표시용 라벨 — `"<name> v<version>"`, version 이 없으면 name 만. */
    val label: String
        get() = "$name" + (version?.let { " v$it" } ?: "")
}
