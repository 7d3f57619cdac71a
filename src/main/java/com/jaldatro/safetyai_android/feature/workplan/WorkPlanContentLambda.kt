/*
 * Draws one piece of the work-plan wizard's UI, chosen by `id`: either the bottom button row or
 * one of the step screens. `invoke` is called with a `Composer` and an `Int`, wraps `Content()` in
 * a composable lambda and runs it with that composer, so it must be called from inside a
 * composition. `Content` reads `WizardState` (step, submitting flag, step validity) to decide
 * which buttons appear and whether they are enabled. Each button's click goes to a
 * `WorkPlanActionHandler` built with the view model and a small id.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton

/**
 * Composable content selected by [id]: the wizard's bottom button row (0) or one of the step screens.
 */
class WorkPlanContentLambda(
    private val state: WizardState,
    private val viewModel: WorkPlanCreateViewModel,
    flags: Int,
    private val id: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Sets both `flags` and `id` to 0, so an instance built this way always draws the button row.
     */
    constructor(state: WizardState, viewModel: WorkPlanCreateViewModel) : this(state, viewModel, 0, 0)

    /**
     * `p1` must be a `Composer` and `p2` an `Int`; any other argument types make the casts below
     * throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val content: @Composable () -> Unit = { Content() }
        // A composable lambda compiles to a (Composer, Int) function, so it is driven with the caller's composer.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
        // The result is always Unit; all the work happens as a side effect on the composition.
        return Unit
    }

    @Composable
    private fun Content() {
        when (id) {
            // With both buttons shown, the weights 1 and 2 give the back button one third and the
            // primary button two thirds of the row. On the BASIC step only the primary button is
            // shown, so its weight lets it fill the whole row.
            0 -> Row(
                Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val step = state.step
                val submitting = state.submitting
                // The back button is shown on every step except BASIC and is disabled while a
                // submit is running.
                if (step != WorkPlanStep.BASIC) {
                    // The handler is remembered with `viewModel` as the key, so a recomposition
                    // reuses the same onClick object until the view model changes.
                    val onBack = remember(viewModel) { WorkPlanActionHandler(viewModel, 0) }
                    OutlinedButton(onClick = onBack, modifier = Modifier.weight(1f).height(52.dp), enabled = !submitting, content = previousButtonContent)
                }
                if (state.step == WorkPlanStep.CONFIRM) {
                    val onConfirm = remember(viewModel) { WorkPlanActionHandler(viewModel, 1) }
                    @Suppress("UNCHECKED_CAST")
                    Button(onClick = onConfirm, modifier = Modifier.weight(2f).height(52.dp), enabled = !submitting, content = confirmButtonContent(state))
                } else {
                    // Unlike back and confirm, the next button ignores `submitting` and depends
                    // only on whether the current step is valid.
                    val isValid = state.isCurrentStepValid()
                    val onNext = remember(viewModel) { WorkPlanActionHandler(viewModel, 2) }
                    Button(onClick = onNext, modifier = Modifier.weight(2f).height(52.dp), enabled = isValid, content = nextButtonContent)
                }
            }
            1 -> renderStepOneContent(state, viewModel)
            2 -> renderStepTwoContent(state, viewModel)
            3 -> renderStepThreeContent(state, viewModel)
            4 -> renderStepFourContent(state, viewModel)
            // Ids 4 and 5 both draw the step-four screen, and 6 or any other id draws step five.
            5 -> renderStepFourContent(state, viewModel)
            6 -> renderStepFiveContent(state, viewModel)
            else -> renderStepFiveContent(state, viewModel)
        }
    }

}
