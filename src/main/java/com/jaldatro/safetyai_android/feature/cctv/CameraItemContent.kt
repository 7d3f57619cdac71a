/*
 * Renders one grid cell from its position in the flattened list of (camera, device serial, device
 * id) triples. It derives a stream target and a display label, and marks the tile live when the
 * target has camera ids or its key is among the selected streams. Clicking a live tile writes the
 * target and the label into the shared selection states.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.jaldatro.safetyai_android.data.remote.dto.AssignedCamera
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse

import app.stream.StreamTarget

class CameraItemContent(
    private val cameraItems: ArrayList<Triple<AssignedCamera, String, String>>,
    private val cameras: ArrayList<Triple<AssignedCamera, String, String>>,
    private val selectedCameras: State<Set<String>>,
    private val cameraEvents: State<Map<String, EventResponse>>,
    private val selectedCamera: MutableState<StreamTarget?>,
    private val selectedCameraName: MutableState<String?>
) {
    @Composable
    operator fun invoke(
        lazyGridItemScope: LazyGridItemScope,
        index: Int
    ) {
        // Destructuring is positional, so the triple order must match how CameraSectionContent
        // builds it; the serial serves as the default group id.
        val (camera, deviceSerial, deviceId) = cameraItems[index]
        val name = cameraKey(
            camera = camera,
            defaultGroupId = deviceSerial,
            streamKeys = selectedCameras.value,
            index = index,
            cameraCount = cameras.size
        )
        val streamTarget = StreamTarget(name, deviceId, camera.cameraId)
        val isLive = streamTarget.hasCameraIds || name in selectedCameras.value
        // The label falls back from the camera's own name, to a channel label parsed from its RTSP
        // URL, to a fixed generic word.
        val channelNo = camera.name
            ?: parseChannel(camera.rtspUrl)?.let { "채널 $it" }
            ?: "카메라"
        // The event lookup tries the camera id first and then the label, so events keyed either
        // way reach the tile.
        MonitorCameraTile(
            target = streamTarget,
            label = channelNo,
            isLive = isLive,
            response = cameraEvents.value[camera.cameraId] ?: cameraEvents.value[channelNo],
            onClick = {
                if (isLive) {
                    selectedCamera.value = streamTarget
                    selectedCameraName.value = channelNo
                }
            }
        )
    }
}
