package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 절차 생성 요청.
 */
@JsonClass(generateAdapter = true)
data class ProcedureCreateRequest(
    @Json(name = "step_no")    val stepNo: Int,
    val title: String,
    val description: String? = null,
    val caution: String? = null,
)
