/*
 * Holds the resumption state for LabProjectViewModel.createDraft. When invokeSuspend runs, it
 * stores the incoming result in a field and sets the sign bit of label. It then calls createDraft
 * again with this object in place of the two nulls passed for the other arguments.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

public final class ProjectLoadContinuation extends ne.c_2 {
    public Object result;
    public int label;
    public final LabProjectViewModel viewModel;

    public ProjectLoadContinuation(LabProjectViewModel labProjectViewModel, ne.c_2 completion) {
        super(completion);
        this.viewModel = labProjectViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption for createDraft's state machine
        this.label |= Integer.MIN_VALUE;
        // The returned value is whatever createDraft returns for this resumed call.
        return LabProjectViewModel.createDraft(this.viewModel, null, null, this);
    }
}
