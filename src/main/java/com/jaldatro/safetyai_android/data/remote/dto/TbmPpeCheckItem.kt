/*
 * Holds a user_id, nested photos and a manager_decision, each optional and null when missing from
 * the JSON.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmPpeCheckItem(
    @Json(name = "user_id") val userId: String? = null,
    val photos: PpePhotoUrls? = null,
    @Json(name = "manager_decision") val managerDecision: String? = null,
)
