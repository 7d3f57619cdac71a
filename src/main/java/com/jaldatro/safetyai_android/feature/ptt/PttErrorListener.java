/*
 * On a playback error, logs what and extra under tag PttViewModel, then resets state as completion
 * does: clears the playing id, releases the captured player and nulls the reference.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import android.media.MediaPlayer;
import android.util.Log;

public final class PttErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPlayer player;
    public final PttViewModel viewModel;

    public PttErrorListener(PttViewModel pttViewModel, MediaPlayer mediaPlayer) {
        this.viewModel = pttViewModel;
        this.player = mediaPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("PttViewModel", "MediaPlayer error: what=" + what + " extra=" + extra);
        this.viewModel.mutablePlayingUtteranceId.setValue(null);
        this.player.release();
        this.viewModel.mediaPlayer = null;
        // Returning true marks the error handled, so MediaPlayer does not also call its completion
        // listener.
        return true;
    }
}
