/*
 * JSON body carrying a user id; role defaults to "WORKER" and workRoleId to null when omitted.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkerCreateRequest(
  @Json(name = "user_id") val userId: String,
  val role: String = "WORKER",
  @Json(name = "work_role_id") val workRoleId: String? = null,
)
