/*
 * Logs each playback error, then passes a short message built from the error code name and the
 * error message to the callback.
 */
package com.jaldatro.safetyai_android.feature.event

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlaybackErrorListener(
    /** 사용자에게 보여줄 에러 메시지를 받는 콜백. */
    val errorCallback: (String) -> Unit,
) : Player.Listener {
    override fun onPlayerError(e: PlaybackException) {
        Log.e("EventVideo", "playback failed code=" + e.errorCode + " " + e.errorCodeName + ": " + e.message)
        val codeName = e.errorCodeName
        val message = e.message
        // The message has the form "<code name> — <message>", with a fixed fallback text when the
        // exception has no message.
        errorCallback(codeName + " — " + (message ?: "재생 실패"))
    }
}
