/*
 * Two Compose helpers chosen by kind. Kind 0 is a DisposableEffect body that points the volume
 * keys at the music stream while active and at the voice call stream on dispose, and does nothing
 * if ctx is not an Activity. Other kinds open the given string with ACTION_VIEW.
 */
package com.jaldatro.safetyai_android.feature.edu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope

class UrlOpener(
    private val ctx: Context,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as DisposableEffectScope
                val activity = ctx as? Activity
                activity?.volumeControlStream = AudioManager.STREAM_MUSIC
                return p1.onDispose { activity?.volumeControlStream = AudioManager.STREAM_VOICE_CALL }
            }
            else -> {
                p1 as String
                // Any exception from parsing or starting the activity is dropped, so a link that
                // nothing can handle simply does nothing.
                runCatching {
                    val intent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(p1),
                        )
                    ctx.startActivity(intent)
                }
                return Unit
            }
        }
    }
}
