/*
 * Holds the suspended state of CctvViewModel2.loadMediaPaths. It saves nothing beyond the resumed
 * value and flags. invokeSuspend stores that value, sets the top bit of flags, and re-enters
 * loadMediaPaths with this object.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import continuation.ContinuationBase;

public final class LoadMediaPathsContinuation extends ContinuationBase {
    public Object result;
    public int flags;
    public final CctvViewModel2 viewModel;

    public LoadMediaPathsContinuation(CctvViewModel2 cctvViewModel2, ContinuationBase continuationBase) {
        super(continuationBase);
        this.viewModel = cctvViewModel2;
    }

    @Override // continuation.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The lower bits are kept, for example 2 becomes Integer.MIN_VALUE | 2.
        this.flags |= Integer.MIN_VALUE;
        return CctvViewModel2.loadMediaPaths(this.viewModel, this);
    }
}
