/*
 * Holds one monitored item's state from JSON: stopped and pending flags default to false, and the
 * four optional string fields default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonitorWelneVan(
    @Json(name = "is_stopped")
    val isStopped: Boolean = false,
    @Json(name = "last_kind")
    val lastKind: String? = null,
    @Json(name = "last_status")
    val lastStatus: String? = null,
    val reason: String? = null,
    @Json(name = "media_id")
    val mediaId: String? = null,
    val pending: Boolean = false,
)
