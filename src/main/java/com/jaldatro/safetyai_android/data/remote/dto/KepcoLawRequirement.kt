/*
 * Holds an optional source string and its item strings, both optional in JSON.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KepcoLawRequirement(
    val source: String? = null,
    val items: List<String> = emptyList(),
)
