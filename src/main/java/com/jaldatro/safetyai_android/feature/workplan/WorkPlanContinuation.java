/*
 * Keeps the suspended state of WorkPlanDocumentViewModel.loadDocuments; on resume it records the
 * result, marks the label and re-enters loadDocuments with itself as the continuation.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.flow.MutableStateFlow flow;
    public Object result;
    public int label;
    public final WorkPlanDocumentViewModel owner;

    public WorkPlanContinuation(WorkPlanDocumentViewModel workPlanViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl coroutineImpl) {
        super(coroutineImpl);
        this.owner = workPlanViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed
        this.label = Integer.MIN_VALUE | this.label;
        // Whatever loadDocuments returns, a suspension marker or its result, is passed straight
        // back.
        return this.owner.loadDocuments(this);
    }
}
