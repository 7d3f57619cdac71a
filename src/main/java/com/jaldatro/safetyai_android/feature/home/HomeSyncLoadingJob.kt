package com.jaldatro.safetyai_android.feature.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeSyncLoadingJob(
    private val coroutineScope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val uiCallback: Tile,
    private val hapticFeedback: androidx.compose.ui.hapticfeedback.HapticFeedback,
    private val onDone: () -> Unit,
) {
    // Runs the hold task while pressed; on release it is cancelled unless it completed, and progress is reset.
    suspend fun run(pressScope: PressGestureScope) {
        loadingState.value = true
        // Passed to HomeHoldTask. If its element is true at release, the job is left running.
        val completed = Ref.BooleanRef()
        val job = coroutineScope.launch(
            block = HomeHoldTask(
                progress, uiCallback, completed, hapticFeedback, onDone,
            )
        )
        try {
            pressScope.tryAwaitRelease()
        } finally {
            loadingState.value = false
            if (!completed.element) job.cancel()
            // Launched on coroutineScope rather than awaited here, so the reset still runs when
            // this finally is reached through cancellation.
            coroutineScope.launch { HomeProgressResetJob(progress).run() }
        }
    }
}
