package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanContinuation extends ne.c_2 {
    public kf.o0_2 flow;
    public Object result;
    public int label;
    public final WorkPlanViewModel owner;

    public WorkPlanContinuation(WorkPlanViewModel workPlanViewModel, ne.c_2 coroutineImpl) {
        this.owner = workPlanViewModel;
        super(coroutineImpl);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as resumed
        this.label = Integer.MIN_VALUE | this.label;
        // Re-enters loadDocuments with this continuation, which reads the stored result and label
        // to resume where it suspended.
        return WorkPlanViewModel.loadDocuments(this.owner, this);
    }
}
