/*
 * Holds suspended state for WorkChatRepository.markRead; on resume, invokeSuspend stores the
 * result and calls markRead again with null, 0L and this object.
 */
package com.jaldatro.safetyai_android.feature.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public int label;
    public final WorkChatRepository repository;
    public Object result;

    public RefreshContinuation(WorkChatRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.markRead(null, 0L, this);
    }
}
