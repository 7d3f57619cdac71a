package com.jaldatro.safetyai_android.feature.cctv;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import base.Unit;
import coroutine.CoroutineSingletons;
import fn.ThunkFunction;
import gestures.TapGestureDetector;
import kotlin.coroutines.Continuation;
import pointer.PointerInputScope;

/**
 * Runs one thunk on tap; kind only chooses which ClickHandler variant wraps it, 2 or 3.
 */
public final class CctvTapHandler implements PointerInputEventHandler {
    public final int kind;
    public final ThunkFunction action;

    public CctvTapHandler(int i, ThunkFunction thunkFunction) {
        this.kind = i;
        this.action = thunkFunction;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object d;
        switch (this.kind) {
            case 0:
                // Suspends for as long as the pointer scope listens; the suspended marker is
                // passed through, anything else becomes Unit.
                d = TapGestureDetector.detectTapGestures(pointerInputScope, new ClickHandler(2, this.action), null, null, continuation, 14);
                if (d == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return d;
                }
                return Unit.INSTANCE;
            default:
                d = TapGestureDetector.detectTapGestures(pointerInputScope, new ClickHandler(3, this.action), null, null, continuation, 14);
                if (d == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return d;
                }
                return Unit.INSTANCE;
        }
    }
}
