package com.jaldatro.safetyai_android.feature.ptt;

import he.s_2;

import w0.p_2;
import w0.x_2;

import fn.o_2;

/**
 * Draws statusDot with a stored duration and volume.
 */
public final class PttVolumeAction implements o_2 {
    public final long durationMs;
    public final float volume;

    /**
     * Only j and f are kept; the int argument is dropped.
     */
    public PttVolumeAction(long j, float f, int i) {
        this.durationMs = j;
        this.volume = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        ((Number) obj2).intValue();
        int changed = x_2.E(49);
        PttStatusComposables.statusDot(this.durationMs, this.volume, composer, changed);
        return s_2.a;
    }
}
