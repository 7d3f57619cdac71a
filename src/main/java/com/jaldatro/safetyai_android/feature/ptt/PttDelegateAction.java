package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Draws PttActionButton with stored arguments. The stored values are never changed after
 * construction.
 */
public final class PttDelegateAction implements Function2 {
    public final boolean enabled;
    public final int extraFlags;
    public final int flags;
    public final Modifier modifier;
    public final Function0 callback;
    public final long durationMs;
    public final String text;
    public final androidx.compose.ui.graphics.vector.ImageVector style;

    public PttDelegateAction(String str, androidx.compose.ui.graphics.vector.ImageVector colorBrush, boolean z, Function0 thunkFunction, Modifier modifier2, long j, int i, int i2) {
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
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on before x_2.E; for example, 2 becomes 3. extraFlags is passed on
        // unchanged.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PttScreenComponents.PttActionButton(this.text, this.style, this.enabled, this.callback, this.modifier, this.durationMs, composer, i, this.extraFlags);
        return Unit.INSTANCE;
    }
}
