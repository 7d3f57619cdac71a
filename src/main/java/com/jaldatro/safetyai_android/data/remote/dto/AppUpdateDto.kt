/*
 * Holds one update offer decoded from JSON, with snake_case wire names mapped by @Json. Only
 * version and downloadUrl lack defaults, so both must be present and non-null; mandatory defaults
 * to false and every other field to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpdateDto(
    @Json(name = "offer_id") val offerId: String? = null,
    @Json(name = "release_type") val releaseType: String? = null,
    val version: String,
    @Json(name = "version_code") val versionCode: Long? = null,
    @Json(name = "package") val packageName: String? = null,
    @Json(name = "download_url") val downloadUrl: String,
    @Json(name = "checksum_sha256") val checksumSha256: String? = null,
    @Json(name = "signing_fingerprint") val signingFingerprint: String? = null,
    @Json(name = "file_size") val fileSize: Long? = null,
    val mandatory: Boolean = false,
    val notes: String? = null,
    @Json(name = "offered_at") val offeredAt: String? = null,
)
