/*
 * Holds an error reply's detail and code; both are optional and default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabErrorBody(
    val detail: String? = null,
    val code: String? = null,
)
