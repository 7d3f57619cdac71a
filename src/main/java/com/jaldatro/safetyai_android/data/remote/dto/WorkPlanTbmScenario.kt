/*
 * Holds one TBM scenario record whose fields are all optional, and builds a display label from its
 * name, version and pinned flag.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanTbmScenario(
    @Json(name = "family_id") val familyId: String? = null,
    @Json(name = "version_id") val versionId: String? = null,
    val version: Int? = null,
    val name: String? = null,
    val status: String? = null,
    val source: String? = null,
    val pinned: Boolean? = null,
) {
    /** 카드 라벨. name 없으면 null. */
    val label: String?
        get() {
            val n = name ?: return null
            // Example: name "A", version 3, pinned true gives "A v3 (고정)"; with version null the
            // version part is simply empty.
            val v = version?.let { " v$it" } ?: ""
            val pin = if (pinned == true) " (고정)" else ""
            return "$n$v$pin"
        }
}
