/*
 * Holds one safety video decoded by Moshi from snake_case JSON, together with the caller's own
 * watch state, and derives progress values from it. progress divides watched seconds by the
 * duration and clamps the result to 0–1, so 120 seconds watched of 100 gives 1.0, and a missing or
 * zero duration gives 0. requiredSec truncates 90% of the duration, so a 95-second video needs 85
 * seconds.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SafetyVideoResponse(
    val id: String,
    val title: String,
    val description: String? = null,
    val category: String? = null,
    @Json(name = "form_code") val formCode: String? = null,
    @Json(name = "duration_sec") val durationSec: Int? = null,
    @Json(name = "size_bytes") val sizeBytes: Long? = null,
    val sha256: String? = null,
    val status: String = "",
    @Json(name = "error_message") val errorMessage: String? = null,
    val required: Boolean = false,
    @Json(name = "work_type_codes") val workTypeCodes: List<String> = emptyList(),
    @Json(name = "visible_to_device") val visibleToDevice: Boolean = true,
    @Json(name = "sort_order") val sortOrder: Int = 0,
    @Json(name = "thumb_url") val thumbUrl: String? = null,
    @Json(name = "my_watched_sec") val myWatchedSec: Int = 0,
    @Json(name = "my_last_pos_sec") val myLastPosSec: Int = 0,
    @Json(name = "my_completed") val myCompleted: Boolean = false,
) {
    /** 진행률 0~1 */
    val progress: Float
        get() = if ((durationSec ?: 0) <= 0) 0f
        else (myWatchedSec.toFloat() / durationSec!!).coerceIn(0f, 1f)

    /** 이수에 필요한 시청 초 (영상 길이의 90%) */
    val requiredSec: Int get() = ((durationSec ?: 0) * 0.9).toInt()

    /**
     * Matching ignores case; status defaults to empty, so when no status is given both checks are
     * false.
     */
    val isProcessing: Boolean get() = status.equals("PROCESSING", ignoreCase = true)
    val isReady: Boolean get() = status.equals("READY", ignoreCase = true)
}
