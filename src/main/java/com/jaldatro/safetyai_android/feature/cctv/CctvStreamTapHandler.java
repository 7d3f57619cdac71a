/*
 * A pointer-input block that selects a stream from tap detection. The detector runs a
 * StreamTargetSetter that writes target into the streamTarget state. Both kinds fill only the
 * first callback slot and use NoPress.NONE for presses. They differ only in the kind forwarded to
 * the setter. The detector's suspend marker is returned as is, and any other result becomes Unit.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import kotlin.coroutines.Continuation;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.runtime.MutableState;
import app.stream.StreamTarget;

public final class CctvStreamTapHandler implements PointerInputEventHandler {
    public final int kind;
    /**
     * The Compose state that a tap writes to, so readers of it recompose with the new target.
     */
    public final MutableState streamTarget;
    /**
     * The value written on each detected gesture, fixed for the lifetime of this handler.
     */
    public final StreamTarget target;

    public CctvStreamTapHandler(StreamTarget streamTarget, MutableState mutableState, int kind) {
        this.kind = kind;
        this.target = streamTarget;
        this.streamTarget = mutableState;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // In Compose's order the first slot is the double-tap handler, so a double tap
                // selects the target. No long-press or single-tap callback is set.
                Object d = TapGestureDetectorKt.detectTapGestures(pointerInputScope, new StreamTargetSetter(this.target, this.streamTarget, 0), null, NoPress.NONE, null, continuation);
                return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : Unit.INSTANCE;
            default:
                Object d2 = TapGestureDetectorKt.detectTapGestures(pointerInputScope, new StreamTargetSetter(this.target, this.streamTarget, 1), null, NoPress.NONE, null, continuation);
                return d2 == CoroutineSingletons.COROUTINE_SUSPENDED ? d2 : Unit.INSTANCE;
        }
    }
}
