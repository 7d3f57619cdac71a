/*
 * Four JSON values; absent keys default to null strings and false flags.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KepcoProcedure(
    val no: String? = null,
    val title: String? = null,
    val hl: Boolean = false,
    val dec: Boolean = false,
)
