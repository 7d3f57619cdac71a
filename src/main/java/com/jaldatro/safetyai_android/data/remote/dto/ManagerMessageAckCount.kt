/*
 * Holds an acknowledgement tally, acked of total, each defaulting to zero.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManagerMessageAckCount(
    val acked: Int = 0,
    val total: Int = 0,
)
