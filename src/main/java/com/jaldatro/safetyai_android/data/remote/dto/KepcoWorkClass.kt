/*
 * Holds a work category and type, both optional and defaulting to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KepcoWorkClass(
    val category: String? = null,
    val type: String? = null,
)
