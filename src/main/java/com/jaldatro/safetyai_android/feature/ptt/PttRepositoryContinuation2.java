package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PttRepositoryContinuation2 extends ContinuationImpl {

    /** The SpeakerFilterCollector whose emit call this continuation resumes. */
    public final SpeakerFilterCollector owner;

    /** Value the coroutine was last resumed with. */
    public Object result;

    /** State-machine label; the sign bit marks a resumed call. */
    public int label;

    public PttRepositoryContinuation2(SpeakerFilterCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
