package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabCameraResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabDeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse

/** One camera of a lab, as the camera lists show it. */
data class LabCameraSummary(
    val id: String,
    val name: String,
    val streamKey: String?,
    val deviceId: String?,
    val zoneId: String,
    val zoneName: String,
    val isPtz: Boolean,
) {
    companion object {
        /** An unnamed camera is called "<device> CH<n>". */
        fun of(camera: LabCameraResponse, device: LabDeviceResponse, zone: LabOverviewResponse) = LabCameraSummary(
            id = camera.id,
            name = camera.name?.takeIf { it.isNotBlank() } ?: "${device.name} CH${camera.channelNo ?: 1}",
            streamKey = camera.streamKey,
            deviceId = camera.deviceId ?: device.id,
            zoneId = zone.id,
            zoneName = zone.name,
            isPtz = camera.isPtz,
        )
    }
}

typealias SlotCamera = LabCameraSummary
typealias CctvZoneInfo = LabOverviewResponse

/** The lab list has loaded. */
object LabLoaded : LabState
