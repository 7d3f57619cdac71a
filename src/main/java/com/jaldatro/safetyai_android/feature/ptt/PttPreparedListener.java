/*
 * Starts playback of the player captured at construction once MediaPlayer reports it prepared,
 * ignoring the callback's own player argument.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import android.media.MediaPlayer;

public final class PttPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;

    public PttPreparedListener(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.player.start();
    }
}
