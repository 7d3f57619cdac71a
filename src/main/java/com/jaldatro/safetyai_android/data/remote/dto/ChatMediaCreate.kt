/*
 * Describes a chat media file by object key, name, MIME type, byte size and kind, all non-null and
 * sent under snake_case JSON names.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMediaCreate(
  @Json(name = "object_key") val objectKey: String,
  @Json(name = "file_name") val fileName: String,
  @Json(name = "mime_type") val mimeType: String,
  @Json(name = "size_bytes") val sizeBytes: Long,
  val kind: String,
)
