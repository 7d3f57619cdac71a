package com.jaldatro.safetyai_android.feature.ptt;

import he.s_2;

import i1.r_2;

import java.util.List;

import w0.p_2;
import w0.x_2;

import fn.o_2;

/**
 * Draws MemberList from the stored lists and texts. Both kinds give the same result.
 */
public final class PttSendAction implements o_2 {
    public final List channels;
    public final r_2 callback;
    public final boolean enabled;
    public final int kind;
    public final List members;
    public final String subtitle;
    public final String title;

    /**
     * The int i is not stored; only i2 becomes kind.
     */
    public PttSendAction(List list, String str, String str2, boolean z, List list2, r_2 modifier, int i, int i2) {
        this.kind = i2;
        this.channels = list;
        this.title = str;
        this.subtitle = str2;
        this.enabled = z;
        this.members = list2;
        this.callback = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        p_2 composer = (p_2) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // The fixed 1 is passed to x_2.E regardless of any constructor value.
                PttScreenComponents.MemberList(this.channels, this.title, this.subtitle, this.enabled, this.members, this.callback, composer, x_2.E(1));
                return s_2.a;
            default:
                PttScreenComponents.MemberList(this.channels, this.title, this.subtitle, this.enabled, this.members, this.callback, composer, x_2.E(1));
                return s_2.a;
        }
    }
}
