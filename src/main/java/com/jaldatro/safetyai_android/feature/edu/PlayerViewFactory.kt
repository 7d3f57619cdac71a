/*
 * Builds Compose interop pieces around one shared ExoPlayer, chosen by kind and returned as Any
 * for the caller to cast. Kind 0 and any other kind create a PlayerView with controls; kind 0 also
 * hides the subtitle button and hides the controls after 2500 ms. Kind 1 registers a disposal that
 * releases the player.
 */
package com.jaldatro.safetyai_android.feature.edu

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
    private val player: ExoPlayer,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val ctx = p1 as Context
                return PlayerView(ctx).apply {
                    this.player = this@PlayerViewFactory.player
                    useController = true
                    setShowSubtitleButton(false)
                    controllerShowTimeoutMs = 2500
                }
            }
            1 -> {
                p1 as DisposableEffectScope
                return p1.onDispose { player.release() }
            }
            else -> {
                val ctx = p1 as Context
                return PlayerView(ctx).apply {
                    this.player = this@PlayerViewFactory.player
                    useController = true
                }
            }
        }
    }
}
