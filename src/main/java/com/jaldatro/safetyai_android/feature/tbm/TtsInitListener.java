package com.jaldatro.safetyai_android.feature.tbm;

import android.speech.tts.TextToSpeech;

/**
 * Sets the {@link TbmSpeaker} state once the TextToSpeech engine has
 * initialized successfully.
 */

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TbmSpeaker manager;

    public TtsInitListener(TbmSpeaker manager) {
        this.manager = manager;
    }

    @Override
    public final void onInit(int status) {
        // Any other status leaves speakingState unchanged. It is never set to false here.
        if (status == TextToSpeech.SUCCESS) {
            manager.speakingState.setValue(true);
        }
    }
}
