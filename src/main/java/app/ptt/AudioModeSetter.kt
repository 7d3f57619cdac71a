/*
 * Runs in a launched coroutine and sets communication mode with speaker on for a radio phone, or
 * normal mode otherwise; any failure is only logged.
 */
package app.ptt

import android.media.AudioManager
import android.util.Log
import app.flow.SipFlow
import com.norbelio.mediaengine.MediaEngineAudioWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 무전 단말의 오디오 모드를 맞춘다 */
class AudioModeSetter(
    private val scope: CoroutineScope,
) {
    fun setAudioMode(isRadioPhone: Boolean) {
        scope.launch {
            val mode = if (isRadioPhone) AudioManager.MODE_IN_COMMUNICATION else AudioManager.MODE_NORMAL
            runCatching {
                MediaEngineAudioWrapper.enableVoipAudioMode(mode)
                // Speaker mode is only switched on here; the non-radio path leaves it as it was.
                if (isRadioPhone) {
                    MediaEngineAudioWrapper.setSpeakermode(true)
                }
            }.onFailure { e ->
                val elapsed = if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L
                // Elapsed time is 0 until SipFlow.startMs is set, which logs as "[    0 ms]".
                Log.w("SIPFLOW", String.format("[%5d ms] %-22s %s", elapsed, "7 오디오 모드", "실패: ${e.message}"))
            }
        }
    }
}
