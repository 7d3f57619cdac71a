package com.jaldatro.safetyai_android.feature.ptt;

import he.s_2;

import i1.r_2;

import app.ptt.PttManager;

import w0.p_2;
import w0.x_2;

import fn.o_2;

/**
 * Two-argument action that draws pttStatusPanel with the stored manager and r_2 value. Every kind
 * takes the same path.
 */
public final class PttStatusAction implements o_2 {
    public final r_2 audioSource;
    public final int kind;
    public final PttManager pttManager;

    /**
     * The third int argument is not stored; only i2 becomes kind.
     */
    public PttStatusAction(PttManager pttManager2, r_2 modifier, int i, int i2) {
        this.kind = i2;
        this.pttManager = pttManager2;
        this.audioSource = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        p_2 composer = (p_2) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                int changed = x_2.E(49);
                PttStatusComposables.pttStatusPanel(this.pttManager, this.audioSource, composer, changed);
                return s_2.a;
            case 1:
                int changed2 = x_2.E(49);
                PttStatusComposables.pttStatusPanel(this.pttManager, this.audioSource, composer, changed2);
                return s_2.a;
            // Kinds 0, 1 and every other value all produce the same call. Changing one case does
            // not change the others.
            default:
                int changed3 = x_2.E(49);
                PttStatusComposables.pttStatusPanel(this.pttManager, this.audioSource, composer, changed3);
                return s_2.a;
        }
    }
}
