/*
 * Request body with one required user id, serialized under JSON key user_id.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddMemberRequest(
    @Json(name = "user_id") val userId: String,
)
