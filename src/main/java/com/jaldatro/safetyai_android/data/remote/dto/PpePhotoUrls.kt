/*
 * Holds five optional strings named front, left, right, back and ptz, each null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PpePhotoUrls(
  public val front: String? = null,
  public val left: String? = null,
  public val right: String? = null,
  public val back: String? = null,
  public val ptz: String? = null,
)
