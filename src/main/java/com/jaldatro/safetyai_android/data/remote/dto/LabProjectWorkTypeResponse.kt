/*
 * Moshi DTO for a lab project's work-type template; only template_id is required, and the other
 * fields default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabProjectWorkTypeResponse(
    @Json(name = "template_id") val templateId: String,
    @Json(name = "template_name") val templateName: String? = null,
    @Json(name = "work_type_code") val workTypeCode: String? = null,
    @Json(name = "work_type_name") val workTypeName: String? = null,
    val version: String? = null,
    @Json(name = "zone_id") val zoneId: String? = null,
    @Json(name = "zone_name") val zoneName: String? = null,
) {
    /**
     * Uses the work type name, then the template name, then at most the first eight characters of
     * templateId.
     */
    val label: String
        get() = workTypeName ?: templateName ?: templateId.take(8)
}
