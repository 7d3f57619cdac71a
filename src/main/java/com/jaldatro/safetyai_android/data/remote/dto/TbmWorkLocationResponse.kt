package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** Answer to a recorded work location: the text shown to the worker. */
@JsonClass(generateAdapter = true)
data class TbmWorkLocationResponse(
    val message: String? = null,
)
