/*
 * Two-argument Compose callback that redraws one PttActionButton from the label, icon, selection
 * state, click handler, modifier, color and flag values captured at construction.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PttDelegateAction implements Function2 {
    public final boolean selected;
    public final int defaults;
    public final int changed;
    public final Modifier modifier;
    /**
     * onClick is handed to the button as is; this class never calls it.
     */
    public final Function0 onClick;
    public final long activeColor;
    public final String text;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;

    public PttDelegateAction(String text, androidx.compose.ui.graphics.vector.ImageVector icon, boolean selected, Function0 onClick, Modifier modifier, long activeColor, int changed, int defaults) {
        this.text = text;
        this.icon = icon;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.activeColor = activeColor;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException.
        Composer composer = (Composer) value;
        ((Number) changedFlags).intValue();
        // Bit 0 is forced on before updateChangedFlags; for example, 2 becomes 3. defaults is
        // passed on unchanged.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The incoming changedFlags value is discarded; only the stored changed feeds the flags
        // passed here.
        PttScreenComponents.PttActionButton(this.text, this.icon, this.selected, this.onClick, this.modifier, this.activeColor, composer, i, this.defaults);
        return Unit.INSTANCE;
    }
}
