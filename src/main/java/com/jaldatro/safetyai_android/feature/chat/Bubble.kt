/*
 * Holds a chat bubble with flags for showing its sender and its time.
 */
package com.jaldatro.safetyai_android.feature.chat

data class Bubble(
    val bubble: ChatBubble,
    val showSender: Boolean,
    val showTime: Boolean,
) : StreamSession
