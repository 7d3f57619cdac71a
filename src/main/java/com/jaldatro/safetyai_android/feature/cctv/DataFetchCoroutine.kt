/*
 * Thin wrappers that reach the view model's APIs for work plans with status APPROVED or
 * IN_PROGRESS, MediaMTX paths, and the 20 most recent events.
 */
package com.jaldatro.safetyai_android.feature.cctv

internal class DataFetchCoroutine(val viewModel: CctvViewModel) {
    suspend fun fetchWorkPlans() = viewModel.workPlanApi.getWorkPlans(
        status = "APPROVED,IN_PROGRESS",
    )
    suspend fun fetchPaths() = viewModel.mediaMtxApi.getPathList()
    suspend fun fetchEvents() = viewModel.eventApi.getEvents(size = 20)
}
