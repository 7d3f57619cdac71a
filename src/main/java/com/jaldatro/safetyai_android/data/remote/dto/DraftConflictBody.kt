/*
 * Carries a draft conflict response: an optional message and the current draft state.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraftConflictBody(
    val detail: String? = null,
    val current: DraftConflictCurrent? = null,
)
