/*
 * Holds a progress report body: two required integers sent under the keys pos_sec and
 * watched_total_sec.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoProgressRequest(
    @Json(name = "pos_sec") val posSec: Int,
    @Json(name = "watched_total_sec") val watchedTotalSec: Int,
)
