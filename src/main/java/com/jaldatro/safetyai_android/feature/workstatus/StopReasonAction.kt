/*
 * Confirm action for a reason dialog: kind 0 sends a stop request with the entered text, any other
 * kind launches the kind-3 resume request in the view model's scope, and the dialog closes
 * whatever happens.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StopReasonAction(
    val kind: Int,
    val viewModel: WorkStatusViewModel,
    val reasonState: MutableState<String>,
    val dialogState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        val text = reasonState.value
        when (kind) {
            0 -> {
                if (viewModel.workId.isNotEmpty()) {
                    viewModel.requestStop(text)
                }
                dialogState.value = false
            }
            else -> {
                // A blank reason skips the resume request here, though the stop path accepts one;
                // both paths need a non-empty workId.
                if (viewModel.workId.isNotEmpty() && text.isNotBlank()) {
                    viewModel.viewModelScope.launch {
                        WorkStatusLaunchCoroutine(3, viewModel, text)
                    }
                }
                dialogState.value = false
            }
        }
    }
}
