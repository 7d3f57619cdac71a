/*
 * Continuation for j_2.access$completeLogin: it keeps the view model plus public text, result and
 * label fields, and resuming it calls completeLogin again with itself.
 */
package com.jaldatro.safetyai_android.feature.auth;

public final class AuthViewModelEContinuation extends ne.c_2 {
    public String text;
    public Object result;
    public int label;
    public final j_2 viewModel;

    public AuthViewModelEContinuation(j_2 viewModel, ne.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit makes label negative while its low 31 bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return j_2.access$completeLogin(this.viewModel, null, null, this);
    }
}
