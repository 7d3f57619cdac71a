/*
 * Moshi request body that sends a new password under the JSON key new_password.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetPasswordRequest(
    @Json(name = "new_password") val newPassword: String,
)
