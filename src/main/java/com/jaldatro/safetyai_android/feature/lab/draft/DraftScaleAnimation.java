/*
 * Zooms in one step on each invoke by multiplying a shared scale state by 1.3, with a ceiling of
 * 6. It then calls LabFormUiKt.placeOffsets with the view size and the same content and offset
 * holders.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DraftScaleAnimation implements Function0 {
    public final float $viewWidth;
    public final float $viewHeight;
    public final androidx.compose.runtime.MutableFloatState $scale$delegate;
    public final androidx.compose.runtime.MutableFloatState $contentWidth$delegate;
    public final androidx.compose.runtime.MutableFloatState $contentHeight$delegate;
    public final androidx.compose.runtime.MutableFloatState $offsetX$delegate;
    public final androidx.compose.runtime.MutableFloatState $offsetY$delegate;

    public DraftScaleAnimation(final float viewWidth, final float viewHeight, final androidx.compose.runtime.MutableFloatState scale$delegate, final androidx.compose.runtime.MutableFloatState contentWidth$delegate, final androidx.compose.runtime.MutableFloatState contentHeight$delegate, final androidx.compose.runtime.MutableFloatState offsetX$delegate, final androidx.compose.runtime.MutableFloatState offsetY$delegate) {

        this.$scale$delegate = scale$delegate;
        this.$viewWidth = viewWidth;
        this.$viewHeight = viewHeight;
        this.$contentWidth$delegate = contentWidth$delegate;
        this.$contentHeight$delegate = contentHeight$delegate;
        this.$offsetX$delegate = offsetX$delegate;
        this.$offsetY$delegate = offsetY$delegate;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableFloatState scaleState = this.$scale$delegate;
        float scaled = scaleState.getFloatValue() * 1.3f;
        // A scale of 4.0 becomes 5.2. For 5.0 the product 6.5 is cut to 6.0, and a scale already
        // at 6 stays there. No lower bound is applied, so a scale of 0 stays 0.
        scaleState.setFloatValue(scaled > 6f ? 6f : scaled);
        // Called after the scale is written, so it receives the holder with the new value.
        LabFormUiKt.placeOffsets($viewWidth, $viewHeight, $contentWidth$delegate, $scale$delegate, $contentHeight$delegate, $offsetX$delegate, $offsetY$delegate);
        return Unit.INSTANCE;
    }
}
