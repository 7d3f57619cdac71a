/*
 * Describes a form's completion state read from JSON; every field is optional, so {} parses to
 * done=false with all the others null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabFormStatus(
    val done: Boolean = false,
    val name: String? = null,
    val cycle: String? = null,
    @Json(name = "record_id")   val recordId: String? = null,
    @Json(name = "record_date") val recordDate: String? = null,
    val status: String? = null,
    val by: String? = null,
    val entries: Int? = null,
    val reason: String? = null
)
