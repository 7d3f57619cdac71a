/*
 * Counts of checklist results as passed, failed, na and pending, plus a total, each nullable and
 * defaulting to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChecklistSummary(
    val passed: Int? = null,
    val failed: Int? = null,
    val na: Int? = null,
    val pending: Int? = null,
    val total: Int? = null,
)
