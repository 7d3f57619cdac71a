/*
 * Holds one work task read from or written to JSON: id, title and status are required, and the
 * other four fields may be null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkTaskResponse(
    val id: String,
    val title: String,
    val description: String?,
    val status: String,
    val assignee: WorkerSummary?,
    @Json(name = "due_date") val dueDate: String?,
    @Json(name = "completed_at") val completedAt: String?,
)
