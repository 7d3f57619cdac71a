/*
 * Holds one lab project as received from JSON, with every field but id optional, plus computed
 * strings for display built from those fields on each access.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabProjectResponse(
    val id: String,
    val name: String? = null,
    @Json(name = "project_no") val projectNo: String? = null,
    @Json(name = "work_classification") val workClassification: String? = null,
    @Json(name = "work_type") val workType: String? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    val status: String? = null,
    val zones: List<LabProjectZone> = emptyList(),
    @Json(name = "member_count") val memberCount: Int? = null,
    @Json(name = "draft_count") val draftCount: Int? = null,
) {
    /** 표시용 — name 우선, 없으면 project_no fallback. */
    val label: String get() = name?.takeIf { it.isNotBlank() } ?: projectNo ?: id.takeLast(8)

    /** isPrimary zone 우선, 없으면 첫 zone. */
    val primaryZone: LabProjectZone? get() = zones.firstOrNull { it.isPrimary == true } ?: zones.firstOrNull()

    /**
     * Null or blank parts are dropped and the rest joined with " · "; both missing gives "".
     */
    val classLabel: String
        get() = listOfNotNull(
            workClassification?.takeIf { it.isNotBlank() },
            workType?.takeIf { it.isNotBlank() },
        ).joinToString(" · ")

    /**
     * Dates are printed unparsed, e.g. only endDate "2024-05-01" gives "~ 2024-05-01".
     */
    val periodLabel: String
        get() = when {
            startDate != null && endDate != null -> "$startDate ~ $endDate"
            startDate != null -> "$startDate ~"
            endDate != null -> "~ $endDate"
            else -> ""
        }

    /**
     * A null status compares as false, so only a case-insensitive "closed" counts.
     */
    val closed: Boolean get() = status.equals("CLOSED", ignoreCase = true)
}
