package com.jaldatro.safetyai_android.data.remote.api

import com.squareup.moshi.JsonClass

/**
 * Codegen builds MediaMtxSourceJsonAdapter for this class. A missing "type" stays null.
 */
@JsonClass(generateAdapter = true)
data class MediaMtxSource(
    val type: String? = null,
)
