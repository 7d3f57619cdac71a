package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * Backend list response wrapper.
 */
@JsonClass(generateAdapter = true)
data class PttGroupListResponse(
    val data: List<PttGroupResponse>,
    val pagination: PttPagination? = null,
)
