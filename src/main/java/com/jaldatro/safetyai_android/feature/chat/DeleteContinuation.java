/*
 * Holds suspended state for WorkChatRepository.resolveMediaUrl, including convId and type slots.
 * On resume, invokeSuspend stores the result, sets the sign bit of label and calls resolveMediaUrl
 * again. It passes null for the three leading arguments and this object last.
 */
package com.jaldatro.safetyai_android.feature.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteContinuation extends ContinuationImpl {
    public String convId;
    public int label;
    public final WorkChatRepository repository;
    public Object result;
    public String type;

    public DeleteContinuation(WorkChatRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.resolveMediaUrl(null, null, null, this);
    }
}
