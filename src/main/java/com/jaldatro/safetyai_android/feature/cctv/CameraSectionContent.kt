/*
 * Chooses what the CCTV screen body shows from the work-plan load state: a progress indicator, the
 * loaded cameras, or an error prompt. On success, every device's assigned cameras are flattened
 * into (camera, serial, device id) triples. If a camera is already selected, its detail view
 * replaces the list. Otherwise the cameras appear either in a fixed grid that fits the screen or
 * in a scrolling lazy grid headed by the work plan. Both layouts set the selected camera and name
 * on click, and the detail view's back action clears them. That sends the next recomposition back
 * to the list.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaldatro.safetyai_android.core.common.UiState
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.app.LambdaDispatcher

import components.showProgressIndicator
import components.showTitleWithOptionalAction
import app.stream.StreamTarget

class CameraSectionContent(
    private val isGridLayout: Boolean,
    private val columnCount: Int,
    private val selectedCameras: State<Set<String>>,
    private val cameraEvents: State<Map<String, EventResponse>>,
    private val viewModel: CctvViewModel,
    private val errorMessage: String,
    private val uiState: State<UiState<WorkPlanDetailResponse>>,
    private val selectedCamera: MutableState<StreamTarget?>,
    private val selectedCameraName: MutableState<String?>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Any state other than loading, success or error renders nothing.
        when (val state = uiState.value) {
            is UiState.Loading -> {
                showProgressIndicator(
                    modifier = Modifier.padding(innerPadding)
                )
            }

            is UiState.Success -> {
                // Devices with no assigned cameras, and a null device list, add nothing, so an
                // empty result still shows the layout with zero tiles. The list is rebuilt on
                // every recomposition of this branch.
                val cameraItems = (state.data.devices ?: emptyList())
                    .flatMapTo(ArrayList()) { device ->
                        device.assignedCameras?.cameras.orEmpty()
                            .map { camera -> Triple(camera, device.deviceSerial, device.deviceId) }
                    }

                // A non-null selection takes over the whole success area. Both holders are cleared
                // together on back, so a stale name never outlives its target.
                if (selectedCamera.value != null) {
                    CameraDetailView(
                        selectedCamera = selectedCamera.value!!,
                        selectedCameraName = selectedCameraName.value,
                        onBack = {
                            selectedCamera.value = null
                            selectedCameraName.value = null
                        }
                    )
                } else {
                    // The fixed layout sizes every tile by weight so all cameras share the
                    // available space without scrolling. The lazy grid instead uses the configured
                    // column count and scrolls.
                    if (isGridLayout) {
                        val cameraItems2 = cameraItems
                        val selectedCameras2 = selectedCameras
                        val cameraEvents2 = cameraEvents
                        val size = cameraItems2.size
                        // Column count grows with the number of cameras
                        val columns = when {
                            // A count of 0 or 1 gives 1 column, 2 to 4 give 2, 5 to 9 give 3, and
                            // 10 or more give 4; for example, 7 cameras give 3 columns.
                            size <= 1 -> 1
                            size <= 2 || size <= 4 -> 2
                            size <= 6 || size <= 9 -> 3
                            else -> 4
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding)
                                .padding(2.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            // Ceiling division: 7 cameras in 3 columns give (7 + 2) / 3 = 3 rows,
                            // and the last row holds one tile and two spacers. With zero cameras
                            // this is 0, so no rows are drawn.
                            val rows = (cameraItems2.size + columns - 1) / columns

                            // Each row takes an equal weight of the column height, so every row
                            // has the same height however many rows there are.
                            repeat(rows) { rowIndex ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f),
                                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                                ) {
                                    repeat(columns) { colIndex ->
                                        val index = rowIndex * columns + colIndex
                                        if (index >= cameraItems2.size) {
                                            // Keeps the last row's tiles the same width
                                            Spacer(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .fillMaxHeight()
                                            )
                                        } else {
                                            val (camera, deviceSerial, deviceId) = cameraItems2[index]
                                            val name = cameraTitle(
                                                camera, deviceSerial,
                                                selectedCameras2.value,
                                                index, cameraItems2.size
                                            )
                                            val target = StreamTarget(name, deviceId, camera.cameraId)
                                            // A tile is live, and therefore clickable, when its
                                            // target has camera ids or its key is in the selected
                                            // stream set.
                                            val isLive =
                                                target.hasCameraIds || name in selectedCameras2.value
                                            val channelNo =
                                                camera.name
                                                    ?: channelNumber(camera.rtspUrl)?.let { "채널 $it" }
                                                    ?: "카메라"
                                            // Tiles here always use compact mode with RTSP off,
                                            // unlike the lazy-grid cells, which use
                                            // MonitorCameraTile.
                                            CameraTile(
                                                streamTarget = target,
                                                channelNo = channelNo,
                                                isLive = isLive,
                                                isRTSP = false,
                                                event = cameraEvents2.value[camera.cameraId]
                                                    ?: cameraEvents2.value[channelNo],
                                                isCompactMode = true,
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .fillMaxHeight(),
                                                onClick = {
                                                    if (isLive) {
                                                        selectedCamera.value = target
                                                        selectedCameraName.value = channelNo
                                                    }
                                                }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        val cameraItems3 = cameraItems
                        val selectedCameras3 = selectedCameras
                        val cameraEvents3 = cameraEvents
                        val workPlan = state.data
                        // The remember keys are the work plan, the rebuilt list and the two State
                        // holders themselves. Selection and event changes reach the cells through
                        // those holders' values without creating a new content object.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(columnCount),
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding),
                            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            content = remember(workPlan, cameraItems3, selectedCameras3, cameraEvents3) {
                                CameraGridContent(
                                    devices = cameraItems3,
                                    workPlan = workPlan,
                                    selectedCameras = selectedCameras3,
                                    cameraEvents = cameraEvents3,
                                    selectedCamera = selectedCamera,
                                    selectedCameraName = selectedCameraName
                                )
                            }
                        )
                    }
                }
            }

            is UiState.Error -> showTitleWithOptionalAction(
                title = "영상 정보를 불러오지 못했습니다",
                onClick = remember(viewModel, errorMessage) {
                    // Remembered on the view model and error message, so the same click handler is
                    // reused until either changes.
                    LambdaDispatcher(arity = 9, data = viewModel, data2 = errorMessage)
                },
                modifier = Modifier.padding(innerPadding)
            )

            else -> {}
        }
    }
}
