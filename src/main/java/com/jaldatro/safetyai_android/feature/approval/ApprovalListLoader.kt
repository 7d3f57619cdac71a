/*
 * Builds the approval screen's state by fetching work-stop requests and work plans at the same
 * time and merging them into one list. Stop requests with no plan title get one from a full work
 * plan list, fetched only when needed. Each stop request is given the minutes since it was created
 * and sorted, then submitted plans are placed ahead of them as start approvals. ApprovalListLoader
 * holds the raw list calls, and loadApprovalList works through the view model's fetch methods.
 */
package com.jaldatro.safetyai_android.feature.approval

import app.ui.common.WorkPlanStatus
import app.network.ApiEmpty
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanListResponse
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanRequestResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import net.zenbevio.ApiHelper
import uistate.ErrorState
import uistate.NetworkErrorState
import uistate.SuccessState
import uistate.UiState
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** List requests for the approval screen; callers wrap the raw responses. */
class ApprovalListLoader(private val viewModel: ApprovalViewModel) {

    /** Submitted work plans. */
    suspend fun loadSubmittedWorkPlans() =
        viewModel.workPlanApi.getWorkPlans(size = 50, status = WorkPlanStatus.SUBMITTED.code)

    /** Pending work-stop requests. */
    suspend fun loadPendingWorkStops() =
        viewModel.welneVanApi.listWelneVanRequests("PENDING")

    /** Work plans without a status filter. */
    suspend fun loadAllWorkPlans() =
        viewModel.workPlanApi.getWorkPlans(size = 100)
}

// Copied from ota/ApprovalListLoader.kt (the approval list loader, approval code), names repointed.
suspend fun CoroutineScope.loadApprovalList(viewModel: ApprovalViewModel): UiState {
    var workPlanTitles: Map<String, String> = emptyMap()

    // Both calls are started before either is awaited, so the two requests run at the same time in
    // the caller's scope.
    val stopsDeferred = async { viewModel.fetchWorkStops() }
    val plansDeferred = async { viewModel.fetchWorkPlans() }
    val stopsResult = stopsDeferred.await()
    val plansResult = plansDeferred.await()

    // Any result other than ApiSuccess gives null here, so one source can fail while the other
    // still fills the list.
    val stops = (stopsResult as? ApiSuccess<*>)?.data as WelneVanListResponse?
    @Suppress("UNCHECKED_CAST")
    val plans = (plansResult as? ApiSuccess<*>)?.data as PaginatedResponse<WorkPlanResponse>?

    if (stops == null && plans == null) {
        // This is reached only when both sources failed. If neither result was ApiEmpty, an error
        // message is shown; if either was ApiEmpty, the network error state is used instead. For
        // example, an ErrorResponse for stops and ApiEmpty for plans gives NetworkErrorState.
        if (stopsResult !is ApiEmpty && plansResult !is ApiEmpty) {
            return ErrorState("\uc2b9\uc778 \ubaa9\ub85d\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4")
        }
        return NetworkErrorState
    }

    // Taken once so that every elapsed value is measured from the same moment.
    val now = System.currentTimeMillis()
    val requests: List<WelneVanRequestResponse> = stops?.items ?: emptyList()

    // Requests without a plan title get it from the full work plan list.
    if (requests.any { it.workPlanTitle.isNullOrBlank() }) {
        // If this call does not succeed, titles stays null and the map stays empty, so requests
        // without a title still have a null title.
        val allPlansResult = ApiHelper.safeApiCall { viewModel.fetchAllWorkPlans() }
        @Suppress("UNCHECKED_CAST")
        val titles = ((allPlansResult as? ApiSuccess<*>)?.data as PaginatedResponse<WorkPlanResponse>?)
            ?.items
            ?.associate { it.id to it.title }
        if (titles != null) {
            workPlanTitles = titles
        }
    }

    val stopItems = requests.map { request ->
        val title = request.workPlanTitle
        val resolved = if (title != null && !title.isBlank()) {
            request
        } else {
            // The title is looked up by workPlanId; an id missing from the map sets the title to
            // null.
            request.copy(workPlanTitle = workPlanTitles[request.workPlanId])
        }
        val createdAt = request.createdAt
        // Minutes since creation; offset timestamps first, then local ones read as UTC.
        val elapsedMinutes = if (createdAt != null) {
            // Integer division truncates. For example, created at 10:00:30 with now at 10:05:00
            // gives 270000 ms / 60000 = 4 minutes. A timestamp in the future is clamped to 0.
            runCatching {
                ((now - OffsetDateTime.parse(createdAt).toInstant().toEpochMilli()) / 60000L).coerceAtLeast(0L)
            }.getOrElse {
                // Runs only if offset parsing threw; if this local parse also fails, the value is
                // null and sorting treats it as 0.
                runCatching {
                    ((now - LocalDateTime.parse(createdAt).toInstant(ZoneOffset.UTC).toEpochMilli()) / 60000L)
                        .coerceAtLeast(0L)
                }.getOrNull()
            }
        } else {
            null
        }
        StopApproval(resolved, elapsedMinutes)
    }

    // Sorted as ApprovalComparator(0) then ThenByComparator 0 and 1: stop requests before resume
    // requests, then those over their SLA first, then the longest wait (none counts as 0).
    val sortedStops = stopItems.sortedWith(
        compareBy<StopApproval> { it.request.isResume }
            .thenByDescending { it.isOverSla }
            .thenByDescending { it.elapsedMinutes ?: 0L }
    )

    // Only plans whose status maps to SUBMITTED become start approvals.
    val startItems = (plans?.items ?: emptyList())
        .filter { WorkPlanStatus.from(it.status) == WorkPlanStatus.SUBMITTED }
        .map { StartApproval(it) }

    // Start approvals always come before every stop item, however long a stop has waited.
    val items = startItems + sortedStops
    val pendingStopCount = sortedStops.count { !it.request.isResume }
    val pendingResumeCount = sortedStops.count { it.request.isResume }

    // The stop and resume counts come from the stop items only, and the start count is the number
    // of filtered plans.
    return SuccessState(ApprovalUiData(ArrayList(items), pendingStopCount, pendingResumeCount, startItems.size))
}
