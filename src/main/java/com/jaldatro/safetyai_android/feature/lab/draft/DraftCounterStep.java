/*
 * Steps a shared MutableIntState by one on each invoke, down for type 0 and up for every other
 * type. Two instances built on the same state can therefore act as a decrement and increment pair.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DraftCounterStep implements Function0 {
    public final androidx.compose.runtime.MutableIntState $counter$delegate;
    public final int type;

    public DraftCounterStep(final androidx.compose.runtime.MutableIntState mutableIntState, int type) {
        this.type = type;
        this.$counter$delegate = mutableIntState;

    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {

                androidx.compose.runtime.MutableIntState counter = this.$counter$delegate;
                // The decrement stops at 1. A value of 3 becomes 2, but 1, or anything below it,
                // is left unchanged.
                if (counter.getIntValue() > 1) {
                    counter.setIntValue(counter.getIntValue() - 1
                    );
                }
                return Unit.INSTANCE;

            }
            default: {

                androidx.compose.runtime.MutableIntState counter = this.$counter$delegate;
                // No upper bound is checked on the increment.
                counter.setIntValue(counter.getIntValue() + 1);
                return Unit.INSTANCE;

            }
        }
    }
}
