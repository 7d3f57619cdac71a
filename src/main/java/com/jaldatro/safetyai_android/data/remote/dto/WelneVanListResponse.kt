/*
 * Paged list of WelneVanRequestResponse items, where only items has no default value.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelneVanListResponse(
    val items: List<WelneVanRequestResponse>,
    val total: Int = 0,
    val page: Int = 1,
    val size: Int = 20
)
