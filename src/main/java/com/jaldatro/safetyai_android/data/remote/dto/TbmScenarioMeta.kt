package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 시나리오 메타.
 *
 * `warnings` 는 임의 형식의 값 목록으로 Any? 으로 보존.
 */
@JsonClass(generateAdapter = true)
data class TbmScenarioMeta(
    @Json(name = "family_id") val familyId: String? = null,
    @Json(name = "version_id") val versionId: String? = null,
    val version: Int? = null,
    val name: String? = null,
    val source: String? = null,
    val warnings: List<Any?>? = null,
) {
    /** 표시용 — `<name> v<version>`. name 이 없으면 null. */
    val label: String?
        get() = name?.let { "${it}" + (version?.let { " v$it" } ?: "") }
}
