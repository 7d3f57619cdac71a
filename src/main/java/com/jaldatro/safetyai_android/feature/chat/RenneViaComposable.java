/*
 * Calls one of two composables with a brush, a text, a long value and a thunk captured at
 * construction. Kind 0 calls ChatMessageComposablesKt.ChatTextContent with a fixed changed
 * constant and passes state as its last argument. Kind 1 calls RenneViaUi.ActionButton with state
 * ORed with 1 and run through Updater.updateChangedFlags.
 */
package com.jaldatro.safetyai_android.feature.chat;

import base.Unit;
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaUi;
import fn.BiFunction;
import fn.ThunkFunction;
import graphics.ColorBrush;
import runtime.Composer;
import runtime.Updater;

public final class RenneViaComposable implements BiFunction {
    /**
     * Set only by the constructor: the six-argument form gives 0 and the five-argument form gives
     * 1.
     */
    public final int kind;
    public final ColorBrush label;
    public final String callback;
    public final long action;
    public final ThunkFunction application;
    public final int state;

    public RenneViaComposable(ColorBrush label, String callback, long action, ThunkFunction application, int flagsBits, int state) {
        kind = 0;
        this.label = label;
        this.callback = callback;
        this.action = action;
        this.application = application;
        this.state = state;
    }

    public RenneViaComposable(ColorBrush label, String callback, long action, ThunkFunction application, int state) {
        kind = 1;
        this.label = label;
        this.callback = callback;
        this.action = action;
        this.application = application;
        this.state = state;
    }

    @Override
    public Object invoke(Object application, Object changed) {
        switch (kind) {
            case 0:
                ChatMessageComposablesKt.ChatTextContent(this.label, this.callback, this.action, this.application,
                    (Composer) application, Updater.updateChangedFlags(49), this.state);
                break;
            default:
                RenneViaUi.ActionButton(this.label, this.callback, this.action, this.application,
                    (Composer) application, Updater.updateChangedFlags(this.state | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
