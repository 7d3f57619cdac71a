/*
 * Builds chip rows for the wizard's weekday picks and form template choice, and turns an error
 * into a user-facing message. Chips read their selection from WizardState and pass taps to the
 * view model, which makes the change.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 반복 요일 선택 칩 (월=1 … 일=7).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.WeekdayChips(state: WizardState, viewModel: WorkPlanCreateViewModel) {
    val days = listOf(
        1 to "월",
        2 to "화",
        3 to "수",
        4 to "목",
        5 to "금",
        6 to "토",
        7 to "일",
    )
    // One chip per day, selected when its number is in activeWeekdays. A tap toggles that number.
    for ((day, label) in days) {
        FilterChip(
            selected = state.activeWeekdays.contains(day),
            onClick = { viewModel.toggleWeekday(day) },
            label = { Text(label) },
        )
    }
}

/**
 * 양식 템플릿 선택 칩.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.FormTemplateChips(state: WizardState, viewModel: WorkPlanCreateViewModel) {
    for (item in state.formTemplates) {
        FilterChip(
            selected = state.selectedTemplateId == item.id,
            onClick = { viewModel.selectTemplate(item) },
            label = { Text(item.name ?: item.formCode.orEmpty()) },
        )
    }
}

/**
 * 에러를 사용자 메시지로 매핑.
 */
internal fun mapGradeToMessage(error: Throwable): String {
    // The throwable is converted with asAppError before the message lookup, so any error type can
    // be passed.
    val appError = error.asAppError()
    return AppErrorMessages.getUserMessage(appError)
}
