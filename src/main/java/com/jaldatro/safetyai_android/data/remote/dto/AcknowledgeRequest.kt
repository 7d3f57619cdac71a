/*
 * Request body with one required comment string, serialized through Moshi.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcknowledgeRequest(val comment: String)
