/*
 * Carries a draft revision, last-edit time, editor name and source, and a duplicate flag, read
 * from snake_case keys; every field is nullable and defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchDraftResponse(
  @Json(name = "draft_revision") val draftRevision: Int? = null,
  @Json(name = "last_edited_at") val lastEditedAt: String? = null,
  @Json(name = "last_edited_by_name") val lastEditedByName: String? = null,
  @Json(name = "last_edited_from") val lastEditedFrom: String? = null,
  val duplicate: Boolean? = null,
)
