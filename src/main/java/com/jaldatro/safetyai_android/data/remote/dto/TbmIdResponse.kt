/*
 * Holds an optional id and duplicate flag, both null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmIdResponse(
    val id: String? = null,
    val duplicate: Boolean? = null,
)
