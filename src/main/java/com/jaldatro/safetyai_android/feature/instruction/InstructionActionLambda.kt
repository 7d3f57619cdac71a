/*
 * Chooses one instruction action by caseIndex and hands sendChatMessage a label with a callback:
 * delete the selected entry, save the typed text, or send it live.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.compose.runtime.MutableState

// 선택한 지시의 삭제 / 입력한 지시의 저장·실시간 전송.
class InstructionActionLambda(
    private val viewModel: InstructionViewModel,
    private val value: MutableState<Any?>,
    private val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // 확인 대화상자를 닫고, 선택된 지시가 있을 때만 삭제한다.
                value.value = false
                // The cast assumes state holds a UiState; with nothing selected, only the dialog
                // closes.
                val selected = (viewModel.state.value as UiState).selected
                if (selected != null) {
                    val msgDate = selected.msgDate
                    viewModel.sendChatMessage("삭제") { viewModel.clearDate(msgDate) }
                }
            }
            1 -> {
                // For every index but 0, value must hold a String or this cast fails.
                val text = value.value as String
                viewModel.sendChatMessage("저장") {
                    viewModel.followUp("save", text, summary = false)
                }
            }
            else -> {
                val text = value.value as String
                viewModel.sendChatMessage("실시간 전송") { viewModel.handleChat(text) }
            }
        }
        return Unit
    }
}
