/*
 * Resumption object for LabDocumentsViewModel.uploadDocument: on resume it records the result,
 * sets the top bit of label and calls uploadDocument again with null, 0, false and itself.
 */
package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse;

public final class LabUploadContinuation extends ne.c_2 {
    /**
     * This class never writes document, bytes, index or flag, and invokeSuspend changes only
     * result and label.
     */
    public LabDocumentResponse document;
    public byte[] bytes;
    public int index;
    public boolean flag;
    public Object result;
    public int label;
    public final LabDocumentsViewModel viewModel;

    public LabUploadContinuation(LabDocumentsViewModel viewModel, ne.c_2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LabDocumentsViewModel.uploadDocument(this.viewModel, null, 0, false, this);
    }
}
