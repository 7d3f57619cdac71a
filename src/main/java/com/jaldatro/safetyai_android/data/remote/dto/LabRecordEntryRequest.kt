/*
 * Lab record entry request body with snake_case JSON keys; both fields take their defaults when
 * absent from the input.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabRecordEntryRequest(
    @param:Json(name = "entry_date") val entryDate: String? = null,
    @param:Json(name = "row_data") val rowData: Map<String, Any?> = emptyMap()
)
