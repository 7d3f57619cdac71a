/*
 * Continuation object that re-enters SeldaRioViewModel.sendPatchRequest with four null arguments
 * and this object.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

/**
 * Holds the state needed to resume SeldaRioViewModel.sendPatchRequest, with L$0 kept across the
 * suspension.
 */
public final class DraftSuspendContinuation extends ne.c_2 {
    public String L$0;
    public int label;
    public Object result;
    public final SeldaRioViewModel this$0;

    public DraftSuspendContinuation(SeldaRioViewModel viewModel, ne.c_2 completion) {
        super(completion);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its other bits before the call.
        this.label |= Integer.MIN_VALUE;
        Object companion = SeldaRioViewModel.Companion;
        return this.this$0.sendPatchRequest(null, null, null, null, this);
    }
}
