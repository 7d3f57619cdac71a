package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** ゾーン単位の書類記録状況（キーごとの LabFormStatus）。 */
@JsonClass(generateAdapter = true)
data class LabZoneRecordStatusResponse(
    @Json(name = "zone_id") val zoneId: String? = null,
    val forms: Map<String, LabFormStatus> = emptyMap(),
)
