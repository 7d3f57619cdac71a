package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Draws statusDot with a stored color and size.
 */
public final class PttVolumeAction implements Function2 {
    public final long color;
    public final float size;

    /**
     * Only color and size are kept; changed is dropped.
     */
    public PttVolumeAction(long color, float size, int changed) {
        this.color = color;
        this.size = size;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        Composer composer = (Composer) value;
        ((Number) changedFlags).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        PttStatusComposables.statusDot(this.color, this.size, composer, changed);
        return Unit.INSTANCE;
    }
}
