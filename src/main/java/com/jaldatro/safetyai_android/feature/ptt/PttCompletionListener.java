/*
 * When playback ends, clears the view model's playing-utterance id, releases the player captured
 * at construction and drops the view model's reference to it.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import android.media.MediaPlayer;

public final class PttCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;
    public final PttViewModel viewModel;

    public PttCompletionListener(PttViewModel pttViewModel, MediaPlayer mediaPlayer) {
        this.viewModel = pttViewModel;
        this.player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.viewModel.mutablePlayingUtteranceId.setValue(null);
        // The captured player is released, not the callback's argument.
        this.player.release();
        this.viewModel.mediaPlayer = null;
    }
}
