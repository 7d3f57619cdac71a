package com.jaldatro.safetyai_android.feature.approval

import status.WorkStatus

/** List requests for the approval screen; callers wrap the raw responses. */
class ApprovalListLoader(private val viewModel: ApprovalViewModel) {

    /** Submitted work plans. */
    suspend fun loadSubmittedWorkPlans() =
        viewModel.workPlanApi.getWorkPlans(size = 50, status = WorkStatus.SUBMITTED.code)

    /** Pending work-stop requests. */
    suspend fun loadPendingWorkStops() =
        viewModel.welneVanApi.listWelneVanRequests("PENDING")

    /** Work plans without a status filter. */
    suspend fun loadAllWorkPlans() =
        viewModel.workPlanApi.getWorkPlans(size = 100)
}
