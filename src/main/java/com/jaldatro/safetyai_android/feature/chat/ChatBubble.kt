package com.jaldatro.safetyai_android.feature.chat

import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaResponse

/** A message bubble shown in the chat list. */
data class ChatBubble(
    @JvmField val key: String,
    val seq: Long?,
    val senderUserId: String?,
    val senderName: String,
    val msgType: String,
    val body: String?,
    val media: List<ChatMediaResponse>,
    val replyToId: String?,
    val replyPreview: ReplyPreview?,
    val isDeleted: Boolean,
    val editedAt: String?,
    val createdAtMillis: Long,
    val isMine: Boolean,
    val sendState: MessageStatus,
    val localUri: String? = null,
    val localFileName: String? = null,
    val progress: Int? = null,
)
