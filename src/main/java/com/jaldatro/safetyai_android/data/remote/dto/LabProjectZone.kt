package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A blank but non-null name still hides zoneName, so the label then falls to the generic text
 * rather than to zoneName.
 */
@JsonClass(generateAdapter = true)
data class LabProjectZone(
    @Json(name = "zone_id") val zoneId: String? = null,
    val name: String? = null,
    @Json(name = "zone_name") val zoneName: String? = null,
    @Json(name = "room_no") val roomNo: String? = null,
    @Json(name = "is_primary") val isPrimary: Boolean? = null,
    @Json(name = "camera_count") val cameraCount: Int? = null,
) {
    /** name, else zoneName; a generic lab label when that is missing or blank. */
    val label: String
        get() = (name ?: zoneName)?.takeIf { it.isNotBlank() } ?: "실험실"
}
