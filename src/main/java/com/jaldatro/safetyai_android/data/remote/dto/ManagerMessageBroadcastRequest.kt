package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * 지시사항 broadcast 요청.
 */
@JsonClass(generateAdapter = true)
data class ManagerMessageBroadcastRequest(
    val message: String,
)
