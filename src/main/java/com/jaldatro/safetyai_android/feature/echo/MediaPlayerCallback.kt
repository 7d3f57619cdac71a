/*
 * Function object around one MediaPlayer that EchoScreen uses both for its release-on-dispose
 * effect and as its playback callback.
 */
package com.jaldatro.safetyai_android.feature.echo

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectScope

class MediaPlayerCallback(
    private val player: MediaPlayer,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            // Disposable effect for the player
            0 -> {
                val scope = value as DisposableEffectScope
                // Errors thrown by release are swallowed so disposal always completes.
                return scope.onDispose { runCatching { player.release() } }
            }
            // Plays the audio file at the given path; failures are ignored
            else -> {
                val path = value as String
                runCatching {
                    // Returns the player to idle so setDataSource works even after a previous clip
                    // was loaded or playing.
                    player.reset()
                    player.setDataSource(path)
                    // Synchronous, so the calling thread waits until the file is ready.
                    player.prepare()
                    player.start()
                }
                return Unit
            }
        }
    }
}
