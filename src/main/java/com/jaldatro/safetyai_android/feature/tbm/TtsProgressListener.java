/*
 * Reports the end of a TextToSpeech utterance back to TbmSpeaker: onDone works out the whole
 * seconds since manager.startedAt and posts the finished callback with them to the main handler.
 * onError drops the callback and posts a different runnable.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import android.speech.tts.UtteranceProgressListener;

import kotlin.jvm.functions.Function1;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final TbmSpeaker manager;

    public TtsProgressListener(TbmSpeaker manager) {
        this.manager = manager;
    }

    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onDone(String utteranceId) {
        long elapsedMs = System.currentTimeMillis() - manager.startedAt;
        int elapsed = (int) (elapsedMs / 1000L);
        // Truncation can give 0, as with 400 ms, so the count is raised to 1; 2500 ms gives 2.
        if (elapsed < 1) {
            elapsed = 1;
        }
        final int finalElapsed = elapsed;
        // The finished callback is taken off the speaker and run on the main thread.
        Function1 finishedCallback = manager.onFinished;
        manager.onFinished = null;
        manager.mainHandler.post(new TbmRunnable(manager, finishedCallback, finalElapsed));
    }

    @Override
    public final void onError(String utteranceId) {
        manager.onFinished = null;
        manager.mainHandler.post(new androidx.lifecycle.d0_2(manager, 7));
    }

}
