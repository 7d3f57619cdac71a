/*
 * Press callback that shows a long toast with the issue text from the manager's current session
 * info, or a fixed message when that issue is null.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import app.ptt.PttLink;
import app.ptt.PttManager;

public final class PttNotConnectedToast extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final Context context;
    public final PttManager pttManager;

    public PttNotConnectedToast(PttManager pttManager, Context context, Continuation<? super PttNotConnectedToast> continuation) {
        super(3, (Continuation) continuation);
        this.pttManager = pttManager;
        this.context = context;
    }

    @Override
    public final Object invoke(Object pressScope, Object offset, Object continuation) {
        // Each press builds a fresh copy bound to the given continuation and runs its body at
        // once; the press scope and offset are ignored.
        PttNotConnectedToast pttNotConnectedToast = new PttNotConnectedToast(this.pttManager, this.context, (Continuation) continuation);
        return pttNotConnectedToast.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure.
        kotlin.ResultKt.throwOnFailure(result);
        // The session value must be a PttLink, or the cast throws ClassCastException.
        String issue = ((PttLink) this.pttManager.getSessionInfo().getValue()).getIssue();
        if (issue == null) {
            issue = "무전이 아직 연결되지 않았습니다";
        }
        Toast.makeText(this.context, issue, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
