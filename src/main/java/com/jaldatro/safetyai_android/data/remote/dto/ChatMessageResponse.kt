/*
 * Holds one chat message decoded by Moshi, with snake_case JSON keys mapped to Kotlin properties.
 * The id, seq, workPlanId, msgType and createdAt fields have no defaults, so they must be present.
 * Every other field falls back to null when absent, or to false for isDeleted.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessageResponse(
    val id: String,
    val seq: Long,
    @Json(name = "work_plan_id") val workPlanId: String,
    @Json(name = "sender_user_id") val senderUserId: String? = null,
    @Json(name = "sender_name") val senderName: String? = null,
    @Json(name = "sender_role") val senderRole: String? = null,
    @Json(name = "msg_type") val msgType: String,
    val body: String? = null,
    val media: List<ChatMediaResponse>? = null,
    @Json(name = "reply_to_id") val replyToId: String? = null,
    @Json(name = "client_msg_id") val clientMsgId: String? = null,
    @Json(name = "is_deleted") val isDeleted: Boolean = false,
    @Json(name = "edited_at") val editedAt: String? = null,
    @Json(name = "created_at") val createdAt: String,
)
