/*
 * Turns a one-argument checked-change event into a call on the stored callback, forwarding the
 * value only while the inverted flag is false. The type field does not change the result, because
 * both branches cast and forward the same way.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DraftBooleanCallback implements Function1 {
    public final boolean $inverted;
    public final Function1 $callback;

    public final int type;

    public DraftBooleanCallback(int type, final Function1 $callback, final boolean $inverted) {
        this.type = type;
        this.$inverted = $inverted;
        this.$callback = $callback;
    }

    @Override
    public final Object invoke(final Object checked) {
        switch (this.type) {
            case 0: {
                // A non-Boolean argument fails this cast with ClassCastException, while null
                // passes the cast and is forwarded as null.
                Boolean isChecked = (Boolean) checked;
                // When inverted is true the event is dropped and the callback does not run.
                if (!$inverted) {
                    $callback.invoke(isChecked);
                }
                return Unit.INSTANCE;


            }
            default: {
                Boolean isChecked = (Boolean) checked;
                if (!$inverted) {
                    $callback.invoke(isChecked);
                }
                return Unit.INSTANCE;

            }
        }

    }
}
