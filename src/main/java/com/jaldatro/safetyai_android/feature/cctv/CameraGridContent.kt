/*
 * Builds the contents of the list-style camera grid as a function object over LazyGridScope. It
 * emits one full-width header with the work plan and its camera count, then one cell per flattened
 * camera entry. Each cell hands off to CameraItemContent by index, passing the same list and the
 * shared selection and event states. Clicks in a cell therefore write straight into selection
 * holders owned by the caller.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.jaldatro.safetyai_android.data.remote.dto.AssignedCamera
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse

import app.stream.StreamTarget

class CameraGridContent(
    private val devices: ArrayList<Triple<AssignedCamera, String, String>>,
    private val workPlan: WorkPlanDetailResponse,
    private val selectedCameras: State<Set<String>>,
    private val cameraEvents: State<Map<String, EventResponse>>,
    private val selectedCamera: MutableState<StreamTarget?>,
    private val selectedCameraName: MutableState<String?>
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        val cameraItems = devices

        // Section header as single full-width item
        lazyGridScope.item(span = { GridItemSpan(maxLineSpan) }) {
            WorkPlanDetail(
                response = workPlan,
                cameraCount = cameraItems.size
            )
        }

        // Camera items
        lazyGridScope.itemsIndexed(cameraItems) { index, _ ->
            CameraItemContent(
                cameraItems = cameraItems,
                cameras = cameraItems,
                selectedCameras = selectedCameras,
                cameraEvents = cameraEvents,
                selectedCamera = selectedCamera,
                selectedCameraName = selectedCameraName
            ).invoke(this, index)
        }
    }
}
