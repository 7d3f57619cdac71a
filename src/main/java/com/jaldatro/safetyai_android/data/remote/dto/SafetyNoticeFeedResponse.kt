/*
 * A feed of notices, where a missing items key yields an empty list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyNoticeFeedResponse(
    val items: List<SafetyNotice> = emptyList(),
)
