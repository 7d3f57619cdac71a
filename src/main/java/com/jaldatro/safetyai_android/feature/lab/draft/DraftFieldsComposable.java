/*
 * Callback that calls LabFormUiKt.renderBordered again with the values captured at construction,
 * taking the composer from the first invoke argument. The second argument is unused.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import c0.v1_2;

import e1.c_2;

import e3.f_2;

import kotlin.Unit;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class DraftFieldsComposable implements o_2 {
    public final float $$checked;
    public final f_2 $$height;
    public final float $$supervisorSignatures;
    public final boolean $$updatedValue;
    public final int $$width;
    public final v1_2 $this_renderBordered;
    public final c_2 $title;

    /**
     * height (an f_2) goes to $$height, and the last int, height1, goes to $$height1, which is
     * declared after invoke. Mixing the two up would change which value reaches renderBordered.
     */
    public DraftFieldsComposable(v1_2 scope, float checked, f_2 height, boolean updatedValue, float supervisorSignatures, c_2 title, int width, int height1) {
        this.$this_renderBordered = scope;
        this.$$checked = checked;
        this.$$height = height;
        this.$$updatedValue = updatedValue;
        this.$$supervisorSignatures = supervisorSignatures;
        this.$title = title;
        this.$$width = width;
        this.$$height1 = height1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // width gets its low bit set and passes through x_2.E, while height1 is passed unchanged.
        // For example, width 2 becomes 3.
        LabFormUiKt.renderBordered(this.$this_renderBordered, this.$$checked, this.$$height, this.$$updatedValue, this.$$supervisorSignatures, this.$title, (p_2) p0, x_2.E(this.$$width | 1), this.$$height1);
        return Unit.INSTANCE;
    }

    public final int $$height1;
}
