package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 작업계획서 작성 화면의 액션 처리. */
fun WorkPlanViewModel.handleAction(action: WorkPlanAction) {
    when (action) {
        is WorkPlanAction.GoNext -> {
            val state = _uiState.value
            // An invalid step blocks the move silently; no validation event is sent.
            if (!state.isCurrentStepValid()) return
            val steps = WorkPlanStep.entries
            val idx = steps.indexOf(state.step)
            // GoNext on the last step does nothing.
            if (idx < steps.size - 1) {
                _uiState.value = state.copy(step = steps[(idx + 1).coerceIn(0, steps.size - 1)])
            }
        }

        is WorkPlanAction.GoPrevious -> {
            goToPreviousStep()
        }

        is WorkPlanAction.Submit -> {
            val state = _uiState.value
            // Checks run in order and only the first failure is reported.
            if (state.title.isBlank()) {
                emitEvent(WorkPlanEvent.ValidationError("제목을 입력하세요"))
                return
            }
            if (state.workTypeId == null) {
                emitEvent(WorkPlanEvent.ValidationError("공종을 선택하세요"))
                return
            }
            if (state.supervisorId == null) {
                emitEvent(WorkPlanEvent.ValidationError("작업책임자(승인자)를 선택하세요"))
                return
            }
            val startDateTime = state.startDate.atTime(state.startTime)
            val endDateTime = state.endDate.atTime(state.endTime)
            // Equal start and end are rejected; the end must be strictly later.
            if (!endDateTime.isAfter(startDateTime)) {
                emitEvent(WorkPlanEvent.ValidationError("종료 일시가 시작 일시보다 뒤여야 합니다"))
                return
            }
            viewModelScope.launch {
                loadingState.setLoading(true)
                _uiState.update { it.copy(submitting = true, error = null) }
                // 요일 Long 비트마스크
                val weekdaysValue = if (state.activeWeekdays.size == 7) {
                    0b1111111L
                } else {
                    var bits = 0L
                    for (w in state.activeWeekdays) {
                        // Values outside 0..6 add no bit.
                        if (w in 0..6) bits = bits or (1L shl w)
                    }
                    bits
                }
                // A blank description becomes a zone/process/task summary when a task label
                // exists, and null otherwise. Priority and status are always sent as fixed values.
                workPlanRepository.createWorkPlan(
                    planId = null,
                    date = state.planDate,
                    title = state.title.trim(),
                    description = state.description.ifBlank { null }
                        ?: if (state.taskLabel.isNotBlank()) {
                            "구역: ${state.zoneLabel} · 공정: ${state.processLabel} · 작업: ${state.taskLabel}"
                        } else null,
                    workTypeId = state.workTypeId,
                    zoneId = state.zoneId,
                    trade = state.trade,
                    supervisorId = state.supervisorId,
                    supplierId = state.supplierId,
                    startDate = state.startDate,
                    endDate = state.endDate,
                    workHours = state.workHours,
                    priority = "NORMAL",
                    requiredWorkers = state.requiredWorkers,
                    requiredSafetyEquipment = state.safetyEquipment,
                    requirePhotoAttachment = state.requirePhotoAttachment,
                    workStartTime = state.startTime,
                    workEndTime = state.endTime,
                    frequencyType = state.frequencyType.key,
                    frequencyType2 = null,
                    weekdays = weekdaysValue,
                    practice = false,
                    status = "PENDING",
                )
                    .onSuccess { created ->
                        // 생성 후 상세 화면으로 이동
                        resetAfterCreate()
                        // send may suspend, so it runs in its own coroutine and reload() does not
                        // wait on the event.
                        viewModelScope.launch {
                            _events.send(WorkPlanEvent.NavigateToDetail(created.id))
                        }
                        reload()
                    }
                    .onFailure { err ->
                        _uiState.update {
                            // The stored error is the user message, not the raw exception.
                            it.copy(submitting = false, error = mapGradeToMessage(err))
                        }
                    }
                // Runs after either the success or the failure branch.
                loadingState.setLoading(false)
            }
        }

        is WorkPlanAction.SetDocBranch -> {
            _uiState.update { it.copy(docBranch = action.branch) }
        }
    }
}
