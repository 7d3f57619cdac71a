/*
 * A no-argument action that calls a one-argument callback with a constant chosen by the variant.
 * The constant is the integer 1, HomeTab.TODAY_WORK, one of several status strings or a boolean.
 * The variant is fixed at construction, so every invocation of one instance passes the same value.
 */
package com.jaldatro.safetyai_android.feature.event;

import com.jaldatro.safetyai_android.feature.home.HomeTab;

import kotlin.jvm.functions.Function1;

import ui.HomeScreenState;

// Passes a fixed value to the callback; variant picks the value.
public final class EventMenuAction implements we.a_2 {
    /**
     * 0 gives 1, 1 gives TODAY_WORK, 2 gives "TBM", 3 gives "CHECKLIST", 4 and 6 give false, 5 and
     * 7 give true, and 8 to 11 give "PASS", "FAIL", "PASSED" and "FAILED". Any other value,
     * negatives included, falls through to "NA".
     */
    public final int variant;
    public final Function1 callback;

    public EventMenuAction(int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    /**
     * Fixes the variant at 1, so invoke passes HomeTab.TODAY_WORK; state is not stored.
     */
    public EventMenuAction(Function1 callback, HomeScreenState state) {
        variant = 1;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // Boxed as an Integer because the callback takes an Object.
                Integer page = 1;
                callback.invoke(page);
                break;
            }
            case 1: {
                callback.invoke(HomeTab.TODAY_WORK);
                break;
            }
            case 2: {
                callback.invoke("TBM");
                break;
            }
            case 3: {
                callback.invoke("CHECKLIST");
                break;
            }
            case 4: {
                callback.invoke(Boolean.FALSE);
                break;
            }
            case 5: {
                callback.invoke(Boolean.TRUE);
                break;
            }
            case 6: {
                callback.invoke(Boolean.FALSE);
                break;
            }
            case 7: {
                callback.invoke(Boolean.TRUE);
                break;
            }
            case 8: {
                callback.invoke("PASS");
                break;
            }
            case 9: {
                callback.invoke("FAIL");
                break;
            }
            case 10: {
                callback.invoke("PASSED");
                break;
            }
            case 11: {
                callback.invoke("FAILED");
                break;
            }
            default: {
                callback.invoke("NA");
                break;
            }
        }
        return he.s_2.a;
    }
}
