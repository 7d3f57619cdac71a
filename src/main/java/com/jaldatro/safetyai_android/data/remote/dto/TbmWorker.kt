/*
 * Holds one worker read from JSON, with every field optional. resolvedId takes user_id and falls
 * back to id when user_id is null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmWorker(
    @Json(name = "user_id") val userId: String? = null,
    val id: String? = null,
    val name: String? = null,
    val role: String? = null,
) {
    val resolvedId: String? get() = this.userId ?: this.id
}
