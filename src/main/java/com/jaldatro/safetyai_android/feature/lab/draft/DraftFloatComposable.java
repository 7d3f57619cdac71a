/*
 * Redraws SeldaRioScreensKt.SizedLabelText with a stored text and font size whenever the composer
 * invokes it.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DraftFloatComposable implements Function2 {
    public final String $text;
    public final float $fontSize;

    public DraftFloatComposable(final String str, final int $$changed, final float fontSize) {
        this.$text = str;
        this.$fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        w0.p_2 $composer = (w0.p_2) a1;
        // The flags come from the constant 55 on every call, and the constructor's changed value
        // is not stored.
        int changedFlags = w0.x_2.E(55);
        SeldaRioScreensKt.SizedLabelText($text, $fontSize, $composer, changedFlags);
        return Unit.INSTANCE;
    }
}
