package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** Body of POST chat/read: messages up to seq are read. */
@JsonClass(generateAdapter = true)
data class ChatReadRequest(
    val seq: Long,
)
