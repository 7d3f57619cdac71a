package com.jaldatro.safetyai_android.feature.ptt;

import he.s_2;

import i1.r_2;

import w0.p_2;
import w0.x_2;

import fn.a_2;
import fn.o_2;

/**
 * Draws PttActionButton with stored arguments. The stored values are never changed after
 * construction.
 */
public final class PttDelegateAction implements o_2 {
    public final boolean enabled;
    public final int extraFlags;
    public final int flags;
    public final r_2 modifier;
    public final a_2 callback;
    public final long durationMs;
    public final String text;
    public final v1.f_2 style;

    public PttDelegateAction(String str, v1.f_2 colorBrush, boolean z, a_2 thunkFunction, r_2 modifier2, long j, int i, int i2) {
        this.text = str;
        this.style = colorBrush;
        this.enabled = z;
        this.callback = thunkFunction;
        this.modifier = modifier2;
        this.durationMs = j;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on before x_2.E; for example, 2 becomes 3. extraFlags is passed on
        // unchanged.
        int i = x_2.E(this.flags | 1);
        PttScreenComponents.PttActionButton(this.text, this.style, this.enabled, this.callback, this.modifier, this.durationMs, composer, i, this.extraFlags);
        return s_2.a;
    }
}
