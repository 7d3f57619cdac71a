/*
 * Resumes SipManager.fetchAndRegister: invokeSuspend stores the resumed value in result, sets the
 * sign bit of label while keeping its lower bits, and calls fetchAndRegister(this). The response
 * field is not written here.
 */
package app.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.SipCredentialResponse;

public final class SipCredentialContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SipCredentialResponse response;
    public final SipManager owner;
    public Object result;
    public int label;
    public SipCredentialContinuation(SipManager sipManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sipManager;
    }
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAndRegister(this);
    }
}
