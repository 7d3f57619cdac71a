package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import app.ptt.PttManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument action that draws pttStatusPanel with the stored manager and r_2 value. Every kind
 * takes the same path.
 */
public final class PttStatusAction implements Function2 {
    public final Modifier audioSource;
    public final int kind;
    public final PttManager pttManager;

    /**
     * The third int argument is not stored; only i2 becomes kind.
     */
    public PttStatusAction(PttManager pttManager2, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.pttManager = pttManager2;
        this.audioSource = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(49);
                PttStatusComposables.PttStatusPanel(this.pttManager, this.audioSource, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(49);
                PttStatusComposables.PttStatusPanel(this.pttManager, this.audioSource, composer, changed2);
                return Unit.INSTANCE;
            // Kinds 0, 1 and every other value all produce the same call. Changing one case does
            // not change the others.
            default:
                int changed3 = RecomposeScopeImplKt.updateChangedFlags(49);
                PttStatusComposables.PttStatusPanel(this.pttManager, this.audioSource, composer, changed3);
                return Unit.INSTANCE;
        }
    }
}
