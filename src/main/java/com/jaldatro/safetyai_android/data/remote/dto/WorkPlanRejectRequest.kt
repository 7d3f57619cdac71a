/*
 * Request body for rejecting a work plan: a required reason and optional comment.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkPlanRejectRequest(
    val reason: String,
    val comment: String? = null,
)
