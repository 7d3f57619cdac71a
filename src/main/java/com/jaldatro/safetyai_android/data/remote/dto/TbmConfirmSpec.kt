/*
 * Carries the optional wait_sec value, which is null when the JSON omits it.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmConfirmSpec(
    @Json(name = "wait_sec") val waitSec: Int? = null,
)
