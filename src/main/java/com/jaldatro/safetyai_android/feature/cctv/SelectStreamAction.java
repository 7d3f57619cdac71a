/*
 * A zero-argument callback that selects a stream. When enabled, it writes target into the target
 * state and label into the label state. When disabled, it changes nothing and only returns Unit.
 * All values are fixed at construction.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import fn.ThunkFunction;
import androidx.compose.runtime.MutableState;
import app.stream.StreamTarget;

public final class SelectStreamAction implements ThunkFunction {
    public final boolean $enabled;
    public final MutableState $label$delegate;
    public final String $label;
    public final MutableState $target$delegate;
    public final StreamTarget $target;

    public SelectStreamAction(boolean enabled, StreamTarget target, String label, MutableState targetState, MutableState labelState) {
        this.$enabled = enabled;
        this.$target = target;
        this.$label = label;
        this.$target$delegate = targetState;
        this.$label$delegate = labelState;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        // enabled was fixed at construction, so a disabled instance stays disabled. Either both
        // states change or neither does.
        if (this.$enabled) {
            this.$target$delegate.setValue(this.$target);
            this.$label$delegate.setValue(this.$label);
        }
        return Unit.INSTANCE;
    }
}
