/*
 * Keeps a key, a WizardState entry, an iterator and an index between resumptions. On resume it
 * stores the result and calls the owner's submitWorkPlan again with itself as the continuation.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import java.util.Iterator;

// Continuation state of the suspended submitWorkPlan call.
public final class WorkPlanCreateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WorkPlanCreateViewModel owner;
    public Object result;
    public String key;
    public int state;
    public WizardState entry;
    public Iterator iterator;
    public int index;

    public WorkPlanCreateContinuation(WorkPlanCreateViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the top bit of state and keeps the lower bits; e.g.
        // 2 becomes 0x80000002.
        this.state |= Integer.MIN_VALUE;
        return this.owner.submitWorkPlan(null, null, this);
    }
}
