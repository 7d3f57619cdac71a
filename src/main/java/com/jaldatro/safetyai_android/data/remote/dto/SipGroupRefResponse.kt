/*
 * Holds a SIP group id and a work plan id read from sip_group_id and work_plan_id; both are null
 * when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SipGroupRefResponse(
  @Json(name = "sip_group_id")
  val sipGroupId: String? = null,
  @Json(name = "work_plan_id")
  val workPlanId: String? = null,
)
