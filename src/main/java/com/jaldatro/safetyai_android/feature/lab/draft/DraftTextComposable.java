/*
 * Callback that calls LabFormUiKt.renderLabel again with the captured label, long and boolean, the
 * composer from the first argument, height with its low bit set through x_2.E, and width
 * unchanged.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class DraftTextComposable implements o_2 {
    public final boolean $$checked;
    public final int $$height;
    public final long $$selectedToggleOns;
    public final String $label;

    public DraftTextComposable(String label, long selectedToggleOns, boolean checked, int height, int width) {
        this.$label = label;
        this.$$selectedToggleOns = selectedToggleOns;
        this.$$checked = checked;
        this.$$height = height;
        this.$$width = width;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        LabFormUiKt.renderLabel(this.$label, this.$$selectedToggleOns, this.$$checked, (p_2) p0, x_2.E(this.$$height | 1), this.$$width);
        return Unit.INSTANCE;
    }

    /**
     * Declared after invoke, but set in the constructor like the other fields.
     */
    public final int $$width;
}
