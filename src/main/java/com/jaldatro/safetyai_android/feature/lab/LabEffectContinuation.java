/*
 * Resumption object for LabViewModel.loadDocs: on resume it stores the result, sets the top bit of
 * label and calls loadDocs again with the view model and itself.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class LabEffectContinuation extends ne.c_2 {
    public final LabViewModel viewModel;
    public int label;
    public Object result;

    public LabEffectContinuation(LabViewModel viewModel, ne.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LabViewModel.loadDocs(this.viewModel, this);
    }
}
