/*
 * Holds a worker's user id (JSON user_id) and name, both optional and null by default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmScenarioWorker(
    @Json(name = "user_id") val userId: String? = null,
    val name: String? = null,
)
