/*
 * Holds url and sha256, null when missing, and a duplicate flag that defaults to false.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepEvidenceResponse(
    val url: String? = null,
    val sha256: String? = null,
    val duplicate: Boolean = false
)
