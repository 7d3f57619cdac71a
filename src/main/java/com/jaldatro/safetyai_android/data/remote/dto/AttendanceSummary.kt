/*
 * Holds an attendance tally of signed, absent and total workers, each optional and null by
 * default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendanceSummary(
    val signed: Int? = null,
    val absent: Int? = null,
    @Json(name = "total_workers") val totalWorkers: Int? = null,
)
