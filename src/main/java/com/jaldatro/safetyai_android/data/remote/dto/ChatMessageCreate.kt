/*
 * Models a chat message creation payload: client_msg_id and type are required, while body, media
 * and reply_to_id default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessageCreate(
    @Json(name = "client_msg_id") val clientMsgId: String,
    val type: String,
    val body: String? = null,
    val media: List<ChatMediaCreate>? = null,
    @Json(name = "reply_to_id") val replyToId: String? = null,
)
