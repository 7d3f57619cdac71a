/*
 * Holds one checklist result: a required id plus an optional media list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmResultChecklistItem(
    val id: String,
    val media: List<TbmMediaRef>? = null,
)
