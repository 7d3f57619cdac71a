/*
 * Turns a fixed page number into a no-argument action and computes the target page only when the
 * action is invoked.
 */
package com.jaldatro.safetyai_android.feature.event;

import kotlin.jvm.functions.Function1;

// Passes the previous (0), next (1) or current page to the callback.
public final class EventPageAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Function1 callback;
    public final int page;

    /**
     * page is captured once, so an action built with page 3 emits 2, 4 or 3 every time, depending
     * on its variant.
     */
    public EventPageAction(int page, int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // The result is not clamped: with page 0, variant 0 passes -1, so enforcing any
                // range falls to the callback.
                Integer target = page - 1;
                callback.invoke(target);
                break;
            }
            case 1: {
                Integer target = page + 1;
                callback.invoke(target);
                break;
            }
            default: {
                Integer target = page;
                callback.invoke(target);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
