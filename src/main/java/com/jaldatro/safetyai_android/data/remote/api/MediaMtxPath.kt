package com.jaldatro.safetyai_android.data.remote.api

import com.squareup.moshi.JsonClass

/** mediamtx Control API path 객체 */
@JsonClass(generateAdapter = true)
data class MediaMtxPath(
    val name: String,
    val ready: Boolean = false,
    val source: MediaMtxSource? = null,
    val tracks: List<String>? = null,
)
