/*
 * Sends a fixed Boolean, the opposite of the inverted flag, to a one-argument callback on each
 * invoke.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DraftToggleCallback implements Function0 {
    public final boolean $inverted;
    public final Function1 $callback;

    public DraftToggleCallback(final Function1 function1, final boolean $inverted) {
        this.$callback = function1;
        this.$inverted = $inverted;
    }

    @Override
    public final Object invoke() {
        // inverted true sends false and inverted false sends true, and the value does not change
        // between calls.
        Boolean negated = $inverted ? false : true;
        $callback.invoke(negated);
        return Unit.INSTANCE;
    }
}
