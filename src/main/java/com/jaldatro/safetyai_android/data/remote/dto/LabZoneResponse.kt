package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** ゾーン情報。 */
@JsonClass(generateAdapter = true)
data class LabZoneResponse(
    val id: String,
    val name: String,
    @Json(name = "room_no") val roomNo: String? = null,
    @Json(name = "parent_id") val parentId: String? = null,
    @Json(name = "my_role") val myRole: String? = null,
)
