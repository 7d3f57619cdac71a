/*
 * Snapshot of a draft inside a conflict response: its revision number, form data as a free-form
 * map, and the last editor's name, time and source. Every field is nullable.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraftConflictCurrent(
    @param:Json(name = "draft_revision") val draftRevision: Int? = null,
    @param:Json(name = "form_data") val formData: Map<String, Any?>? = null,
    @param:Json(name = "last_edited_by_name") val lastEditedByName: String? = null,
    @param:Json(name = "last_edited_at") val lastEditedAt: String? = null,
    @param:Json(name = "last_edited_from") val lastEditedFrom: String? = null,
)
