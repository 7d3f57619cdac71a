package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import fn.ThunkFunction;

/**
 * Wraps another ThunkFunction action together with an index.
 */
public final class IndexedAction implements ThunkFunction {
    public final int index;
    public final ThunkFunction action;

    public IndexedAction(int index, ThunkFunction action) {
        this.index = index;
        this.action = action;
    }

    /**
     * Every index runs the wrapped action once and returns Unit.INSTANCE, including values
     * other than 0 and 1. A null action throws here.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ThunkFunction thunkFunction = this.action;
                thunkFunction.invoke();
                return Unit.INSTANCE;
            case 1:
                ThunkFunction thunkFunction2 = this.action;
                thunkFunction2.invoke();
                return Unit.INSTANCE;
            default:
                ThunkFunction thunkFunction3 = this.action;
                thunkFunction3.invoke();
                return Unit.INSTANCE;
        }
    }
}
