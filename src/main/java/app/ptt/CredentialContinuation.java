package app.ptt;

public final class CredentialContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SipManager owner;
    public Object result;
    public int label;

    public CredentialContinuation(SipManager sipManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sipManager;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resume re-enters awaitEngineJob with only this object, after the sign bit of label is
        // set.
        return this.owner.awaitStop(this);
    }
}
