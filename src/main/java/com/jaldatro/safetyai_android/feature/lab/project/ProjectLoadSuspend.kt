package com.jaldatro.safetyai_android.feature.lab.project

import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper.safeApiCall

/** Shows the loading state, then replaces it with the outcome of fetching the project. */
suspend fun LabProjectViewModel2.loadProjectDetail(projectId: String) {
    // Set before the fetch so that a reload shows loading instead of the previous outcome.
    projectState.value = UiState.Loading
    val outcome = safeApiCall {
        labApi.getProject(projectId)
    }
    // The payload is cast to LabProjectDetailResponse, and any other type throws
    // ClassCastException.
    projectState.value = when (outcome) {
        is ApiSuccess -> UiState.Ready(outcome.data as LabProjectDetailResponse)

        is ErrorResponse -> UiState.Error(outcome.message)

        is ApiEmpty -> UiState.Empty
    }
}

suspend fun LabProjectViewModel2.loadRecordCount(projectId: String) {
    // The form kind literal here matches the "CHECKLIST"/"TBM" strings used for the header title.
    tbmRecordCount.value = countDraftRecords(projectId, "TBM")
}

suspend fun LabProjectViewModel2.loadChecklistRecordCount(projectId: String) {
    checklistRecordCount.value = countDraftRecords(projectId, "CHECKLIST")
}

/** Stores the number of project documents, or null when they could not be fetched. */
suspend fun LabProjectViewModel2.loadPendingCount(projectId: String) {
    val outcome = safeApiCall { labApi.getProjectDocuments(projectId) }
    // Empty documents give 0; a failed fetch or a null list gives null, so 0 and null stay
    // distinct.
    pendingCount.value =
        when (outcome) {
            is ApiSuccess -> (outcome.data as List<*>?)?.size
            else -> null
        }
}
