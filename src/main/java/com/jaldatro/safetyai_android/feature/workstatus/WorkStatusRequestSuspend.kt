/*
 * Maps kind to one API call: kinds 0–2 pass reason straight through as the request argument, and
 * any other kind posts a resume request for workId with the reason trimmed.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import com.jaldatro.safetyai_android.data.remote.dto.WorkResumeRequest

suspend fun WorkStatusRequestSuspend(kind: Int, viewModel: WorkStatusViewModel, reason: String): Any? {
    return when (kind) {
        0 -> viewModel.workPlanApi.getWorkPlanHistory(reason)
        1 -> viewModel.workPlanApi.getWorkPlanMonitor(reason)
        2 -> viewModel.welneVanApi.getWelneVanHistory(reason)
        else -> viewModel.welneVanApi.createResumeRequest(
            viewModel.workId,
            WorkResumeRequest(reason.trim())
        )
    }
}
