/*
 * Resumes SipRoomManager.resolveSipRoom: invokeSuspend stores the value, sets the sign bit of
 * label and calls resolveSipRoom(null, false, null, this). The secure, user and password fields
 * are not written in this class.
 */
package app.ptt;

public final class SipContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean secure;
    public final SipRoomManager owner;
    public Object result;
    public int label;
    public String password;
    public String user;

    public SipContinuation(SipRoomManager sipRoomManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sipRoomManager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveSipRoom(null, false, null, this);
    }
}
