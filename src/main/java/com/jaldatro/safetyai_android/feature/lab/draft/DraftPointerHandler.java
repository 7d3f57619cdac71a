/*
 * Supplies the pointer-input block that feeds gesture events into DraftDragGesture. It keeps the
 * same base size, bounds and state holders as that class and passes them on unchanged. The gesture
 * code therefore writes to the state this handler was built with.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DraftPointerHandler implements PointerInputEventHandler {
    public final float $baseSize;
    public final w0.c1_2 $scale$delegate;
    public final w0.c1_2 $offsetX$delegate;
    public final w0.c1_2 $offsetY$delegate;
    public final float $minScale;
    public final float $maxScale;
    public final w0.c1_2 $width$delegate;
    public final w0.c1_2 $height$delegate;

    public DraftPointerHandler(final float baseSize, final w0.c1_2 scale$delegate, final w0.c1_2 offsetX$delegate, final w0.c1_2 offsetY$delegate, final float minScale, final float maxScale, final w0.c1_2 width$delegate, final w0.c1_2 height$delegate) {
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
    public final Object invoke(final PointerInputScope pointerInputScope, final Continuation continuation) {
        // A new DraftDragGesture is made on each invoke, but it shares these state holders, so
        // earlier scale and offset values carry over.
        final Object transformGestures = q7.h_2.j(pointerInputScope, new DraftDragGesture($baseSize, $scale$delegate, $offsetX$delegate, $offsetY$delegate, $minScale, $maxScale, $width$delegate, $height$delegate), continuation);
        // If q7.h_2.j suspends, the COROUTINE_SUSPENDED marker is returned so that the caller
        // waits for resumption. Any other result is replaced by Unit.
        return transformGestures == CoroutineSingletons.COROUTINE_SUSPENDED ? transformGestures : Unit.INSTANCE;
    }
}
