/*
 * Carries one manager message log record read from JSON; Json names map snake_case keys, and
 * absent keys default to null, or an empty string for action.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManagerMessageLogDto(
    val id: String? = null,
    @Json(name = "msg_date") val msgDate: String? = null,
    val action: String = "",
    val message: String? = null,
    @Json(name = "acted_by") val actedBy: String? = null,
    @Json(name = "acted_name") val actedName: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
)
