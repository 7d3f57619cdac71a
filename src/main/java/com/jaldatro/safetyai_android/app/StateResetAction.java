package com.jaldatro.safetyai_android.app;

import w0.y0_2;

public final class StateResetAction implements we.a_2 {
    // selects which of the merged state updates runs
    public final int variant;
    public final y0_2 state;

    @Override
    public final Object invoke() {
        y0_2 mutableState = this.state;
        // Variants set null, FALSE or TRUE, and any value above 28 or below 0 sets TRUE.
        switch (this.variant) {
            case 0:
                mutableState.setValue(null);
                return he.s_2.a;
            case 1:
                mutableState.setValue(null);
                return he.s_2.a;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                return he.s_2.a;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 5:
                mutableState.setValue(null);
                return he.s_2.a;
            case 6:
                mutableState.setValue(null);
                return he.s_2.a;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                return he.s_2.a;
            case 8:
                // This is a toggle: the state must hold a non-null Boolean, or unboxing throws
                // NullPointerException, or the cast throws ClassCastException.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return he.s_2.a;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 11:
                mutableState.setValue(null);
                return he.s_2.a;
            case 12:
                mutableState.setValue(null);
                return he.s_2.a;
            case 13:
                // This flips between 1 and 2: 1 becomes 2, and any other number, such as 2, 0 or
                // 5, becomes 1. A null state throws NullPointerException.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() == 1 ? 2 : 1));
                return he.s_2.a;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return he.s_2.a;
            case 15:
                mutableState.setValue(null);
                return he.s_2.a;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 17:
                mutableState.setValue(null);
                return he.s_2.a;
            case 18:
                mutableState.setValue(null);
                return he.s_2.a;
            case 19:
                mutableState.setValue(null);
                return he.s_2.a;
            case 20:
                mutableState.setValue(null);
                return he.s_2.a;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 22:
                // This is the same toggle as variant 8, with the same non-null Boolean
                // requirement.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return he.s_2.a;
            case 23:
                mutableState.setValue(null);
                return he.s_2.a;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 26:
                mutableState.setValue(Boolean.TRUE);
                return he.s_2.a;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return he.s_2.a;
            default:
                mutableState.setValue(Boolean.TRUE);
                return he.s_2.a;
        }
    }

    public StateResetAction(int i, y0_2 mutableState) {
        this.variant = i;
        this.state = mutableState;
    }
}
