/*
 * Template reference with an optional id and version, both defaulting to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmTemplate(
    val id: String? = null,
    val version: String? = null
)
