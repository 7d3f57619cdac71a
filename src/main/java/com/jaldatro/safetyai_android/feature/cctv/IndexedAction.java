package com.jaldatro.safetyai_android.feature.cctv;

import he.s_2;
import fn.a_2;

/**
 * Wraps another a_2 action together with an index.
 */
public final class IndexedAction implements a_2 {
    public final int index;
    public final a_2 action;

    public IndexedAction(int i, a_2 thunkFunction) {
        this.index = i;
        this.action = thunkFunction;
    }

    /**
     * Every index runs the wrapped action once and returns s_2.a, including values other than 0
     * and 1. A null action throws here.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                a_2 thunkFunction = this.action;
                thunkFunction.invoke();
                return s_2.a;
            case 1:
                a_2 thunkFunction2 = this.action;
                thunkFunction2.invoke();
                return s_2.a;
            default:
                a_2 thunkFunction3 = this.action;
                thunkFunction3.invoke();
                return s_2.a;
        }
    }
}
