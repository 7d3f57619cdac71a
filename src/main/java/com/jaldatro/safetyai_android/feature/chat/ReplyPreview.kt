/*
 * Immutable value holding a reply target's ID, name and snippet.
 */
package com.jaldatro.safetyai_android.feature.chat

data class ReplyPreview(
    val targetId: String,
    val name: String,
    val snippet: String
)
