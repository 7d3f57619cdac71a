package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Draws statusDot with a stored duration and volume.
 */
public final class PttVolumeAction implements Function2 {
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
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        PttStatusComposables.statusDot(this.durationMs, this.volume, composer, changed);
        return Unit.INSTANCE;
    }
}
