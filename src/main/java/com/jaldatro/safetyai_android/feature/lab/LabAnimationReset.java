package com.jaldatro.safetyai_android.feature.lab;

import kotlin.jvm.functions.Function1;

public final class LabAnimationReset implements we.a_2 {
    public final int variant;
    public final Function1 onPageChange;
    public final w0.c1_2 scale;
    public final w0.c1_2 offsetX;
    public final w0.c1_2 offsetY;

    public LabAnimationReset(Function1 onPageChange, w0.c1_2 scale, w0.c1_2 offsetX, w0.c1_2 offsetY, int variant) {
        this.variant = variant;
        this.onPageChange = onPageChange;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke() {
        // Scale goes back to 1 and both offsets to 0 before onPageChange runs, so the reset is
        // already in place when the page change is reported. Variant 0 reports -1 and every other
        // variant reports +1.
        switch (this.variant) {
            case 0:
                this.scale.l(1.0f);
                this.offsetX.l(0.0f);
                this.offsetY.l(0.0f);
                this.onPageChange.invoke(-1);
                return he.s_2.a;
            default:
                this.scale.l(1.0f);
                this.offsetX.l(0.0f);
                this.offsetY.l(0.0f);
                this.onPageChange.invoke(1);
                return he.s_2.a;
        }
    }
}
