/*
 * Lifecycle observer whose kind picks one of three jobs, each casting target and argument to the
 * types that job expects. Kind 0 stops an ExoPlayer on pause or stop and asks the player ViewModel
 * for a fresh URL through replay. Kind 1 links a back-press dispatcher to the activity's
 * back-invoked dispatcher on create. Any other kind removes a menu provider from its host on
 * destroy.
 */
package com.jaldatro.safetyai_android.feature.edu

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider

class LifecycleCallback(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // A target or argument of another type makes these casts throw ClassCastException.
                val player = target as ExoPlayer
                val viewModel = argument as EduPlayerViewModel
                val ev = event
                if (ev == Lifecycle.Event.ON_PAUSE || ev == Lifecycle.Event.ON_STOP) {
                    player.playWhenReady = false
                    viewModel.replay()
                }
            }
            1 -> {
                val dispatcher = target as OnBackPressedDispatcher
                val activity = argument as ComponentActivity
                val ev = event
                if (ev == Lifecycle.Event.ON_CREATE) {
                    dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                }
            }
            else -> {
                val obs = target as MenuHostHelper
                val owner = argument as MenuProvider
                val ev = event
                if (ev == Lifecycle.Event.ON_DESTROY) obs.removeMenuProvider(owner)
            }
        }
    }
}
