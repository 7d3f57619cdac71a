/*
 * Photo record whose fields all default to null, so any of them may be absent. Snake_case JSON
 * keys map to the camelCase properties through @Json, and photos nests a PpePhotoUrls value.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PpePhotoResponse(
    val id: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    @Json(name = "bbox_idx") val bboxIdx: Int? = null,
    val photos: PpePhotoUrls? = null,
    @Json(name = "photo_sha256") val photoSha256: String? = null,
    @Json(name = "taken_at") val takenAt: String? = null,
    @Json(name = "retake_count") val retakeCount: Int? = null,
    val duplicate: Boolean? = null,
)
