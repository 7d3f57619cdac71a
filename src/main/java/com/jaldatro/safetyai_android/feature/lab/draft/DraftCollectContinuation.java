/*
 * Carries label and result for LabRecordIdCollector.collect, which it re-enters when resumed.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.coroutines.Continuation;

public final class DraftCollectContinuation extends ne.c_2 {
    public int label;
    public Object result;
    public final LabRecordIdCollector this$0;

    public DraftCollectContinuation(LabRecordIdCollector collector, Continuation continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its other bits, then calls collect again with null
        // and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
