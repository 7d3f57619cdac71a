/*
 * Holds the server's description of a chat media item. Only media_id and kind are required; name,
 * size, dimensions, duration and thumbnail details are optional, and has_thumbnail and expired
 * default to false when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMediaResponse(
  @Json(name = "media_id") val mediaId: String,
  val kind: String,
  @Json(name = "file_name") val fileName: String? = null,
  @Json(name = "mime_type") val mimeType: String? = null,
  @Json(name = "size_bytes") val sizeBytes: Long? = null,
  @Json(name = "has_thumbnail") val hasThumbnail: Boolean = false,
  @Json(name = "thumb_status") val thumbStatus: String? = null,
  val width: Int? = null,
  val height: Int? = null,
  @Json(name = "duration_ms") val durationMs: Long? = null,
  val expired: Boolean = false,
)
