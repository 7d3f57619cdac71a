/*
 * Pairs two required strings, a key and a label.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FormWorkType(
    val key: String,
    val label: String
)
