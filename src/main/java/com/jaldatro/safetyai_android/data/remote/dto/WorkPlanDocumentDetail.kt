/*
 * Detailed form of a work plan document. It repeats the summary fields and adds the extracted form
 * schema, filled form data, prefill values and attached files.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi decodes formData and prefill as untyped maps, so JSON numbers arrive as Double and nested
 * objects as maps. The files list defaults to empty when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class WorkPlanDocumentDetail(
    val id: String,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    val title: String? = null,
    val source: String? = null,
    @Json(name = "form_code") val formCode: String? = null,
    val status: String? = null,
    @Json(name = "extract_status") val extractStatus: String? = null,
    @Json(name = "page_count") val pageCount: Int? = null,
    @Json(name = "work_types") val workTypes: List<String>? = null,
    @Json(name = "visible_to_device") val visibleToDevice: Boolean = true,
    @Json(name = "extracted_schema") val extractedSchema: FormSchema? = null,
    @Json(name = "form_data") val formData: Map<String, Any?>? = null,
    val prefill: Map<String, Any?>? = null,
    val files: List<WorkPlanDocumentFile> = emptyList(),
)
