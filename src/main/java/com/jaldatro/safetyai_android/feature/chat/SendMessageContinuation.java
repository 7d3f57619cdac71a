/*
 * Holds suspended state for WorkChatRepository.loadMessages; on resume, invokeSuspend stores the
 * result and calls loadMessages again with null, 0L, 0 and this object.
 */
package com.jaldatro.safetyai_android.feature.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendMessageContinuation extends ContinuationImpl {
    public int label;
    public final WorkChatRepository repository;
    public Object result;

    public SendMessageContinuation(WorkChatRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadMessages(null, 0L, 0, this);
    }
}
