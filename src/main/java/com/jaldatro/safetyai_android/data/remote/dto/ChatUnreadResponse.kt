package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Unread message count of one work plan's chat. */
@JsonClass(generateAdapter = true)
data class ChatUnreadResponse(
    @Json(name = "unread_count") val unreadCount: Int = 0,
)
