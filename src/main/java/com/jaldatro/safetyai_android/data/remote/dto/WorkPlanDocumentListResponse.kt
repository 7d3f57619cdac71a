/*
 * Wraps a list of WorkPlanDocument with a total count; both default when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanDocumentListResponse(
    val items: List<WorkPlanDocument> = emptyList(),
    val total: Int = 0,
)
