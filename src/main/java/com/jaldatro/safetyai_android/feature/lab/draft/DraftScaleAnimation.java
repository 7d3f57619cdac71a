package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zoom-in step: multiplies the scale by 1.3, caps it at 6, then calls placeOffsets.
 */
public final class DraftScaleAnimation implements Function0 {
    public final float $minScale;
    public final float $maxScale;
    public final w0.c1_2 $scale$delegate;
    public final w0.c1_2 $offsetX$delegate;
    public final w0.c1_2 $offsetY$delegate;
    public final w0.c1_2 $width$delegate;
    public final w0.c1_2 $height$delegate;

    public DraftScaleAnimation(final float minScale, final float maxScale, final w0.c1_2 scale$delegate, final w0.c1_2 offsetX$delegate, final w0.c1_2 offsetY$delegate, final w0.c1_2 width$delegate, final w0.c1_2 height$delegate) {

        this.$scale$delegate = scale$delegate;
        this.$minScale = minScale;
        this.$maxScale = maxScale;
        this.$offsetX$delegate = offsetX$delegate;
        this.$offsetY$delegate = offsetY$delegate;
        this.$width$delegate = width$delegate;
        this.$height$delegate = height$delegate;
    }

    @Override
    public final Object invoke() {
        w0.c1_2 scaleState = this.$scale$delegate;
        float scaled = scaleState.k() * 1.3f;
        // For example, 2.0 becomes 2.6, while 5.0 would be 6.5 and is held at 6. There is no lower
        // bound here.
        scaleState.l(scaled > 6f ? 6f : scaled);
        // This must stay after the write, so placeOffsets gets the scale state holding the new
        // value.
        LabFormUiKt.placeOffsets($minScale, $maxScale, $offsetX$delegate, $scale$delegate, $offsetY$delegate, $width$delegate, $height$delegate);
        return Unit.INSTANCE;
    }
}
