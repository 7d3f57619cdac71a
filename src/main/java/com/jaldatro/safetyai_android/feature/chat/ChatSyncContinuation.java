/*
 * Holds suspended state for WorkChatRepository.loadUnreadSummary; when resumed, invokeSuspend
 * stores the incoming result and calls loadUnreadSummary again with this object.
 */
package com.jaldatro.safetyai_android.feature.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatSyncContinuation extends ContinuationImpl {
    public int label;
    public final WorkChatRepository repository;
    public Object result;

    public ChatSyncContinuation(WorkChatRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadUnreadSummary(this);
    }
}
