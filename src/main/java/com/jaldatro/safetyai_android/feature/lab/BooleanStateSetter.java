/*
 * Holds a Compose MutableState and, each time it is invoked as a no-argument function, writes into
 * it a value picked by a mode fixed at construction. Mode 0 flips the current Boolean, and every
 * other mode stores a constant TRUE, FALSE or null. Mode and state never change after
 * construction, so the object can be invoked any number of times, and each call returns Unit.
 */
package com.jaldatro.safetyai_android.feature.lab;

// The mode selects which value is written into the state.
public final class BooleanStateSetter implements kotlin.jvm.functions.Function0 {
    /**
     * Only mode 0 reads the state; every other value writes a constant, and values outside 0 to
     * 28, negatives included, fall through to the default branch.
     */
    public final int mode;
    /**
     * The caller's own MutableState reference, so writes made here through setValue are seen by
     * any composition that reads the same state.
     */
    public final androidx.compose.runtime.MutableState state;

    public BooleanStateSetter(int mode, androidx.compose.runtime.MutableState mutableState) {
        this.mode = mode;
        this.state = mutableState;
    }

    /**
     * Each branch performs exactly one setValue and then returns kotlin.Unit.INSTANCE, as a
     * Function0 whose result is ignored.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                androidx.compose.runtime.MutableState state = this.state;
                // Reads and then writes, so the result depends on the old value: true becomes
                // false and false becomes true. The cast and unboxing throw NullPointerException
                // if the state holds null, which is what modes 3, 4, 21 to 25 and the default
                // leave behind.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            // Modes 1, 6, 10, 12, 14, 16, 18, 20, 26 and 28 store FALSE. Modes 2, 5, 7, 8, 9, 11,
            // 13, 15, 17, 19 and 27 store TRUE. Either way the earlier value is ignored, so
            // repeated calls give the same result.
            case 1:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            // Modes 3, 4 and 21 to 25 clear the state to null.
            case 3:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 21:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 23:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 24:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 25:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            // Any other mode, for example 29 or -1, also clears the state to null.
            default:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
