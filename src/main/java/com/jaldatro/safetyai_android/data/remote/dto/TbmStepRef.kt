/*
 * Holds an optional step_id string and step_no integer, both null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmStepRef(
    @Json(name = "step_id") val stepId: String? = null,
    @Json(name = "step_no") val stepNo: Int? = null,
)
