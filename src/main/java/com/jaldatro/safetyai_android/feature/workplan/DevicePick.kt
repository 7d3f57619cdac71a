/*
 * Pairs a device with an optional role, which defaults to null.
 */
package com.jaldatro.safetyai_android.feature.workplan

import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse

data class DevicePick(val device: DeviceResponse, val role: String? = null)
