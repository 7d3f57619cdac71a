/*
 * A zero-argument callback that, when enabled, writes a fixed stream target and its label into two
 * Compose states. When disabled it changes nothing and only returns Unit. Target, label and the
 * enabled flag are all set at construction.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import fn.ThunkFunction;
import androidx.compose.runtime.MutableState;
import app.stream.StreamTarget;

public final class SelectStreamFallbackAction implements ThunkFunction {
    public final boolean $enabled;
    public final MutableState $label$delegate;
    public final String $label;
    public final MutableState $target$delegate;
    public final StreamTarget $target;

    public SelectStreamFallbackAction(boolean enabled, StreamTarget target, String label, MutableState targetState, MutableState labelState) {
        this.$enabled = enabled;
        this.$target = target;
        this.$label = label;
        this.$target$delegate = targetState;
        this.$label$delegate = labelState;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        // The check happens on each call but reads a final field. Both writes happen together or
        // not at all, target first.
        if (this.$enabled) {
            this.$target$delegate.setValue(this.$target);
            this.$label$delegate.setValue(this.$label);
        }
        return Unit.INSTANCE;
    }
}
