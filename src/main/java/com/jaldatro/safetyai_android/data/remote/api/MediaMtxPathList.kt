/*
 * Holds the items list of a MediaMTX path-list reply, which is null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaMtxPathList(
    val items: List<MediaMtxPath>? = null,
)
