package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for one suspended PttViewModel.findInProgressWorkPlanId call.
 */
public final class PttCoordinatorFContinuation extends ContinuationImpl {

    /** The PttViewModel whose suspend call this continuation resumes. */
    public final PttViewModel owner;

    /** Value the coroutine was last resumed with. */
    public Object result;

    /** State-machine label; the sign bit marks a resumed call. */
    public int label;

    public PttCoordinatorFContinuation(PttViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this same instance makes findInProgressWorkPlanId continue from the
        // stored label instead of starting a new call.
        return owner.findInProgressWorkPlanId(this);
    }
}
