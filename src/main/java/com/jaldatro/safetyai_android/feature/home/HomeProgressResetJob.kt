/*
 * Resets a shared progress animation to zero, either by jumping there at once or by animating
 * there.
 */
package com.jaldatro.safetyai_android.feature.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal class HomeProgressResetJob(
    private val progress: Animatable<Float, AnimationVector1D>,
) {
    suspend fun run() { progress.snapTo(0f) }

    suspend fun animateReset() { progress.animateTo(0f) }
}
