/*
 * One page of notices with total, page and size. When a key is absent, the defaults are page 1 of
 * size 20.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyNoticeListResponse(
    val items: List<SafetyNotice> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val size: Int = 20,
)
