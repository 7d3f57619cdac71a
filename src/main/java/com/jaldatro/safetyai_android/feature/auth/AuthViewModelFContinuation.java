/*
 * Continuation for j_2.access$checkSessionHealth: it keeps the view model, four int fields and
 * label, and resuming it re-enters checkSessionHealth with 0 and itself.
 */
package com.jaldatro.safetyai_android.feature.auth;

public final class AuthViewModelFContinuation extends ne.c_2 {
    public Object result;
    public int label;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
    public final j_2 viewModel;

    public AuthViewModelFContinuation(j_2 viewModel, ne.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // For example, label 2 becomes Integer.MIN_VALUE + 2: negative, with its low bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return j_2.access$checkSessionHealth(this.viewModel, 0, this);
    }
}
