/*
 * Chat state that carries the text reason the chat is disabled.
 */
package com.jaldatro.safetyai_android.feature.chat

data class Disabled(val reason: String) : ChatState
