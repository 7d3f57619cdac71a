package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state for one suspended SpeakerFilterCollector.emit call.
 */
public final class PttRepositoryContinuation extends ContinuationImpl {

    /** The SpeakerFilterCollector whose emit call this continuation resumes. */
    public final SpeakerFilterCollector owner;

    /** Value the coroutine was last resumed with. */
    public Object result;

    /** State-machine label; the sign bit marks a resumed call. */
    public int label;

    public PttRepositoryContinuation(SpeakerFilterCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // emit is re-entered with a null value; which call is resuming is identified by this
        // continuation's label.
        return owner.emit(null, this);
    }
}
