/*
 * Runs one event operation and pushes its outcome into the view model's state flows. Index 2
 * fetches the detail, moving event state through Loading to Success, Error or NetworkError and
 * deciding the frame state. Any other index performs an action through EventActionCoroutine and,
 * only on success, calls loadEvent to refetch with index 2.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import kotlinx.coroutines.launch
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper.safeApiCall
import uistate.LabUiState

class EventLoadCoroutine(
    private val caseIndex: Int,
    private val viewModel: EventViewModel,
    private val eventId: String,
) {
    suspend fun run() {
        // Actions reload the event once the server accepted them
        if (caseIndex != 2) {
            // Action failures are dropped here, so the screen keeps its current state.
            when (safeApiCall { EventActionCoroutine(caseIndex, viewModel, eventId).run() }) {
                is ApiSuccess<*> -> viewModel.loadEvent(eventId)
                is ErrorResponse -> {}
                is ApiEmpty -> {}
            }
            return
        }

        viewModel.mutableEventState.value = LabUiState.Loading
        // Frame state is reset before the request so an earlier event's image is not shown while
        // loading.
        viewModel.mutableFrameState.value = ItemStateReady
        when (val result = safeApiCall { EventActionCoroutine(caseIndex, viewModel, eventId).run() }) {
            is ApiSuccess<*> -> {
                // The cast holds because index 2 maps to getEventDetail.
                val data = result.data as EventResponse
                viewModel.mutableEventState.value = LabUiState.Success(data)
                val frameIds = data.frameCandidates
                if (!frameIds.isNullOrEmpty()) {
                    viewModel.viewModelScope.launch {
                        SuspendTask(frameIds, viewModel).run()
                    }
                } else {
                    viewModel.mutableFrameState.value = FrameEmpty
                }
            }
            is ErrorResponse -> viewModel.mutableEventState.value = LabUiState.Error(result.body ?: result.message)
            is ApiEmpty -> viewModel.mutableEventState.value = LabUiState.NetworkError
        }
    }
}
