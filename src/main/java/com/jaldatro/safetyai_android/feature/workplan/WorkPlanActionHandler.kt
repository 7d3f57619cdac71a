/*
 * Routes the work plan wizard's actions to view model state. GoNext advances only after the
 * current step validates. GoPrevious steps back, and Submit runs a chain of checks before creating
 * the plan. SetDocBranch switches the document branch. A callable class maps a button kind number
 * to one of these actions, so the bottom-row buttons share this entry point.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 작업계획서 작성 화면의 액션 처리. */
fun WorkPlanCreateViewModel.handleAction(action: WorkPlanAction) {
    when (action) {
        is WorkPlanAction.GoNext -> {
            val state = _uiState.value
            // An invalid step changes nothing and emits nothing here. On the last step GoNext is
            // also a no-op.
            if (!state.isCurrentStepValid()) return
            val steps = WorkPlanStep.entries
            val idx = steps.indexOf(state.step)
            if (idx < steps.size - 1) {
                _uiState.value = state.copy(step = steps[(idx + 1).coerceIn(0, steps.size - 1)])
            }
        }

        is WorkPlanAction.GoPrevious -> {
            goToPreviousStep()
        }

        is WorkPlanAction.Submit -> {
            val state = _uiState.value
            // Checks run in this order and stop at the first failure, so a tap shows one message.
            if (state.title.isBlank()) {
                emitEvent(ValidationError("제목을 입력하세요"))
                return
            }
            if (state.workTypeId == null) {
                emitEvent(ValidationError("공종을 선택하세요"))
                return
            }
            if (state.supervisorId == null) {
                emitEvent(ValidationError("작업책임자(승인자)를 선택하세요"))
                return
            }
            val startDateTime = state.startDate.atTime(state.startTime)
            val endDateTime = state.endDate.atTime(state.endTime)
            // isAfter is strict, so an end equal to the start (same day, same time) is rejected.
            if (!endDateTime.isAfter(startDateTime)) {
                emitEvent(ValidationError("종료 일시가 시작 일시보다 뒤여야 합니다"))
                return
            }
            // Runs with the snapshot of the state read above, not a later one.
            viewModelScope.launch { createWorkPlan(state, startDateTime, endDateTime) }
        }

        is WorkPlanAction.SetDocBranch -> {
            _uiState.update { it.copy(docBranch = action.branch) }
        }
    }
}

/** Button action of the wizard's bottom row: 0 goes back, 1 submits, any other kind goes on. */
class WorkPlanActionHandler(private val viewModel: WorkPlanCreateViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.handleAction(
        when (kind) {
            0 -> WorkPlanAction.GoPrevious
            1 -> WorkPlanAction.Submit
            else -> WorkPlanAction.GoNext
        },
    )
}
