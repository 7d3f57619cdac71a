/*
 * Carries four required strings decoded from JSON; the company_id key maps to companyId.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeResponse(
    val id: String,
    @Json(name = "company_id") val companyId: String,
    val email: String,
    val name: String,
)
