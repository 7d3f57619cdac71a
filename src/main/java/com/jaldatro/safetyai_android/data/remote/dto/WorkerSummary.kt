package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** A worker named on a work plan or task. */
@JsonClass(generateAdapter = true)
data class WorkerSummary(
    val id: String,
    val name: String,
)
