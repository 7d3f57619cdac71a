/*
 * Replays SafetyReportScreens.ChoiceChip with a stored label, enabled and expanded flags and click
 * handler whenever the composer invokes it.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DraftTextSection implements Function2 {
    public final String $text;
    public final Function0 $onClick;
    public final boolean $expanded;
    public final boolean $enabled;
    public final int $$changed;

    public DraftTextSection(String str, boolean enabled, boolean expanded, Function0 onClick, int changed) {
        this.$text = str;
        this.$enabled = enabled;
        this.$expanded = expanded;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object a4, Object a5) {
        w0.p_2 $composer = (w0.p_2) a4;
        // The stored changed value is ORed with 1 before w0.x_2.E, so 0 becomes 1 and 6 becomes 7.
        int changedFlags = w0.x_2.E($$changed | 1);
        SafetyReportScreens.ChoiceChip($text, this.$enabled, $expanded, $onClick, $composer, changedFlags);
        return Unit.INSTANCE;
    }
}
