/*
 * Resumes countDraftRecords on the owner: invokeSuspend stores the result, sets the top bit of
 * label and calls that method again with this object and two nulls.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import ne.ContinuationBase;

public final class ProjectLoadContinuation2 extends ContinuationBase {
    public Object result;
    public int label;
    public final LabProjectViewModel2 owner;

    public ProjectLoadContinuation2(LabProjectViewModel2 owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes; the lower bits of label are kept.
        this.label |= 0x80000000;
        return LabProjectViewModel2.countDraftRecords(this.owner, null, null, this);
    }
}
