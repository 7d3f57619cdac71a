/*
 * Resets a zoomed view and then asks for a page change, as a no-argument callback. It writes scale
 * 1 and zero offsets into three shared MutableFloatState objects, then calls onPageChange with a
 * step of -1 for variant 0 or +1 for any other variant.
 */
package com.jaldatro.safetyai_android.feature.lab;

import kotlin.jvm.functions.Function1;

public final class LabAnimationReset implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Function1 onPageChange;
    public final androidx.compose.runtime.MutableFloatState scale;
    public final androidx.compose.runtime.MutableFloatState offsetX;
    public final androidx.compose.runtime.MutableFloatState offsetY;

    public LabAnimationReset(Function1 onPageChange, androidx.compose.runtime.MutableFloatState scale, androidx.compose.runtime.MutableFloatState offsetX, androidx.compose.runtime.MutableFloatState offsetY, int variant) {
        this.variant = variant;
        this.onPageChange = onPageChange;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke() {
        // The reset comes before onPageChange, so whatever the callback does runs with scale
        // already 1 and both offsets already 0. The int step reaches Function1 boxed as an
        // Integer.
        switch (this.variant) {
            case 0:
                this.scale.setFloatValue(1.0f);
                this.offsetX.setFloatValue(0.0f);
                this.offsetY.setFloatValue(0.0f);
                this.onPageChange.invoke(-1);
                return kotlin.Unit.INSTANCE;
            default:
                this.scale.setFloatValue(1.0f);
                this.offsetX.setFloatValue(0.0f);
                this.offsetY.setFloatValue(0.0f);
                this.onPageChange.invoke(1);
                return kotlin.Unit.INSTANCE;
        }
    }
}
