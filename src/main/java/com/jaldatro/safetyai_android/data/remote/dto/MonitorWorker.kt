/*
 * Holds a worker entry from JSON: userId is required, role and workRoleName are optional, and
 * isConfirmed defaults to false.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonitorWorker(
    @Json(name = "user_id")
    val userId: String,
    val role: String? = null,
    @Json(name = "is_confirmed")
    val isConfirmed: Boolean = false,
    @Json(name = "work_role_name")
    val workRoleName: String? = null,
)
