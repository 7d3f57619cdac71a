/*
 * Holds four optional counts, with total_workers_checked mapped to totalWorkersChecked; every
 * field defaults to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PpeSummary(
  public val `pass`: Int? = null,
  public val fail: Int? = null,
  public val pending: Int? = null,
  @Json(name = "total_workers_checked")
  public val totalWorkersChecked: Int? = null,
)
