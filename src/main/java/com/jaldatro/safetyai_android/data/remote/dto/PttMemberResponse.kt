/*
 * Member record whose id comes from the user_id key; name, email and role are optional and default
 * to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PttMemberResponse(
    @Json(name = "user_id") val id: String,
    val name: String? = null,
    val email: String? = null,
    val role: String? = null,
)
