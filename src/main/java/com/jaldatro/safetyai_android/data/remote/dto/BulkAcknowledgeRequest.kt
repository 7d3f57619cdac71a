/*
 * Request body that acknowledges several events at once with one shared comment, sent as event_ids
 * and comment.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulkAcknowledgeRequest(
    @Json(name = "event_ids") val eventIds: List<String>,
    val comment: String,
)
