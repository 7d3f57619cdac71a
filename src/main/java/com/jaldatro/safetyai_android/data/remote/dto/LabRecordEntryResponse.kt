/*
 * Lab record entry as returned by the server: id is required and has no default, while every other
 * snake_case field is optional and defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabRecordEntryResponse(
    val id: String,
    @param:Json(name = "record_id") val recordId: String? = null,
    @param:Json(name = "entry_date") val entryDate: String? = null,
    @param:Json(name = "row_data") val rowData: Map<String, Any?>? = null,
    @param:Json(name = "created_by_name") val createdByName: String? = null,
    @param:Json(name = "created_at") val createdAt: String? = null
)
