/*
 * One page of device results; a missing items, total, page or size takes the default below.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceListResponse(
    val items: List<DeviceResponse> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val size: Int = 20,
)
