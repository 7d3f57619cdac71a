package app.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.SipCredentialResponse;

public final class SipCredentialContinuation extends ne.c_2 {
    public SipCredentialResponse response;
    public final SipManager owner;
    public Object result;
    public int label;
    public SipCredentialContinuation(SipManager sipManager, ne.c_2 continuation) {
        super(continuation);
        this.owner = sipManager;
    }
    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resume calls the static fetchAndRegister with the owner, after the sign bit of label is
        // set, so label 1 becomes -2147483647.
        return SipManager.fetchAndRegister(this.owner, this);
    }
}
