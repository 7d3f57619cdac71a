/*
 * A pointer-input block that drives two zero-argument callbacks from Compose tap detection. Kind 0
 * wraps first and second in ClickHandler variants 0 and 1 and gives them separate detector slots,
 * with NoPress.NONE for presses. Any other kind hands both to pressReleaseHandler, which builds
 * the single press callback. Both branches pass the detector's suspend marker through unchanged
 * and turn any other result into Unit.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import com.jaldatro.safetyai_android.feature.lab.draft.DraftCoroutineKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import fn.ThunkFunction;
import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class CctvPointerPairHandler implements PointerInputEventHandler {
    public final int kind;
    public final ThunkFunction first;
    public final ThunkFunction second;

    public CctvPointerPairHandler(ThunkFunction first, ThunkFunction second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object d;
        switch (this.kind) {
            case 0:
                // In Compose's parameter order, first is the double-tap handler and second the
                // single-tap handler. So a single tap fires only after a second tap has been ruled
                // out.
                d = TapGestureDetectorKt.detectTapGestures(pointerInputScope, (Function1) new ClickHandler(0, this.first), null, NoPress.NONE, (Function1) new ClickHandler(1, this.second), continuation);
                if (d != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    d = Unit.INSTANCE;
                }
                return d;
            default:
                // Only the press slot is filled, so both callbacks follow press and release rather
                // than completed taps, and no tap or double-tap callback exists.
                d = TapGestureDetectorKt.detectTapGestures(pointerInputScope, null, null, DraftCoroutineKt.pressReleaseHandler((Function0) this.first, (Function0) this.second), null, continuation);
                if (d != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    d = Unit.INSTANCE;
                }
                return d;
        }
    }
}
