/*
 * Pointer-input handler that installs a press callback through detectTapGestures, with kind
 * choosing which: kind 0 shows PttNotConnectedToast using payload as a Context, any other kind
 * uses DraftCoroutineKt.pttPressHandler with payload as a String.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import com.jaldatro.safetyai_android.feature.lab.draft.DraftCoroutineKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.ptt.PttManager;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PttPointerHandler implements PointerInputEventHandler {
    public final PttManager pttManager;
    public final Object payload;
    /**
     * kind also fixes the payload type; a mismatch throws ClassCastException in invoke.
     */
    public final int kind;

    public PttPointerHandler(PttManager pttManager, Object payload, int kind) {
        this.kind = kind;
        this.pttManager = pttManager;
        this.payload = payload;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        int i = this.kind;
        Object obj = this.payload;
        PttManager pttManager = this.pttManager;

        switch (i) {
            case 0: {
                // Only the onPress slot is filled; the double-tap, long-press and tap callbacks
                // stay null.
                Object result = TapGestureDetectorKt.detectTapGestures(pointerInputScope, null, null, new PttNotConnectedToast(pttManager, (Context) obj, (Continuation) null), null, continuation);
                // A suspended result is passed back as COROUTINE_SUSPENDED; any completed result
                // is replaced by Unit.
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
            default: {
                Object result = TapGestureDetectorKt.detectTapGestures(pointerInputScope, null, null, DraftCoroutineKt.pttPressHandler(pttManager, (String) obj), null, continuation);
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            }
        }
    }
}
