/*
 * Builds the padded body of the draft screen from several observed states, picking one layout for
 * each DraftUiState subtype. A loaded draft shows a header, then either a read-only form preview
 * or a multi-step editor whose page comes from currentStep. The states are read inside the
 * returned lambda, so a change to any of them recomposes it. enabled is a plain Boolean fixed for
 * this lambda and is handed to every step form.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors

/**
 * Returns a composable that takes PaddingValues rather than drawing directly, so it fits a slot
 * that supplies padding; every branch applies pad to its root so nothing sits under the slot's
 * insets.
 */
internal fun draftStatusContent(
    uiState: State<DraftUiState>,
    viewModel: SeldaRioViewModel,
    summary: State<DraftSummary>,
    savedCount: State<Int>,
    pendingCount: State<Int>,
    isEditing: State<Boolean>,
    currentStep: MutableIntState,
    enabled: Boolean,
): @Composable (PaddingValues) -> Unit = { pad ->
    when (val state = uiState.value) {
        is DraftLoadingState -> {
            Box(
                modifier = Modifier.fillMaxSize().padding(pad),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
        is DraftUnavailableState -> {
            // This message is fixed text and does not come from the state object.
            Box(
                modifier = Modifier.fillMaxSize().padding(pad),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "\uc804\ud30c\uac00 \uc5c6\uc5b4 \ubb38\uc11c\ub97c \uc5f4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4",
                    color = AppColors.textSecondary,
                )
            }
        }
        is DraftErrorState -> {
            Box(
                modifier = Modifier.fillMaxSize().padding(pad),
                contentAlignment = Alignment.Center,
            ) {
                // state is smart-cast to DraftErrorState here, so its own message is shown as is.
                Text(text = state.message, color = AppColors.textSecondary)
            }
        }
        is DraftLoadedState -> {
            Column(modifier = Modifier.fillMaxSize().padding(pad)) {
                // summary and savedCount are read in this scope, so a change to either recomposes
                // the whole loaded column.
                DraftHeader(summary.value, savedCount.value)
                // Reading the value subscribes this content to its changes.
                pendingCount.value
                // Leaving the editor removes this branch from composition, so the scroll state
                // remembered below is dropped and the editor reopens at the top.
                if (!isEditing.value) {
                    // weight(1f) gives the preview whatever column height is left below the
                    // header.
                    FormPreview(viewModel.form, "TBM", Modifier.weight(1f))
                } else {
                    StepIndicator(currentStep.intValue)
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        // Steps 1 to 4 each map to one form, and any other value falls to the
                        // final step. For example 5, 0 or -1 all show FinalStepForm, so an
                        // out-of-range step never leaves the editor empty.
                        when (currentStep.intValue) {
                            1 -> {
                                StepOneForm(viewModel, enabled)
                                StepOneExtras(viewModel, enabled)
                            }
                            2 -> StepTwoForm(viewModel, enabled)
                            3 -> StepThreeForm(viewModel, enabled)
                            4 -> StepFourForm(viewModel, enabled)
                            else -> {
                                FinalStepForm(viewModel, enabled)
                                FinalStepExtras(viewModel, enabled)
                            }
                        }
                        // The hint sits inside the scrolling column below the step forms, so it
                        // scrolls with them rather than staying pinned.
                        Text(
                            text = "\uc785\ub825\uc744 \uba48\ucd94\uba74 3\ucd08 \ub4a4 \uc790\ub3d9 \uc800\uc7a5\ub429\ub2c8\ub2e4. \ub2e4 \uc4f0\uba74 \u300c\uc11c\uc2dd \ubcf4\uae30\u300d\ub85c \uc804\uccb4\ub97c \ud655\uc778\ud558\uc2ed\uc2dc\uc624.",
                            color = AppColors.textSecondary,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}
