package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** LabForm 저장 요청 */
@JsonClass(generateAdapter = true)
data class LabRecordSaveRequest(
    @Json(name = "record_date") val recordDate: String? = null,
    @Json(name = "form_data") val formData: Map<String, Any?> = emptyMap(),
    val status: String = "CONFIRMED",
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    @Json(name = "new_revision") val newRevision: Boolean = false,
)
