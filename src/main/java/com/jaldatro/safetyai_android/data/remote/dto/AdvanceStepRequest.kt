package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields have defaults, so "{}" parses to stepNo null and notify true.
 */
@JsonClass(generateAdapter = true)
data class AdvanceStepRequest(
    // 이동할 step 번호 (선택).
    @Json(name = "step_no") val stepNo: Int? = null,
    // 이동 알림 발송 여부.
    val notify: Boolean = true,
)
