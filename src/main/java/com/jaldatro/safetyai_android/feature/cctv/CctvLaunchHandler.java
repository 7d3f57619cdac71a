/*
 * Installs pointer gesture handling as a suspending pointer-input block. Kind 0 detects taps and
 * passes them to an ApprovalStateSetter bound to a MutableState. Any other kind runs a drag
 * gesture block bound to an ObserverRegistry, repeated for each gesture. $context carries
 * whichever object the kind needs. Each branch returns COROUTINE_SUSPENDED when the detector
 * suspends and Unit otherwise, which lets the caller resume it later.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import base.Unit;
import callbacks.EndCallback;
import com.jaldatro.safetyai_android.app.DispatchLambda;
import com.jaldatro.safetyai_android.feature.approval.ApprovalStateSetter;
import com.jaldatro.safetyai_android.feature.auth.LambdaDispatcher;
import coroutine.CoroutineSingletons;
import gestures.DragDefaults;
import gestures.DragGestureBlock;
import gestures.DragGestureConstants;
import gestures.TapGestureDetector;
import kotlin.coroutines.Continuation;
import observers.ObserverRegistry;
import pointer.PointerInputScope;
import runtime.MutableState;
import support.GestureScopes;
import wrappers.StartCallback;

public final class CctvLaunchHandler implements PointerInputEventHandler {
    /**
     * A MutableState for kind 0 and an ObserverRegistry for any other kind. A mismatch fails at
     * the cast in invoke.
     */
    public final Object $context;
    public final int kind;

    public CctvLaunchHandler(Object obj, int i) {
        this.kind = i;
        this.$context = obj;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.$context;
        switch (i) {
            case 0:
                // The tap callback writes to the given state. The detector may suspend for as long
                // as the pointer input stays active.
                Object d = TapGestureDetector.detectTapGestures(pointerInputScope, new ApprovalStateSetter(5, (MutableState) obj), null, null, continuation, 14);
                return d == CoroutineSingletons.COROUTINE_SUSPENDED ? d : unit;
            default:
                ObserverRegistry observerRegistry = (ObserverRegistry) obj;
                // Both dispatchers wrap the same registry. LambdaDispatcher reaches the block
                // through StartCallback, while DispatchLambda is passed directly to the block.
                LambdaDispatcher lambdaDispatcher = new LambdaDispatcher(observerRegistry, 11);
                DispatchLambda dispatchLambda = new DispatchLambda(observerRegistry, 23);
                float slop = DragGestureConstants.slop;
                DragDefaults end = DragDefaults.END;
                DragDefaults cancel = DragDefaults.CANCEL;
                StartCallback startCallback = new StartCallback(1, lambdaDispatcher);
                EndCallback endCallback = new EndCallback(4, end);
                DragDefaults awaitSlop = DragDefaults.AWAIT_SLOP;
                // awaitEachGesture runs the DragGestureBlock once per gesture. The block is built
                // from the AWAIT_SLOP and CANCEL defaults and from END wrapped in EndCallback.
                Object c = GestureScopes.awaitEachGesture(pointerInputScope, new DragGestureBlock(awaitSlop, null, startCallback, dispatchLambda, cancel, endCallback, null), continuation);
                if (c != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    c = unit;
                }
                if (c != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    c = unit;
                }
                // Any result other than the suspend marker becomes Unit, so the caller only ever
                // sees one of those two values.
                return c == CoroutineSingletons.COROUTINE_SUSPENDED ? c : unit;
        }
    }
}
