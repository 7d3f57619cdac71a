package com.jaldatro.safetyai_android.feature.cctv;

import app.stream.StreamTarget;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Field names do not match their contents. $subtitle holds the stream target, $label the r_2
 * argument, and $modifier and $title the two strings in order.
 */
public final class ComposableContentWrapper implements Function2 {
    public final StreamTarget $subtitle;
    public final Modifier $label;
    public final String $modifier;
    public final String $title;
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$default;

    public ComposableContentWrapper(StreamTarget streamTarget, Modifier modifier, String str, String str2, Function0 thunkFunction, int i, int i2) {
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
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        StreamTarget streamTarget = this.$subtitle;
        Modifier modifier = this.$label;
        WhepVideoTileKt.WhepVideoTile(streamTarget, modifier, this.$modifier, this.$title, this.$onClick, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
