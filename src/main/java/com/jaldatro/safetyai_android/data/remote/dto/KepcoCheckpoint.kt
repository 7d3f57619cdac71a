/*
 * Moshi-decoded record whose four text fields default to null and whose photo flag defaults to
 * false.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KepcoCheckpoint(
    val step: String? = null,
    val text: String? = null,
    val category: String? = null,
    val timing: String? = null,
    val photo: Boolean = false,
)
