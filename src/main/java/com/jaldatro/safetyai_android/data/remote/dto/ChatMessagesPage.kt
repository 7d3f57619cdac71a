/*
 * Wraps chat messages; a missing messages key decodes to an empty list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessagesPage(
    val messages: List<ChatMessageResponse> = emptyList(),
)
