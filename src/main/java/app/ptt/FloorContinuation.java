/*
 * On resume, stores the value in result, sets the sign bit of label while keeping its lower bits,
 * and calls PttManager.fetchChannels(this), returning whatever that call returns.
 */
package app.ptt;

public final class FloorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final PttManager owner;

    public FloorContinuation(PttManager pttManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = pttManager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchChannels(this);
    }
}
