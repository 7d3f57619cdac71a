/*
 * Carries one manager message record that Moshi reads from and writes to JSON, with the Json names
 * mapping snake_case keys to properties.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so an absent key yields null, or an empty string for message.
 */
@JsonClass(generateAdapter = true)
data class ManagerMessageDto(
    val id: String? = null,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    @Json(name = "msg_date") val msgDate: String? = null,
    val message: String = "",
    @Json(name = "created_by") val createdBy: String? = null,
    @Json(name = "author_name") val authorName: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "message_hash") val messageHash: String? = null,
    val ack: ManagerMessageAckCount? = null,
    @Json(name = "my_ack") val myAck: ManagerMessageMyAck? = null,
)
