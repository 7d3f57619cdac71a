/*
 * Loads work plans into InstructionViewModel's state or, for variant 0, passes the shared event
 * stream to a collector bound to the view model. A load sets the loading flag, fetches up to 100
 * plans from page 1, sorts them and publishes them before picking one to select. A pending
 * deep-link id is tried first, then a list of exactly one plan. Otherwise up to ten eligible plans
 * are probed at once in viewModelScope, plans with messages get hasToday, and a single match is
 * selected. An error or an empty response ends loading with a message in the error field.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.feature.event.EventCollector
import com.jaldatro.safetyai_android.feature.lab.draft.LabRecordIdCollector
import events.EventStreams
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import workstatus.WorkStatus

/** variant 0은 이벤트 구독, 그 외는 작업 목록 로드를 맡는다. */
class InstructionLoader(private val viewModel: InstructionViewModel, private val variant: Int) {

    suspend fun run() {
        when (variant) {
            0 -> collectEvents()
            else -> load()
        }
    }

    suspend fun collectEvents() {
        EventStreams.events.collect(LabRecordIdCollector(EventCollector(viewModel, 1), 1))
    }

    suspend fun load() {
        viewModel._state.value = viewModel._state.value.copy(loading = true, error = null)
        // Every branch of this when clears loading, so the spinner never stays on after a finished
        // call.
        when (val r = ApiHelper.safeApiCall { viewModel.ctrl.getAiControlWorkPlans(page = 1, limit = 100) }) {
            is ApiSuccess -> {
                // Blank titles get a placeholder. The sort puts dated plans first by endDate
                // string in descending order, then undated ones, with ties broken by id; endDates
                // "b", null, "a" come out as "b", "a", null.
                val all = r.data.items.map { wp ->
                    WorkItem(
                        id = wp.id,
                        title = wp.title.ifBlank { "제목 없는 작업" },
                        status = wp.status,
                        endDate = wp.endDate,
                        hasToday = false,
                        needsAck = false,
                    )
                }.sortedWith(
                    compareBy<WorkItem> { it.endDate == null }
                        .thenByDescending { it.endDate ?: "" }
                        .thenBy { it.id },
                )
                viewModel._state.value = viewModel._state.value.copy(loading = false, works = all)
                val deepLinkId = viewModel.pendingWorkPlanId
                // A pending id that matches no loaded plan is ignored, and the other rules below
                // still apply.
                val deepLink = deepLinkId?.let { pid -> all.firstOrNull { it.id == pid } }
                when {
                    deepLink != null -> viewModel.selectWork(deepLink)
                    all.size == 1 -> viewModel.selectWork(all.single())
                    else -> {
                        // 상태 서열 5, 6인 작업은 후보에서 뺀다.
                        val pool = all.filter {
                            when (WorkStatus.fromValue(it.status).ordinal) {
                                5, 6 -> false
                                else -> true
                            }
                        }
                        // Only the first ten plans of the sorted, filtered pool are probed.
                        val candidates = pool.take(10)
                        // This is launched rather than awaited, so load() returns before the
                        // probes finish and selection can happen later.
                        if (candidates.isNotEmpty()) viewModel.viewModelScope.launch {
                            val probes =
                                candidates.map { w ->
                                    async {
                                        // A missing result or a total of zero maps to
                                        // Int.MAX_VALUE, which the filter below drops.
                                        w to (
                                            probeMessageAck(
                                                w.id,
                                                viewModel,
                                            ).second?.total?.takeIf { it > 0 } ?: Int.MAX_VALUE
                                            )
                                    }
                                }.awaitAll()
                            val withApks = probes
                                .filter { it.second != Int.MAX_VALUE }
                                .map { it.first }
                            // update() works on the current state, and hasToday is true only for
                            // entries equal to a probed plan.
                            viewModel._state.update { it.copy(works = it.works.map { w -> w.copy(hasToday = w in withApks) }) }
                            // Every item here is built with needsAck false, so this falls back to
                            // all probed plans that have messages.
                            val today = withApks.filter { it.needsAck }.ifEmpty { withApks }
                            // With two or more matches, nothing is selected here.
                            if (today.size == 1) viewModel.selectWork(today.single())
                        }
                    }
                }
            }
            is ErrorResponse -> viewModel._state.value = viewModel._state.value.copy(loading = false, error = r.message)
            ApiEmpty -> viewModel._state.value = viewModel._state.value.copy(loading = false, error = "서버에 닿지 못했습니다")
        }
    }
}
