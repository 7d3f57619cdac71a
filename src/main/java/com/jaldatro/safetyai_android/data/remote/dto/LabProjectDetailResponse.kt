/*
 * Holds one lab project as decoded from the API, with its zones, members and the caller's
 * permissions, and derives display strings from those fields. Each derived property is a getter,
 * so it is recomputed from the current fields on every read.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabProjectDetailResponse(
    val id: String,
    val name: String? = null,
    @Json(name = "project_no") val projectNo: String? = null,
    @Json(name = "work_classification") val workClassification: String? = null,
    @Json(name = "work_type") val workType: String? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    val status: String? = null,
    val zones: List<LabProjectZone> = emptyList(),
    val members: List<LabProjectMember> = emptyList(),
    @Json(name = "my_perm") val myPerm: LabProjectPerm = LabProjectPerm(),
    @Json(name = "primary_zone_id") val primaryZoneId: String? = null,
    @Json(name = "primary_zone_name") val primaryZoneName: String? = null,
    @Json(name = "draft_count") val draftCount: Int? = null,
) {
    /** Non-blank name, else the project number, else the last 8 characters of the id. */
    val label: String get() = (name?.takeIf { it.isNotBlank() } ?: projectNo)
        ?: id.takeLast(8)

    /**
     * The match ignores case, and a null status counts as not closed.
     */
    val closed: Boolean get() = status.equals("CLOSED", ignoreCase = true)

    val authorAllowed: Boolean get() = myPerm.canAuthorNow

    val confirmAllowed: Boolean get() = myPerm.canConfirmNow

    /**
     * Blank parts are dropped. A classification "A" with a blank type gives just "A", and if both
     * parts are blank or null the result is an empty string.
     */
    val classLabel: String get() = listOfNotNull(
        workClassification?.takeIf { it.isNotBlank() },
        workType?.takeIf { it.isNotBlank() },
    ).joinToString(" · ")

    /**
     * The dates are joined as given, with no reformatting. If only one of the two dates is
     * present, the result is that date alone.
     */
    val periodLabel: String get() = listOfNotNull(startDate, endDate).joinToString(" ~ ")

    /**
     * An explicit primaryZoneName wins. Otherwise the first zone flagged primary is used, and the
     * result is null if neither exists.
     */
    val primaryZoneLabel: String?
        get() = primaryZoneName ?: zones.firstOrNull { it.isPrimary == true }?.zoneName

    val zoneNames: String get() = zones.mapNotNull { it.zoneName }.joinToString(" · ")
}
