package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import app.ptt.PttManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Action whose target type depends on kind. Kinds 0 and 1 require a PttManager; any other kind
 * requires an e1.c_2.
 */
public final class PttSelectAction implements Function2 {
    public final Modifier audioSource;
    public final int flags;
    public final int kind;
    public final int extraFlags;
    public final Object target;

    /**
     * This constructor stores a PttManager, so the caller must pass kind 0 or 1. Any other kind
     * would reach the e1.c_2 cast and throw a ClassCastException.
     */
    public PttSelectAction(PttManager pttManager, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.target = pttManager;
        this.audioSource = modifier;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        // Forces the lowest bit on before the value goes to x_2.E. For example, 6 becomes 7, while
        // 7 stays 7.
        int i2 = this.flags | 1;
        switch (i) {
            case 0:
                PttManager pttManager = (PttManager) obj3;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(i2);
                PttButtonKt.PttButton(pttManager, this.audioSource, composer, changed, this.extraFlags);
                return Unit.INSTANCE;
            case 1:
                PttManager pttManager2 = (PttManager) obj3;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(i2);
                PttButtonKt.PttButton(pttManager2, this.audioSource, composer2, changed2, this.extraFlags);
                return Unit.INSTANCE;
            // Reached by every kind other than 0 and 1, which the second constructor guarantees by
            // fixing kind at 2.
            default:
                androidx.compose.runtime.internal.ComposableLambda composableLambda = (androidx.compose.runtime.internal.ComposableLambda) obj3;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(i2);
                com.jaldatro.safetyai_android.feature.tbm.TbmScreensKt.InfoCard(this.audioSource, (Function2) composableLambda, composer3, changed3, this.extraFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind at 2, so the stored e1.c_2 always meets the matching cast in invoke.
     */
    public PttSelectAction(Modifier modifier, androidx.compose.runtime.internal.ComposableLambda composableLambda, int i, int i2) {
        this.kind = 2;
        this.audioSource = modifier;
        this.target = composableLambda;
        this.flags = i;
        this.extraFlags = i2;
    }
}
