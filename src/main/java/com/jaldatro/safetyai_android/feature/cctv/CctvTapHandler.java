/*
 * A pointer-input block that runs one zero-argument action from tap detection. The action is
 * wrapped in a ClickHandler, variant 2 for kind 0 and variant 3 otherwise. The wrapper fills the
 * detector's first slot, the double-tap one in Compose's order. There is no long-press or
 * single-tap callback, and NoPress.NONE handles presses. A suspended detector returns its marker,
 * and any other result becomes Unit.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import fn.ThunkFunction;
import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class CctvTapHandler implements PointerInputEventHandler {
    public final int kind;
    /**
     * Never called here directly. ClickHandler adapts it to the detector's Offset callback.
     */
    public final ThunkFunction action;

    public CctvTapHandler(int kind, ThunkFunction thunkFunction) {
        this.kind = kind;
        this.action = thunkFunction;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object d;
        switch (this.kind) {
            case 0:
                // Only the double-tap slot is filled, so single taps and long presses reach no
                // callback from this handler.
                d = TapGestureDetectorKt.detectTapGestures(pointerInputScope, (Function1) new ClickHandler(2, this.action), null, NoPress.NONE, null, continuation);
                if (d == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return d;
                }
                return Unit.INSTANCE;
            default:
                d = TapGestureDetectorKt.detectTapGestures(pointerInputScope, (Function1) new ClickHandler(3, this.action), null, NoPress.NONE, null, continuation);
                if (d == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return d;
                }
                return Unit.INSTANCE;
        }
    }
}
