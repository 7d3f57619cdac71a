/*
 * Holds one lab's summary as read from JSON, plus two values derived on each read.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabOverviewResponse(
    val id: String,
    val name: String,
    @Json(name = "room_no") val roomNo: String? = null,
    @Json(name = "site_name") val siteName: String? = null,
    @Json(name = "building_name") val buildingName: String? = null,
    @Json(name = "my_role") val myRole: String? = null,
    val members: Int = 0,
    val documents: Int = 0,
    @Json(name = "forms_done") val formsDone: Int = 0,
    @Json(name = "forms_total") val formsTotal: Int = 0,
    @Json(name = "work_types") val workTypes: List<String> = emptyList(),
) {
    /**
     * Never negative: formsTotal 5 with formsDone 7 gives 0, not -2.
     */
    val formsPending: Int get() = (formsTotal - formsDone).coerceAtLeast(0)
    /**
     * Blank or null parts are dropped, so a site "A" with a blank building gives "A"; if both are
     * missing, the fixed placeholder label is used.
     */
    val groupHeader: String
        get() = listOfNotNull(siteName?.takeIf { it.isNotBlank() }, buildingName?.takeIf { it.isNotBlank() })
            .joinToString(" · ")
            .ifBlank { "위치 미지정" }
}
