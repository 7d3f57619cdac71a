/*
 * Carries the replacement text body sent as JSON when editing a chat.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatEditRequest(val body: String)
