package com.jaldatro.safetyai_android.feature.chat

/** What the chat input area allows: writing, reading only (finished plan) or nothing ([Disabled]). */
sealed interface ChatState

object ChatWritable : ChatState

object ChatReadOnly : ChatState

/** Send state of a bubble: outbox rows are SENDING or FAILED, server messages SENT. */
enum class MessageStatus { SENDING, SENT, FAILED }

/** Key of a chat list row: the message (or client message) id, or the date of a header. */
val StreamSession.id: String
    get() = when (this) {
        is Bubble -> bubble.key
        is DateHeader -> "date_$label"
        else -> toString()
    }

/** A work plan in the chat picker, with its unread count. */
data class ChatListItem(
    val key: String,
    val title: String,
    val status: String,
    val statusNote: String?,
    val badgeCount: Int,
    val timestamp: Long?,
)

/** One choice of a quick picker. */
data class QuickPickerOption(val id: String, val label: String)

/** The choices a quick picker shows. */
data class QuickPickerState(val options: List<QuickPickerOption> = emptyList())
