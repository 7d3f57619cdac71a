package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import fn.ThunkFunction;
import androidx.compose.runtime.MutableState;
import app.stream.StreamTarget;

/**
 * Same behaviour as SelectStreamAction: when enabled, store target then label; when disabled,
 * change nothing.
 */
public final class SelectStreamFallbackAction implements ThunkFunction {
    public final boolean $enabled;
    public final MutableState $label$delegate;
    public final String $label;
    public final MutableState $target$delegate;
    public final StreamTarget $target;

    public SelectStreamFallbackAction(boolean z, StreamTarget streamTarget, String str, MutableState mutableState, MutableState mutableState2) {
        this.$enabled = z;
        this.$target = streamTarget;
        this.$label = str;
        this.$target$delegate = mutableState;
        this.$label$delegate = mutableState2;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        if (this.$enabled) {
            // Both states are written on every enabled call so label and target cannot drift
            // apart.
            this.$target$delegate.setValue(this.$target);
            this.$label$delegate.setValue(this.$label);
        }
        return Unit.INSTANCE;
    }
}
