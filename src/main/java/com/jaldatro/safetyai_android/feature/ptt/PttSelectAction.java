package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import app.ptt.PttManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Action whose target type depends on kind. Kinds 0 and 1 require a PttManager; any other kind
 * requires a ComposableLambda.
 */
public final class PttSelectAction implements Function2 {
    public final Modifier modifier;
    public final int changed;
    public final int kind;
    public final int defaults;
    public final Object target;

    /**
     * This constructor stores a PttManager, so the caller must pass kind 0 or 1. Any other kind
     * would reach the ComposableLambda cast and throw a ClassCastException.
     */
    public PttSelectAction(PttManager pttManager, Modifier modifier, int changed, int defaults, int kind) {
        this.kind = kind;
        this.target = pttManager;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int i = this.kind;
        Object obj3 = this.target;
        // Forces the lowest bit on before the value goes to updateChangedFlags. For example, 6
        // becomes 7, while 7 stays 7.
        int i2 = this.changed | 1;
        switch (i) {
            case 0:
                PttManager pttManager = (PttManager) obj3;
                Composer composer = (Composer) value;
                ((Number) changedFlags).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(i2);
                PttButtonKt.PttButton(pttManager, this.modifier, composer, changed, this.defaults);
                return Unit.INSTANCE;
            case 1:
                PttManager pttManager2 = (PttManager) obj3;
                Composer composer2 = (Composer) value;
                ((Number) changedFlags).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(i2);
                PttButtonKt.PttButton(pttManager2, this.modifier, composer2, changed2, this.defaults);
                return Unit.INSTANCE;
            // Reached by every kind other than 0 and 1, which the second constructor guarantees by
            // fixing kind at 2.
            default:
                androidx.compose.runtime.internal.ComposableLambda composableLambda = (androidx.compose.runtime.internal.ComposableLambda) obj3;
                Composer composer3 = (Composer) value;
                ((Number) changedFlags).intValue();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(i2);
                com.jaldatro.safetyai_android.feature.tbm.TbmScreensKt.InfoCard(this.modifier, (Function2) composableLambda, composer3, changed3, this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind at 2, so the stored ComposableLambda always meets the matching cast in invoke.
     */
    public PttSelectAction(Modifier modifier, androidx.compose.runtime.internal.ComposableLambda content, int changed, int defaults) {
        this.kind = 2;
        this.modifier = modifier;
        this.target = content;
        this.changed = changed;
        this.defaults = defaults;
    }
}
