/*
 * Holds the pass and fail segment lists, each defaulting to an empty list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmBranches(
    val pass: List<TbmSegment> = emptyList(),
    val fail: List<TbmSegment> = emptyList(),
)
