/*
 * Carries out one of two document actions through safeApiCall and turns each outcome into
 * view-model state or a message sent on the view model's event channel. Case 0 deletes the
 * document with DocumentRequestLambda case 0, and every other index fetches its detail with case 1
 * and loads it into the detail, form and selection states. In both branches an error response
 * reports its code and an empty result sends a fixed message.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper.safeApiCall

class DeleteDocumentLambda(private val caseIndex: Int, private val viewModel: WorkPlanDocumentViewModel, private val documentId: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val channel = viewModel.eventChannel
        when (caseIndex) {
            0 -> {
                when (val r = safeApiCall { DocumentRequestLambda(0, viewModel, documentId).invoke() }) {
                    is ApiSuccess -> {
                        channel.send("\uC0AD\uC81C\uD588\uC2B5\uB2C8\uB2E4")
                        // Selections are reset only when the deleted document is the one whose
                        // detail is currently open, so deleting another entry leaves the open
                        // detail untouched.
                        if (viewModel.documentDetailState.value?.id == documentId) viewModel.resetSelections()
                        viewModel.loadDocuments()
                    }
                    is ErrorResponse -> channel.send("\uC0AD\uC81C \uC2E4\uD328 (${r.code})")
                    is ApiEmpty -> channel.send("\uB124\uD2B8\uC6CC\uD06C \uC624\uB958")
                }
            }
            else -> {
                when (val r = safeApiCall { DocumentRequestLambda(1, viewModel, documentId).invoke() }) {
                    is ApiSuccess -> {
                        // The request returns Any, so the data is cast here, and any other type
                        // throws ClassCastException.
                        val detail = r.data as WorkPlanDocumentDetail
                        viewModel.documentDetailState.value = detail
                        viewModel.formDataState.value = detail.formData ?: emptyMap()
                        viewModel.selectionState.value = (detail.workTypes ?: emptyList()).toSet()
                        // Extraction still in progress: keep polling in the background
                        if (detail.extractStatus in listOf("PENDING", "RUNNING")) {
                            // This is launched rather than awaited, so invoke returns while
                            // polling carries on.
                            viewModel.viewModelScope.launch { viewModel.startPolling(documentId) }
                        }
                    }
                    is ErrorResponse -> channel.send("\uBB38\uC11C\uB97C \uC5F4\uC9C0 \uBABB\uD588\uC2B5\uB2C8\uB2E4 (${r.code})")
                    is ApiEmpty -> channel.send("\uB124\uD2B8\uC6CC\uD06C \uC624\uB958")
                }
            }
        }
    }
}
