package com.jaldatro.safetyai_android.feature.workstatus

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiEmpty
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.ui.common.WorkPlanStatus
import app.welnevan.WelneVanMediaState
import app.welnevan.WelneVanRequester
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanHistoryItem
import com.jaldatro.safetyai_android.data.remote.dto.WorkMonitorResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanHistoryItem
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import workstatusstate.WorkStatusFailed
import workstatusstate.WorkStatusLoaded
import workstatusstate.WorkStatusLoading
import workstatusstate.WorkStatusNetworkError
import workstatusstate.WorkStatusState

/** Title and text of the dialog shown while the stop request takes its evidence photo. */
data class WorkStatusNotice(val title: String, val message: String)

/**
 * Work status of one plan (route work_status/{plan_id}): monitor, stop history and approval
 * history, plus the stop request (through [WelneVanRequester]) and the resume request.
 */
class WorkStatusViewModel(
    internal val workPlanApi: WorkPlanApi,
    internal val welneVanApi: WelneVanApi,
    private val welneVanRequester: WelneVanRequester,
) : ViewModel() {

    /** The plan shown; empty until [load] runs. */
    var workId: String = ""
        private set

    private val _uiState = MutableStateFlow<WorkStatusState>(WorkStatusLoading)
    val uiState: StateFlow<WorkStatusState> = _uiState.asStateFlow()

    /** One-off texts for the user (results of the stop and resume requests), shown as toasts. */
    internal val messages = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** Set while the stop request captures or uploads its photo; null otherwise. */
    val notice: StateFlow<WorkStatusNotice?> = welneVanRequester.mediaState
        .map { state ->
            when (state) {
                is WelneVanMediaState.Capturing -> WorkStatusNotice("위험 상황 촬영 중", "작업 중지 증빙 사진을 촬영합니다")
                is WelneVanMediaState.Uploading -> WorkStatusNotice("사진 전송 중", "촬영한 ${state.count}장을 전송합니다")
                null -> null
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var messageJob: Job? = null

    /** Shows [messages] as toasts for as long as the view model lives; later calls do nothing. */
    fun start(context: Context) {
        if (messageJob?.isActive == true) return
        val appContext = context.applicationContext
        messageJob = viewModelScope.launch {
            messages.collect { Toast.makeText(appContext, it, Toast.LENGTH_SHORT).show() }
        }
    }

    fun load(planId: String) {
        workId = planId
        loadWorkStatus(planId)
    }

    /** Reloads the plan; the screen keeps what it shows until the new state arrives. */
    fun loadWorkStatus(planId: String) {
        viewModelScope.launch {
            if (_uiState.value !is WorkStatusLoaded) _uiState.value = WorkStatusLoading
            _uiState.value = coroutineScope { loadWorkStatus(this@WorkStatusViewModel, planId) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal suspend fun fetchPlanHistory(planId: String) = WorkStatusLaunchCoroutine(0, this, planId) as ApiResult<*>

    @Suppress("UNCHECKED_CAST")
    internal suspend fun fetchMonitor(planId: String) = WorkStatusLaunchCoroutine(1, this, planId) as ApiResult<WorkMonitorResponse>

    @Suppress("UNCHECKED_CAST")
    internal suspend fun fetchStopHistory(planId: String) = WorkStatusLaunchCoroutine(2, this, planId) as ApiResult<*>

    /** Work-stop request for this plan, with an evidence photo; the status reloads when it went through. */
    fun requestStop(reason: String) {
        if (workId.isEmpty()) return
        viewModelScope.launch {
            val result = welneVanRequester.requestStop(workId, reason, requireWelneVan = true)
            messages.emit(result.message)
            if (result.ok) loadWorkStatus(workId)
        }
    }

    /** Resume request (the server answers 409 when no stop was approved); a blank reason sends nothing. */
    fun requestResume(reason: String) {
        if (workId.isEmpty() || reason.isBlank()) return
        viewModelScope.launch { WorkStatusLaunchCoroutine(3, this@WorkStatusViewModel, reason) }
    }

    companion object {
        /** "MM-dd HH:mm" in the device zone; text that is not a timestamp is shown cut to 16 characters. */
        @JvmStatic
        fun formatTimestamp(iso: String): String {
            val time = runCatching { OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }
                .getOrElse { runCatching { LocalDateTime.parse(iso) }.getOrNull() }
                ?: return iso.take(16).replace('T', ' ')
            return "%02d-%02d %02d:%02d".format(time.monthValue, time.dayOfMonth, time.hour, time.minute)
        }
    }
}

/** Approved plans and plans past approval (under way or done). */
private fun WorkPlanStatus.isApproved(): Boolean =
    this == WorkPlanStatus.APPROVED || this == WorkPlanStatus.IN_PROGRESS || this == WorkPlanStatus.COMPLETED

// Copied from feature/cctv/SuspendStateMachine.loadWorkStatus (the work-status loader), names repointed.
private suspend fun CoroutineScope.loadWorkStatus(viewModel: WorkStatusViewModel, monitorId: String): WorkStatusState {
    // All three requests run concurrently. Only the monitor result decides the outcome, and
    // failed history calls degrade to empty lists.
    val monitorDeferred = async { viewModel.fetchMonitor(monitorId) }
    val stopHistoryDeferred = async { viewModel.fetchStopHistory(monitorId) }
    val planHistoryDeferred = async { viewModel.fetchPlanHistory(monitorId) }

    val monitorResult = monitorDeferred.await()
    val stopHistory: List<WelneVanHistoryItem> =
        (stopHistoryDeferred.await() as? ApiSuccess<List<WelneVanHistoryItem>>)?.data ?: emptyList()
    val planHistory: List<WorkPlanHistoryItem> =
        (planHistoryDeferred.await() as? ApiSuccess<List<WorkPlanHistoryItem>>)?.data ?: emptyList()

    return when (monitorResult) {
        is ApiEmpty -> WorkStatusNetworkError
        is ErrorResponse -> {
            val code = monitorResult.code
            // A 404 gets its own message. Any other code is appended in parentheses, for
            // example "(500)".
            WorkStatusFailed(
                if (code == 404) "\uc791\uc5c5\uc744 \ucc3e\uc744 \uc218 \uc5c6\uac70\ub098 \uc811\uadfc \uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4"
                else "\uc791\uc5c5 \ud604\ud669\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4 (" + code + ")"
            )
        }
        is ApiSuccess -> {
            val response = monitorResult.data
            val workPlan = response.workPlan
            val planStatus = WorkPlanStatus.from(workPlan.status)
            val statusLabel = planStatus.label

            val rows = buildList {
                val approval = response.approval
                // Fall back to the latest approval entry in the plan history.
                val approvedAt = approval?.approvedAt
                    ?: planHistory.lastOrNull {
                        it.action.equals("APPROVE", ignoreCase = true) ||
                            it.toStatus.equals("APPROVED", ignoreCase = true)
                    }?.createdAt

                // The approval value and tone branches must stay in the same order, with the
                // approved check first.
                val approvalValue = when {
                    planStatus.isApproved() -> "\uc2b9\uc778\ub428"
                    planStatus == WorkPlanStatus.SUBMITTED -> "\uc2b9\uc778 \ub300\uae30"
                    planStatus == WorkPlanStatus.REJECTED -> "\ubc18\ub824\ub428"
                    else -> statusLabel
                }
                val approvalTone = when {
                    planStatus.isApproved() -> StatusTone.OK
                    planStatus == WorkPlanStatus.SUBMITTED -> StatusTone.WARN
                    planStatus == WorkPlanStatus.REJECTED -> StatusTone.DANGER
                    else -> StatusTone.NONE
                }
                // A rejected plan shows the rejection reason, which may be null. Any other
                // status shows the formatted approval time, or null if none is found.
                val approvalDetail = if (planStatus == WorkPlanStatus.REJECTED) approval?.rejectedReason
                    else approvedAt?.let { WorkStatusViewModel.formatTimestamp(it) }
                add(StatusRow("approval", "\uc2b9\uc778 \uc0c1\ud0dc", approvalValue, approvalDetail, approvalTone,
                    planHistory.isNotEmpty()))

                add(StatusRow("document", "\uc791\uc5c5\uacc4\ud68d\uc11c", "\ubcf4\uae30 \u00b7 \uc218\uc815", null,
                    StatusTone.NONE, true))

                val tbmStatus = response.workPlan.tbmStatus
                // English status codes match case-insensitively, and the localized literals
                // match exactly.
                val tbmDone = tbmStatus.equals("COMPLETED", ignoreCase = true) || tbmStatus == "\uc644\ub8cc"
                val tbmInProgress = tbmStatus.equals("IN_PROGRESS", ignoreCase = true) || tbmStatus == "\uc9c4\ud589\uc911"
                val tbmValue = when {
                    tbmDone -> "\uc644\ub8cc"
                    tbmInProgress -> "\uc9c4\ud589 \uc911"
                    // An unrecognized non-blank status gets the third value and a DANGER tone.
                    // Null or blank falls through to the last value with no tone.
                    tbmStatus != null && !tbmStatus.isBlank() -> "\ubbf8\uc2e4\uc2dc"
                    else -> "\uc815\ubcf4 \uc5c6\uc74c"
                }
                val tbmJoined = buildList {
                    response.workPlan.tbmCompletedAt?.let { add(WorkStatusViewModel.formatTimestamp(it)) }
                    if (response.checklistTotal > 0)
                        add("\uccb4\ud06c\ub9ac\uc2a4\ud2b8 " + response.checklistTotal + "\ud56d\ubaa9")
                }.joinToString(" \u00b7 ")
                // With no completion time and a checklist total of 0, the detail is null. With
                // a total of 5 and no time, only the checklist part appears.
                val tbmDetail = if (tbmJoined.isBlank()) null else tbmJoined
                val tbmTone = when {
                    tbmDone -> StatusTone.OK
                    tbmInProgress -> StatusTone.WARN
                    tbmStatus != null && !tbmStatus.isBlank() -> StatusTone.DANGER
                    else -> StatusTone.NONE
                }
                add(StatusRow("tbm", "TBM \uc774\ud589", tbmValue, tbmDetail, tbmTone, true))

                val healthTotalCount = response.healthTotalCount
                val healthFailCount = response.healthFailCount
                val workerCount = response.workers?.size ?: 0
                // The clamp covers more measurements than workers. With 10 workers and 7
                // measured this gives 3, while with 10 workers and 12 measured it gives 0, not
                // -2.
                val unmeasured = (workerCount - healthTotalCount).coerceAtLeast(0)
                add(when {
                    // Order matters: no measurements at all is checked before failures, then
                    // partial coverage, then all passing.
                    healthTotalCount == 0 -> StatusRow("pmis", "PMIS \uc774\ud589", "\ubbf8\uc2e4\uc2dc",
                        if (workerCount > 0) "${workerCount}\uba85 \uc804\uc6d0 \ubbf8\uce21\uc815"
                        else "\uac74\uac15\uc9c4\ub2e8 \uae30\ub85d \uc5c6\uc74c",
                        StatusTone.DANGER, false)
                    healthFailCount > 0 -> StatusRow("pmis", "PMIS \uc774\ud589",
                        "\ubd80\uc801\ud569 ${healthFailCount}\uba85",
                        listOfNotNull(
                            "\uce21\uc815 ${healthTotalCount}\uba85 \uc911",
                            if (unmeasured > 0) "\ubbf8\uce21\uc815 ${unmeasured}\uba85" else null
                        ).joinToString(" \u00b7 "),
                        StatusTone.DANGER, true)
                    // With 7 measured of 10 workers the detail reads "7/10" followed by 3
                    // unmeasured.
                    unmeasured > 0 -> StatusRow("pmis", "PMIS \uc774\ud589", "\ubd80\ubd84 \uc2e4\uc2dc",
                        "${healthTotalCount}/${workerCount}\uba85 \uce21\uc815 \u00b7 \ubbf8\uce21\uc815 ${unmeasured}\uba85",
                        StatusTone.WARN, true)
                    else -> StatusRow("pmis", "PMIS \uc774\ud589", "\uc774\uc0c1 \uc5c6\uc74c",
                        "${healthTotalCount}\uba85 \uc804\uc6d0 \uc801\ud569", StatusTone.OK, true)
                })

                val criticalEventCount = response.criticalEventCount
                val eventCountToday = response.eventCountToday
                add(when {
                    // Zero events wins first, so the critical count is consulted only when
                    // some events exist.
                    eventCountToday == 0 -> StatusRow("event", "AI \uc704\ud5d8 \uac10\uc9c0", "\uac10\uc9c0 \uc5c6\uc74c",
                        "\uc624\ub298", StatusTone.OK, false)
                    criticalEventCount > 0 -> StatusRow("event", "AI \uc704\ud5d8 \uac10\uc9c0",
                        "\uc704\ud5d8 ${criticalEventCount}\uac74", "\uc624\ub298 \ucd1d ${eventCountToday}\uac74",
                        StatusTone.DANGER, true)
                    else -> StatusRow("event", "AI \uc704\ud5d8 \uac10\uc9c0", "${eventCountToday}\uac74",
                        "\uc704\ud5d8 \ub4f1\uae09 \uc5c6\uc74c", StatusTone.WARN, true)
                })

                val echo = response.echo
                add(if (echo == null) {
                    StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac", "\uc815\ubcf4 \uc5c6\uc74c", null, StatusTone.NONE, false)
                }
                else {
                    // The suffix is added only when pending is positive, and is shared by the
                    // danger and total branches.
                    val pendingSuffix = if (echo.pending > 0) " \u00b7 \ucc98\ub9ac\ub300\uae30 " + echo.pending else ""
                    when {
                        echo.danger > 0 -> StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac",
                            "\uc704\ud5d8 \uac10\uc9c0 ${echo.danger}\uac74",
                            "\uc624\ub298 \ucd1d " + echo.total + "\uac74" + pendingSuffix, StatusTone.DANGER, true)
                        echo.total > 0 -> StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac", "${echo.total}\uac74",
                            "\uc704\ud5d8 \uc5c6\uc74c" + pendingSuffix, StatusTone.OK, true)
                        else -> StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac", "\uac10\uc9c0 \uc5c6\uc74c",
                            "\uc624\ub298", StatusTone.OK, false)
                    }
                })

                val welneVan = response.welneVan
                add(if (welneVan == null) {
                    // Without a work stop in the response, the pending count comes only from
                    // history entries whose status is PENDING. That count does not set the
                    // stop flags computed below.
                    val pendingCount = stopHistory.count { it.status.equals("PENDING", ignoreCase = true) }
                    if (pendingCount > 0)
                        StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc2b9\uc778 \ub300\uae30 ${pendingCount}\uac74",
                            "\uc989\uc2dc \ud655\uc778 \ud544\uc694", StatusTone.DANGER, true)
                    else
                        StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc694\uccad \uc5c6\uc74c", null, StatusTone.OK, false)
                }
                else {
                    // A pending request counts as a resume only when the last kind is RESUME.
                    // Any other last kind, including null, counts as a pending stop.
                    val resumePending = welneVan.pending && welneVan.lastKind.equals("RESUME", ignoreCase = true)
                    when {
                        // A pending stop request outranks the stopped state.
                        welneVan.pending && !resumePending -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0",
                            "\uc911\uc9c0 \uc694\uccad \uc2b9\uc778 \ub300\uae30",
                            welneVan.reason ?: "\uc989\uc2dc \ud655\uc778 \ud544\uc694", StatusTone.DANGER, true)
                        welneVan.isStopped && resumePending -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0",
                            "\uc911\uc9c0\ub428 \u00b7 \uc7ac\uac1c \uc2b9\uc778 \ub300\uae30", welneVan.reason,
                            StatusTone.DANGER, true)
                        // With a null reason, the detail starts directly with the separator.
                        welneVan.isStopped -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc911\uc9c0\ub428",
                            (welneVan.reason ?: "") +
                                " \u00b7 \uc7ac\uac1c\ud558\ub824\uba74 \uc2b9\uc778\uc774 \ud544\uc694\ud569\ub2c8\ub2e4",
                            StatusTone.DANGER, true)
                        resumePending -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc7ac\uac1c \uc2b9\uc778 \ub300\uae30",
                            welneVan.reason, StatusTone.WARN, true)
                        else -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc694\uccad \uc5c6\uc74c", null,
                            StatusTone.OK, true)
                    }
                })
            }

            val workTypeName = workPlan.workTypeName?.takeUnless { it.isBlank() }
            val supervisorName = workPlan.supervisorName?.takeUnless { it.isBlank() }
            val workerLabel = response.workers?.size?.takeIf { it > 0 }?.let { "${it}\uba85" }
            // Blank names and a zero worker count are dropped, so the subtitle can be an empty
            // string.
            val subtitle = listOfNotNull(workTypeName, supervisorName, workerLabel).joinToString(" \u00b7 ")

            // These flags use the same resume rule as the stop row. The two pending flags
            // never both hold, and all three are false when the response has no work stop.
            val stopped = response.welneVan?.isStopped == true
            val resumePending = response.welneVan?.let {
                it.pending && it.lastKind.equals("RESUME", ignoreCase = true)
            } == true
            val stopPending = response.welneVan?.let {
                it.pending && !it.lastKind.equals("RESUME", ignoreCase = true)
            } == true

            WorkStatusLoaded(
                WorkStatusData(
                    title = workPlan.title,
                    subtitle = subtitle,
                    statusLabel = statusLabel,
                    rows = rows,
                    approvalHistory = planHistory,
                    stopped = stopped,
                    resumePending = resumePending,
                    stopPending = stopPending
                )
            )
        }
    }
}
