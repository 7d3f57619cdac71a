/*
 * Continuation frame for RtspClient.runTimed. count, first, index, startTime and timeout hold
 * runTimed's values across suspensions. invokeSuspend stores the result, sets label's top bit, and
 * re-enters runTimed.
 */
package rtsp.stream;

public final class TimingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public Object first;
    public int index;
    public final RtspClient owner;
    public Object result;
    public long startTime;
    public long timeout;
    public int label;

    public TimingContinuation(RtspClient rtspClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = rtspClient;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.runTimed(this);
    }
}
