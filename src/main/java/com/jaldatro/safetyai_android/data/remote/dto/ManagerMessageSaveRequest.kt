/*
 * Request body with a required message and an optional msg_date that defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManagerMessageSaveRequest(
    val message: String,
    @Json(name = "msg_date") val msgDate: String? = null,
)
