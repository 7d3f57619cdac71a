/*
 * Response data with three optional fields, each null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmStepResult(
    val ok: Boolean? = null,
    val answer: String? = null,
    val value: Double? = null,
)
