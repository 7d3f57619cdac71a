/*
 * Two optional JSON strings, null when their keys are absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KepcoRecordItem(
    val name: String? = null,
    val cycle: String? = null,
)
