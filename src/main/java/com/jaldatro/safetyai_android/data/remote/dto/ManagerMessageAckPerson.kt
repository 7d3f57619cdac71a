/*
 * Describes one person's acknowledgement entry. Every field is an optional string, and three use
 * snake_case JSON names.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManagerMessageAckPerson(
    val name: String? = null,
    val role: String? = null,
    @Json(name = "work_role") val workRole: String? = null,
    val status: String? = null,
    @Json(name = "acked_at") val ackedAt: String? = null,
    val source: String? = null,
    @Json(name = "acked_previous_at") val ackedPreviousAt: String? = null,
)
