package app.ptt;

public final class CredentialContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SipManager owner;
    public Object result;
    public int label;

    public CredentialContinuation(SipManager sipManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sipManager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resume re-enters awaitStop with only this object, after the sign bit of label is
        // set.
        return this.owner.awaitStop(this);
    }
}
