/*
 * Wraps Android TextToSpeech so a caller can read text aloud in Korean and get the elapsed whole
 * seconds through a callback. Readiness and speaking are Compose state. speak records a start time
 * and stores a single pending callback. On done or error, the listener moves to the main thread,
 * clears speaking and fires that callback once. shutdown releases the engine and must come last.
 */
package com.jaldatro.safetyai_android.feature.tbm

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale

class TbmSpeaker(context: Context) {
    private var ready by mutableStateOf(false)
    var speaking by mutableStateOf(false)

    /** [speaking] for readers that hold a State. */
    val isSpeaking: State<Boolean> = derivedStateOf { speaking }
    private val mainHandler = Handler(Looper.getMainLooper())
    private var startedAt = 0L
    private var onFinished: ((Int) -> Unit)? = null

    /**
     * ready follows only the init status, and Korean is requested only on success.
     */
    private val tts: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        if (status == TextToSpeech.SUCCESS) tts.setLanguage(Locale.KOREAN)
        ready = status == TextToSpeech.SUCCESS
    }.apply {

        setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) = Unit

            override fun onDone(utteranceId: String?) {
                finish()
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                finish()
            }

            // Reports the elapsed seconds on the main thread and clears the pending callback.
            private fun finish() {
                // The state writes and the callback are posted to the main looper rather than run
                // on the listener's thread.
                mainHandler.post {
                    speaking = false
                    val callback = onFinished
                    // The callback is cleared before it is invoked, so a repeated event cannot
                    // report twice. For example, 2,900 ms elapsed reports 2 because the division
                    // truncates.
                    onFinished = null
                    callback?.invoke(((System.currentTimeMillis() - startedAt) / 1000).toInt())
                }
            }
        })
    }

    fun isReady(): Boolean = ready

    fun speak(text: String, onDone: (Int) -> Unit) {
        // Nothing to read aloud: report completion right away.
        if (text.isBlank()) {
            // This reports 1 synchronously and never touches the engine or the speaking flag.
            onDone(1)
            return
        }

        startedAt = System.currentTimeMillis()
        onFinished = onDone
        speaking = true
        val utteranceId = "tbm-$startedAt"
        // QUEUE_FLUSH drops whatever the engine was still reading.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }

    fun stop() {
        tts.stop()
        // With the callback cleared, a late done or error event only resets speaking.
        onFinished = null
        speaking = false
    }

    /** Stops speaking and releases the engine; the speaker is unusable afterwards. */
    fun shutdown() {
        stop()
        tts.shutdown()
    }
}
