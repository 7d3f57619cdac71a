package com.jaldatro.safetyai_android.host

import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * The phone's text-to-speech engine (Robolectric's ShadowTextToSpeech) with a Korean voice. An engine the app creates
 * reports a successful init on the next turn, as a bound engine would; an utterance starts at once and is done after
 * the time the voice takes to say it (100 ms a character, at most 3 s). Stopped or replaced, it reports nothing more.
 */
object Speech {
    private var engine: TextToSpeech? = null

    /** Korean is available, with a voice of its own. */
    fun install() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.KOREA)
        ShadowTextToSpeech.addVoice(Voice("ko-kr-x-standard-local", Locale.KOREA, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
    }

    /** On the main thread: a new engine gets its init answer; the app's progress listener hears utterances end on time. */
    fun poll() {
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return
        val shadow = shadowOf(tts)
        if (shadow.isShutdown) return
        val listener = shadow.utteranceProgressListener
        if (listener != null && listener !is Spoken) tts.setOnUtteranceProgressListener(Spoken(listener, shadow))
        if (tts === engine) return
        engine = tts
        shadow.onInitListener?.onInit(TextToSpeech.SUCCESS)
    }

    /** The app's [listener]: onStart as the shadow reports it, onDone once the utterance has been said. */
    private class Spoken(private val listener: UtteranceProgressListener, private val shadow: ShadowTextToSpeech) : UtteranceProgressListener() {
        private val main = Handler(Looper.getMainLooper())
        private var current: String? = null

        override fun onStart(utteranceId: String?) {
            current = utteranceId
            listener.onStart(utteranceId)
        }

        override fun onDone(utteranceId: String?) {
            val millis = (shadow.lastSpokenText.orEmpty().length * 100L).coerceAtMost(3000)
            main.postDelayed({
                if (utteranceId == current && !shadow.isStopped && !shadow.isShutdown) listener.onDone(utteranceId)
            }, millis)
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) {
            @Suppress("DEPRECATION")
            listener.onError(utteranceId)
        }
    }
}
