package com.jaldatro.safetyai_android.feature.cctv;

import app.stream.StreamTarget;

import he.s_2;
import i1.r_2;
import w0.p_2;
import w0.x_2;
import fn.a_2;
import fn.o_2;

/**
 * Field names do not match their contents. $subtitle holds the stream target, $label the r_2
 * argument, and $modifier and $title the two strings in order.
 */
public final class ComposableContentWrapper implements o_2 {
    public final StreamTarget $subtitle;
    public final r_2 $label;
    public final String $modifier;
    public final String $title;
    public final a_2 $onClick;
    public final int $$changed;
    public final int $$default;

    public ComposableContentWrapper(StreamTarget streamTarget, r_2 modifier, String str, String str2, a_2 thunkFunction, int i, int i2) {
        this.$subtitle = streamTarget;
        this.$label = modifier;
        this.$modifier = str;
        this.$title = str2;
        this.$onClick = thunkFunction;
        this.$$changed = i;
        this.$$default = i2;
    }

    /**
     * The Integer argument is only type-checked. WhepVideoTile gets $$changed with its low bit
     * set, so 4 becomes 5, before x_2.E is applied.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = x_2.E(this.$$changed | 1);
        StreamTarget streamTarget = this.$subtitle;
        r_2 modifier = this.$label;
        WhepVideoTileKt.WhepVideoTile(streamTarget, modifier, this.$modifier, this.$title, this.$onClick, composer, updateChangedFlags, this.$$default);
        return s_2.a;
    }
}
