/*
 * Applies one gesture event to shared scale and offset state. The scale is multiplied by the zoom
 * factor, the pan is added to both offsets, and LabFormUiKt.placeOffsets then runs on the updated
 * holders. DraftPointerHandler builds these objects from its own fields.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class DraftDragGesture implements Function4 {
    public final float $baseSize;
    public final w0.c1_2 $scale$delegate;
    public final w0.c1_2 $offsetX$delegate;
    public final w0.c1_2 $offsetY$delegate;
    public final float $minScale;
    public final float $maxScale;
    public final w0.c1_2 $width$delegate;
    public final w0.c1_2 $height$delegate;

    public DraftDragGesture(final float baseSize, final w0.c1_2 scale$delegate, final w0.c1_2 offsetX$delegate, final w0.c1_2 offsetY$delegate, final float minScale, final float maxScale, final w0.c1_2 width$delegate, final w0.c1_2 height$delegate) {
        this.$baseSize = baseSize;
        this.$scale$delegate = scale$delegate;
        this.$offsetX$delegate = offsetX$delegate;
        this.$offsetY$delegate = offsetY$delegate;
        this.$minScale = minScale;
        this.$maxScale = maxScale;
        this.$width$delegate = width$delegate;
        this.$height$delegate = height$delegate;
    }

    @Override
    public final Object invoke(Object a1, Object a2, Object a3, Object a4) {
        final o1.b_2 pan = (o1.b_2) a2;
        final float zoom = (Float) a3;
        final float baseScale = LabFormUiKt.baseScale;
        final w0.c1_2 scaleState = this.$scale$delegate;
        // The new scale is scale times zoom, passed to a.a_2.i together with half the base size
        // and 6. For scale 2 and zoom 1.5 the first argument is 3.0.
        scaleState.l(a.a_2.i(scaleState.k() * zoom, $baseSize * 0.5F, 6.0F));
        // The pan offset packs x in the high 32 bits and y in the low 32 bits.
        final w0.c1_2 offsetXState = this.$offsetX$delegate;
        final float offsetX = offsetXState.k();
        // Shifting right by 32 and narrowing to int leaves the x bits. intBitsToFloat turns them
        // back into a float, which is added to the current offset.
        offsetXState.l(Float.intBitsToFloat((int) (pan.a >> 32)) + offsetX);
        final w0.c1_2 offsetYState = this.$offsetY$delegate;
        final float offsetY = offsetYState.k();
        // The mask 4294967295L keeps the low 32 bits, the y component, which is added to the
        // current y offset in the same way.
        offsetYState.l(Float.intBitsToFloat((int) (pan.a & 4294967295L)) + offsetY);
        // Runs after the scale and both offsets are written, so it receives holders that already
        // carry this event's zoom and pan.
        LabFormUiKt.placeOffsets($minScale, $maxScale, $width$delegate, $scale$delegate, $height$delegate, $offsetX$delegate, $offsetY$delegate);
        return Unit.INSTANCE;
    }
}
