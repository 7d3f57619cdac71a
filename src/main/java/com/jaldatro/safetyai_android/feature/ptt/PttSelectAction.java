package com.jaldatro.safetyai_android.feature.ptt;

import he.s_2;

import i1.r_2;

import app.ptt.PttManager;

import w0.p_2;
import w0.x_2;

import fn.o_2;

/**
 * Action whose target type depends on kind. Kinds 0 and 1 require a PttManager; any other kind
 * requires an e1.c_2.
 */
public final class PttSelectAction implements o_2 {
    public final r_2 audioSource;
    public final int flags;
    public final int kind;
    public final int extraFlags;
    public final Object target;

    /**
     * This constructor stores a PttManager, so the caller must pass kind 0 or 1. Any other kind
     * would reach the e1.c_2 cast and throw a ClassCastException.
     */
    public PttSelectAction(PttManager pttManager, r_2 modifier, int i, int i2, int i3) {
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
                p_2 composer = (p_2) obj;
                ((Number) obj2).intValue();
                int changed = x_2.E(i2);
                PttButtonKt.PttFab(pttManager, this.audioSource, composer, changed, this.extraFlags);
                return s_2.a;
            case 1:
                PttManager pttManager2 = (PttManager) obj3;
                p_2 composer2 = (p_2) obj;
                ((Number) obj2).intValue();
                int changed2 = x_2.E(i2);
                PttButtonKt.PttFab(pttManager2, this.audioSource, composer2, changed2, this.extraFlags);
                return s_2.a;
            // Reached by every kind other than 0 and 1, which the second constructor guarantees by
            // fixing kind at 2.
            default:
                e1.c_2 composableLambda = (e1.c_2) obj3;
                p_2 composer3 = (p_2) obj;
                ((Number) obj2).intValue();
                int changed3 = x_2.E(i2);
                com.jaldatro.safetyai_android.feature.tbm.TbmScreens.showSectionBox(this.audioSource, composableLambda, composer3, changed3, this.extraFlags);
                return s_2.a;
        }
    }

    /**
     * Fixes kind at 2, so the stored e1.c_2 always meets the matching cast in invoke.
     */
    public PttSelectAction(r_2 modifier, e1.c_2 composableLambda, int i, int i2) {
        this.kind = 2;
        this.audioSource = modifier;
        this.target = composableLambda;
        this.flags = i;
        this.extraFlags = i2;
    }
}
