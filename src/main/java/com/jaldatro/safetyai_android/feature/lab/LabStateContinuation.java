/*
 * Resumption object for LabViewModel.saveRecord: on resume it stores the result, sets the top bit
 * of label and calls saveRecord again with null as the second argument and itself last.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class LabStateContinuation extends ne.c_2 {
    public final LabViewModel viewModel;
    public int label;
    public Object result;

    public LabStateContinuation(LabViewModel viewModel, ne.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LabViewModel.saveRecord(this.viewModel, null, this);
    }
}
