/*
 * Request body holding an optional string-to-string summary map, null by default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmCompleteRequest(
    val summary: Map<String, String>? = null,
)
