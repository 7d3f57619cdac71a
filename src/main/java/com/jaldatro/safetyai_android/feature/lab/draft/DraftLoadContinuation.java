/*
 * Carries label, result and three saved values (a LinkedHashMap and two Strings) for
 * SeldaRioViewModel.syncDraft, which invokeSuspend calls again with this object.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import java.util.LinkedHashMap;

public final class DraftLoadContinuation extends ne.c_2 {
    public LinkedHashMap L$4;
    public String L$5;
    public String L$6;
    public int label;
    public Object result;
    public final SeldaRioViewModel this$0;

    public DraftLoadContinuation(SeldaRioViewModel viewModel, ne.c_2 completion) {
        super(completion);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps the rest, before syncDraft resumes with this
        // object.
        this.label |= Integer.MIN_VALUE;
        Object companion = SeldaRioViewModel.Companion;
        return this.this$0.syncDraft(this);
    }
}
