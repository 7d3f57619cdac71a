/*
 * Counts from a monitor response, where any missing JSON key defaults to zero.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MonitorEcho(
    val total: Int = 0,
    val danger: Int = 0,
    val pending: Int = 0,
)
