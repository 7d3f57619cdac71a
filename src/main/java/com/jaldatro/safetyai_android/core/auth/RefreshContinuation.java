/*
 * Carries the saved state of TokenRefreshScheduler.refreshOnce across a suspension. When resumed,
 * invokeSuspend stores the incoming value in result and calls refreshOnce again, passing itself.
 */
package com.jaldatro.safetyai_android.core.auth;

import ne.c_2;

/** Suspend state for {@link TokenRefreshScheduler#refreshOnce}. */
public final class RefreshContinuation extends c_2 {
    public Object result;
    public int label;
    public final TokenRefreshScheduler scheduler;

    public RefreshContinuation(TokenRefreshScheduler scheduler, c_2 completion) {
        super(completion);
        this.scheduler = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit and keeps the lower bits, so label 1 becomes 0x80000001.
        label = Integer.MIN_VALUE | label;
        return TokenRefreshScheduler.refreshOnce(this.scheduler, this);
    }
}
