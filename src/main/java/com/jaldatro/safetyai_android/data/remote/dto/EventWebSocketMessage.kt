/*
 * Pairs a message type string with an optional event payload.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventWebSocketMessage(
    val type: String,
    val data: EventResponse?
)
