/*
 * Holds a title string, a content block and a dirty mask so that a section can be drawn later,
 * when the composer invokes this object with two arguments. Only the first argument is read, as
 * the composer, and the second is ignored.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call to a section that takes a title and a content block. Type 0 uses
 * SeldaRioScreensKt.SectionCard, and any other type uses SafetyReportScreens.SectionHeader.
 */
public final class DraftComposableWrapper implements Function2 {
    public final String $text;
    public final e1.c_2 $block;
    public final int $$dirty;

    public final int type;

    public DraftComposableWrapper(String str, e1.c_2 composableLambda, int dirty, int type) {
        this.type = type;
        this.$text = str;
        this.$block = composableLambda;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object a1, Object a5) {
        switch (this.type) {
            case 0: {
                w0.p_2 $composer = (w0.p_2) a1;
                // The stored mask is ORed with 1 before it goes through w0.x_2.E, so a mask of 4
                // becomes 5. The header branch below does the same.
                int changedFlags = w0.x_2.E($$dirty | 1);
                SeldaRioScreensKt.SectionCard($text, $block, $composer, changedFlags);
                return Unit.INSTANCE;

            }
            default: {
                w0.p_2 $composer = (w0.p_2) a1;
                int changedFlags = w0.x_2.E($$dirty | 1);
                SafetyReportScreens.SectionHeader($text, $block, $composer, changedFlags);
                return Unit.INSTANCE;

            }
        }
    }

}
