/*
 * Holds one safety event as Moshi parses it from server JSON, mapping snake_case keys to
 * properties. Getters derive display values on each access: each takes the first non-blank value
 * from the top-level fields or the nested extra data.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 이벤트 응답.
 */
@JsonClass(generateAdapter = true)
data class EventResponse(
    val id: String,
    @Json(name = "event_category") val eventCategory: String,
    @Json(name = "event_type") val eventType: String,
    val severity: String,
    val status: String,
    val confidence: Float? = null,
    @Json(name = "device_id") val deviceId: String? = null,
    @Json(name = "detected_at") val detectedAt: String,
    @Json(name = "sla_minutes") val slaMinutes: Int?,
    @Json(name = "device_name") val deviceName: String? = null,
    @Json(name = "work_plan_title") val workPlanTitle: String? = null,
    @Json(name = "zone_name") val zoneName: String? = null,
    @Json(name = "camera_name") val cameraName: String? = null,
    @Json(name = "frame_url") val frameUrl: String? = null,
    @Json(name = "extra_data") val extraData: EventExtraData? = null,
    @Json(name = "camera_id") val cameraId: String? = null,
) {
    /** extra_data.event_type_ko > extra_data.message > event_type(밑줄을 공백으로). */
    val displayName: String
        get() = extraData?.eventTypeKo?.takeIf { it.isNotBlank() }
            ?: extraData?.message?.takeIf { it.isNotBlank() }
            ?: eventType.replace("_", " ")

    /** Base64 썸네일(extra_data.image_thumbnail_b64) > frame_url > extra_data.image_full_url, 빈 값은 제외. */
    val frameCandidates: List<String>
        get() = listOfNotNull(
            extraData?.imageThumbnailB64?.takeIf { it.isNotBlank() },
            frameUrl?.takeIf { it.isNotBlank() },
            extraData?.imageFullUrl?.takeIf { it.isNotBlank() },
        )

    /**
     * True only when extra data exists and its video flag is exactly true; a null flag or missing
     * extra data gives false.
     */
    val hasVideo: Boolean get() = extraData?.hasVideo == true
    /**
     * A blank video URL becomes null, so callers need only a null check; for example "  " yields
     * null.
     */
    val videoPath: String? get() = extraData?.videoUrl?.takeIf { it.isNotBlank() }

    /**
     * Comes only from extra data; a blank value becomes null.
     */
    val locationLabel: String?
        get() = extraData?.channelLocationKo?.takeIf { it.isNotBlank() }
    /**
     * The top-level title wins; with top-level "" and extra "Welding", the result is "Welding".
     */
    val work: String?
        get() = workPlanTitle?.takeIf { it.isNotBlank() }
            ?: extraData?.workPlanTitle?.takeIf { it.isNotBlank() }
    /**
     * Comes only from the extra data user name; a blank value becomes null.
     */
    val workerName: String?
        get() = extraData?.userName?.takeIf { it.isNotBlank() }
}
