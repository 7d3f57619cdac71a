/*
 * Compose callback that redraws PttStatusPanel with the captured PttManager and modifier, passing
 * a flag value computed from the constant 49 rather than from any constructor argument.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import app.ptt.PttManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument action that draws PttStatusPanel with the stored manager and modifier. Every kind
 * takes the same path.
 */
public final class PttStatusAction implements Function2 {
    public final Modifier modifier;
    public final int kind;
    /**
     * The manager is passed to the panel as is; this class calls nothing on it.
     */
    public final PttManager pttManager;

    /**
     * The third int argument is not stored; only kind is.
     */
    public PttStatusAction(PttManager pttManager, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.pttManager = pttManager;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int i = this.kind;
        // value must be a Composer and changedFlags a Number, else ClassCastException; the number
        // itself is unused.
        Composer composer = (Composer) value;
        ((Number) changedFlags).intValue();
        switch (i) {
            case 0:
                // The incoming changedFlags never reaches updateChangedFlags; each redraw passes
                // the same result of updateChangedFlags(49).
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                PttStatusComposables.PttStatusPanel(this.pttManager, this.modifier, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(49);
                PttStatusComposables.PttStatusPanel(this.pttManager, this.modifier, composer, changed2);
                return Unit.INSTANCE;
            default:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(49);
                PttStatusComposables.PttStatusPanel(this.pttManager, this.modifier, composer, changed3);
                return Unit.INSTANCE;
        }
    }
}
