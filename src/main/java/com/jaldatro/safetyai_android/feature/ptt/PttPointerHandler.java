package com.jaldatro.safetyai_android.feature.ptt;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.jaldatro.safetyai_android.feature.lab.draft.DraftCoroutine;

import kotlin.coroutines.Continuation;

import app.ptt.PttManager;

import z.v1_2;

/**
 * Pointer input handler whose payload type depends on kind. Kind 0 needs a Context for the toast;
 * any other kind needs a String for DraftCoroutine. A mismatch fails the cast when input starts.
 */
public final class PttPointerHandler implements PointerInputEventHandler {
    public final PttManager pttManager;
    public final Object payload;
    public final int kind;

    public PttPointerHandler(PttManager pttManager, Object payload, int i) {
        this.kind = i;
        this.pttManager = pttManager;
        this.payload = payload;
    }

    @Override
    public final Object invoke(b2.a0_2 pointerInputScope, Continuation continuation) {
        int i = this.kind;
        Object obj = this.payload;
        PttManager pttManager = this.pttManager;

        switch (i) {
            // A new toast coroutine is made for each invocation, so no state carries over between
            // gestures.
            case 0: {
                Object result = v1_2.d(pointerInputScope, null, new PttNotConnectedToast(pttManager, (Context) obj, (Continuation) null), null, continuation, 11);
                // The suspension marker must be passed back unchanged so that the caller resumes
                // this frame. Only a finished call is turned into the plain result.
                return result != me.a_2.COROUTINE_SUSPENDED ? he.s_2.a : result;
            }
            default: {
                Object result = v1_2.d(pointerInputScope, null, new DraftCoroutine(pttManager, (String) obj, (Continuation) null), null, continuation, 11);
                return result != me.a_2.COROUTINE_SUSPENDED ? he.s_2.a : result;
            }
        }
    }
}
