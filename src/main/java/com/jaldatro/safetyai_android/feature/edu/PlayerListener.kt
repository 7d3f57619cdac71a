/*
 * Forwards ExoPlayer events to the edu player screen. Seeks reset the tick baseline in the
 * ViewModel's progress snapshot, and playback errors are logged and passed to onError as code name
 * plus message.
 */
package com.jaldatro.safetyai_android.feature.edu

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

internal class PlayerListener(
    private val onError: (String) -> Unit,
    private val viewModel: EduPlayerViewModel,
) : Player.Listener {
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            // Without this, a seek of up to two seconds would be counted as watched time.
            viewModel.player?.ratio = -1.0
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val codeName = error.errorCodeName
        Log.e("VideoPlayer", "playback failed code=${error.errorCode} $codeName: ${error.message}")
        onError("$codeName — ${error.message ?: "재생 실패"}")
    }
}
