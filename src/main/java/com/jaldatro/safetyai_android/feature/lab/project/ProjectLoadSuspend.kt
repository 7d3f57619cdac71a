package com.jaldatro.safetyai_android.feature.lab.project

import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse

/** Shows the loading state, then replaces it with the outcome of fetching the project. */
suspend fun LabProjectViewModel.loadProjectDetail(projectId: String) {
    // Set before the fetch so that a reload shows loading instead of the previous outcome.
    projectState.value = LoadingState
    val outcome = q0.b_2.j {
        labApi.getProject(projectId)
    }
    // The payload is cast to LabProjectDetailResponse, and any other type throws
    // ClassCastException.
    projectState.value = when (outcome) {
        is yc.c_2 -> ReadyState(outcome.a as LabProjectDetailResponse)

        is yc.a_2 -> ErrorState(outcome.b)

        is yc.b_2 -> EmptyState
    }
}

suspend fun LabProjectViewModel.loadRecordCount(projectId: String) {
    // The form kind literal here matches the "CHECKLIST"/"TBM" strings used for the header title.
    tbmRecordCount.value = countDraftRecords(projectId, "TBM")
}

suspend fun LabProjectViewModel.loadChecklistRecordCount(projectId: String) {
    checklistRecordCount.value = countDraftRecords(projectId, "CHECKLIST")
}

/** Stores the number of project documents, or null when they could not be fetched. */
suspend fun LabProjectViewModel.loadPendingCount(projectId: String) {
    val outcome = q0.b_2.j { labApi.getProjectDocuments(projectId) }
    // Empty documents give 0; a failed fetch or a null list gives null, so 0 and null stay
    // distinct.
    pendingCount.value =
        when (outcome) {
            is yc.c_2 -> (outcome.a as List<*>?)?.size
            else -> null
        }
}
