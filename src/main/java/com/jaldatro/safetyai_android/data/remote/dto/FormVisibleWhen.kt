/*
 * Condition holding an optional work type string; an absent key reads as null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormVisibleWhen(
    @Json(name = "work_type") val workType: String? = null
)
