/*
 * Captures the arguments of a SeldaRioScreensKt.ReadOnlyField call so the composer can run it
 * again later with the same view model, text values and enabled flag. Only the first invoke
 * argument is read, as the composer.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DraftFieldsComposable2 implements Function2 {
    public final SeldaRioViewModel $state;
    public final boolean $enabled;
    public final String $date;
    public final String $place;
    public final String $workers;
    public final String $hint;
    public final int $$dirty;
    public final int $$changed;

    public DraftFieldsComposable2(final SeldaRioViewModel state, final String str, final boolean enabled, final String str2, final String str3, final String str4, final int dirty, final int $$changed) {
        this.$state = state;
        this.$date = str;
        this.$enabled = enabled;
        this.$place = str2;
        this.$workers = str3;
        this.$hint = str4;
        this.$$dirty = dirty;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        w0.p_2 $composer = (w0.p_2) a1;
        // The dirty mask is ORed with 1 and passed through w0.x_2.E, while $$changed goes through
        // unchanged as the last argument.
        int changedFlags = w0.x_2.E($$dirty | 1);
        SeldaRioScreensKt.ReadOnlyField($state, $date, $enabled, $place, $workers, $hint, $composer, changedFlags, $$changed);
        return Unit.INSTANCE;
    }
}
