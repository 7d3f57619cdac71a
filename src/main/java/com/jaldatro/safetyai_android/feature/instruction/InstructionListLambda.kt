/*
 * Renders one of three small pieces of the instruction screen from a UiState snapshot, chosen by
 * caseIndex: the pending-confirmation lines, the header counting today's logs, or the confirm
 * button label.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import theme.Palette

class InstructionListLambda(
    private val state: UiState,
    private val caseIndex: Int,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(): Any {
        when (caseIndex) {
            // 미확인 / 바뀌기 전 지시만 확인 라벨.
            0 -> Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // Names in pendingSawPrevious are removed here so each name lands on only one
                // line; e.g. pending [A, B] with sawPrevious [B] lists A as unconfirmed and B on
                // the red line.
                val pending = state.pendingNames.filter { it !in state.pendingSawPrevious }
                if (pending.isNotEmpty()) {
                    Text(
                        "미확인: " + pending.joinToString(", "),
                        color = Palette.textPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // When both lists are empty, case 0 draws an empty Column.
                if (state.pendingSawPrevious.isNotEmpty()) {
                    Text(
                        "바뀌기 전 지시만 확인: " + state.pendingSawPrevious.joinToString(", "),
                        color = Palette.red,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // 오늘 카드 헤더 — 상시 노출.
            1 -> SectionTitle("오늘 전달한 지시 ${state.todayLogs.size}건")
            // 확인 버튼 라벨.
            else -> Text(
                if (state.busy) "보내는 중…" else "확인했습니다",
                color = Palette.subFg,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // For any index other than 0 or 1, busy switches the button label to the sending text.
        return Unit
    }
}
