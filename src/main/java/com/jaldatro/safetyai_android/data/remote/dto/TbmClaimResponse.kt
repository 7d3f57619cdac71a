/*
 * Claim response in which every field has a default, so any subset of keys, even an empty object,
 * parses: absent booleans become false, role becomes empty and the rest become null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmClaimResponse(
    val role: String = "",
    val session: TbmClaimSession? = null,
    val resumed: Boolean = false,
    @Json(name = "taken_over") val takenOver: Boolean = false,
    @Json(name = "resume_from") val resumeFrom: TbmStepRef? = null,
    @Json(name = "can_takeover") val canTakeover: Boolean = false,
    @Json(name = "takeover_available_at") val takeoverAvailableAt: String? = null,
    val stopped: Boolean = false,
    val message: String? = null
)
