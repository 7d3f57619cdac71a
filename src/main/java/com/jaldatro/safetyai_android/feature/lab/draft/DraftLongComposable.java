/*
 * Redraws SeldaRioScreensKt.LabelText with a stored text, font size, colour and required flag
 * whenever the composer invokes it.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DraftLongComposable implements Function2 {
    public final String $text;
    public final boolean $required;
    public final float $fontSize;
    public final long $color;

    public DraftLongComposable(final String str, final float fontSize, final long color, final boolean required, final int $$changed) {
        this.$text = str;
        this.$fontSize = fontSize;
        this.$color = color;
        this.$required = required;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        w0.p_2 $composer = (w0.p_2) a1;
        // The flags are built from the fixed value 3121 on every call, and the changed value given
        // to the constructor is not kept.
        int changedFlags = w0.x_2.E(3121);
        SeldaRioScreensKt.LabelText($text, $fontSize, $color, $required, $composer, changedFlags);
        return Unit.INSTANCE;
    }
}
