package com.jaldatro.safetyai_android.feature.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * The body HomeSyncLoadingJob launches while a hold tile is pressed (the first commit named it
 * feature.chat.ChatSuspendTask, a class that is not in the tree): fills [progress] to 1 over the
 * tile's holdMs, then marks [completed] (so the release does not cancel it), ticks a long-press
 * haptic and calls [onDone]. A release before the end cancels it during the animation.
 */
internal class HomeHoldTask(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val tile: Tile,
    private val completed: Ref.BooleanRef,
    private val haptic: HapticFeedback,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        progress.animateTo(1f, tween(tile.holdMs.toInt(), easing = LinearEasing))
        completed.element = true
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        onDone()
    }
}
