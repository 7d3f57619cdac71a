/*
 * Request body carrying a single required reason string under the JSON key reason.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordRejectRequest(
    val reason: String,
)
