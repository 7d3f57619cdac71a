/*
 * Holds suspended state for WorkChatRepository.uploadMedia: besides label and result it carries a
 * pending LocalFile, a ComposeLambdaDispatcher and a ChatPresignResponse. On resume, invokeSuspend
 * stores the result and calls uploadMedia again with three nulls and this object.
 */
package com.jaldatro.safetyai_android.feature.chat;

import com.jaldatro.safetyai_android.app.ComposeLambdaDispatcher;
import com.jaldatro.safetyai_android.data.remote.dto.ChatPresignResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PresignUploadContinuation extends ContinuationImpl {
    public int label;
    public LocalFile pending;
    public ComposeLambdaDispatcher dispatcher;
    public ChatPresignResponse presign;
    public final WorkChatRepository repository;
    public Object result;

    public PresignUploadContinuation(WorkChatRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.uploadMedia(null, null, null, this);
    }
}
