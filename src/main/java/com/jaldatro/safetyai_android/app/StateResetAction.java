/*
 * Zero-argument callback that writes one value into a single MutableState and returns Unit. The
 * variant chosen at construction decides what is written. Most variants write a constant: null,
 * FALSE or TRUE. Variants 8 and 22 flip a Boolean, and 13 switches an Integer between 1 and 2.
 * Because the state is a Compose MutableState, each write lets composables that read it recompose.
 */
package com.jaldatro.safetyai_android.app;

import androidx.compose.runtime.MutableState;

public final class StateResetAction implements kotlin.jvm.functions.Function0<Object> {
    // selects which of the merged state updates runs
    public final int variant;
    public final MutableState state;

    @Override
    public final Object invoke() {
        MutableState mutableState = this.state;
        // Variants 0, 1, 5, 6, 11, 12, 15, 17–20 and 23 clear the state to null. Variants 2, 4, 9,
        // 10, 16, 21, 24, 25, 27 and 28 write FALSE. Variants 3, 7, 14, 26 and the default write
        // TRUE.
        switch (this.variant) {
            case 0:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 1:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 5:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 6:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 8:
                // The toggle needs a Boolean in the state: a non-Boolean throws
                // ClassCastException, and null throws NullPointerException on booleanValue().
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 11:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 12:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 13:
                // Only a value of exactly 1 becomes 2; any other number becomes 1. For example 1
                // gives 2, 2 gives 1, and 5 gives 1. A null value throws NullPointerException.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() == 1 ? 2 : 1));
                return kotlin.Unit.INSTANCE;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 15:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 17:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 18:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 19:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 20:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 22:
                // Same Boolean toggle as variant 8, with the same failures on null or non-Boolean
                // values.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 23:
                mutableState.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 26:
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            // Out-of-range variants, for example 29 or -1, write TRUE here.
            default:
                mutableState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * The variant comes first and the state second, the reverse of NavAction's constructor.
     */
    public StateResetAction(int i, MutableState mutableState) {
        this.variant = i;
        this.state = mutableState;
    }
}
