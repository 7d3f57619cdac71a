/*
 * Serves as a value-change callback for the work-plan wizard: `id` picks which field of the view
 * model's `_uiState` to replace with `item`. Each branch casts `item` to the type of its field and
 * writes a `copy` of the state, so the StateFlow gets a new instance and emits it. The branch for
 * the work type also starts `loadScenarioOptions` in the view model's scope, and the branch for
 * the scenario family also clears `scenarioRejected`.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioOption
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import com.jaldatro.safetyai_android.data.remote.dto.WorkTypeResponse
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.launch

/**
 * Copies the selected value selected by [id] into the wizard state of the view model.
 */
class WorkPlanUiStateUpdater(
    private val viewModel: WorkPlanCreateViewModel,
    private val id: Int
) : Function1<Any?, Any?> {

    /**
     * If `item` has the wrong type, the cast throws. Only the supervisor, work-type and scenario
     * branches accept null and use it to clear their field; every other branch throws on null.
     */
    override fun invoke(item: Any?): Any? {
        when (id) {
            0 -> {
                val step = item as WorkPlanStep
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(step = step)
            }
            1 -> {
                val time = item as LocalTime
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(dailyEnd = time)
            }
            2 -> {
                // A null item gives a null id, which clears the supervisor.
                val supervisorId = (item as UserListItem?)?.id
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(supervisorId = supervisorId)
            }
            3 -> {
                val workTypeId = (item as WorkTypeResponse?)?.id
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(workTypeId = workTypeId)
                // The new id is passed straight to the loader, null included, and the call is
                // launched after the state already holds it.
                viewModel.viewModelScope.launch { viewModel.loadScenarioOptions(workTypeId) }
            }
            4 -> {
                val familyId = (item as TbmScenarioOption?)?.familyId
                val uiState = viewModel._uiState
                // Picking another scenario family clears scenarioRejected, so the notice of a
                // refused scenario goes away.
                uiState.value = uiState.value.copy(scenarioFamilyId = familyId, scenarioRejected = false)
            }
            // Start and end dates and times are stored here one by one, with no check that the end
            // comes after the start.
            5 -> {
                val date = item as LocalDate
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(startDate = date)
            }
            6 -> {
                val time = item as LocalTime
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(startTime = time)
            }
            7 -> {
                val date = item as LocalDate
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(endDate = date)
            }
            8 -> {
                val time = item as LocalTime
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(endTime = time)
            }
            else -> {
                // Any id above 8 lands here and sets dailyStart.
                val time = item as LocalTime
                val uiState = viewModel._uiState
                uiState.value = uiState.value.copy(dailyStart = time)
            }
        }
        // Always Unit; the result is the change to `_uiState`.
        return Unit
    }

}
