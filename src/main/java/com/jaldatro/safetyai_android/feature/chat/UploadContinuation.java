/*
 * Holds suspended state for WorkChatRepository.downloadToCache, with a workspaceId slot. On
 * resume, invokeSuspend stores the result and calls downloadToCache again with three nulls and
 * this object.
 */
package com.jaldatro.safetyai_android.feature.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadContinuation extends ContinuationImpl {
    public int label;
    public final WorkChatRepository repository;
    public Object result;
    public String workspaceId;

    public UploadContinuation(WorkChatRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.downloadToCache(null, null, null, this);
    }
}
