/*
 * Continuation frame for RtspClient.reconnect. On resume it records the result, sets label's top
 * bit, and calls reconnect on the owner with false and this frame.
 */
package rtsp.stream;

public final class ReconnectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public final RtspClient owner;
    public Object result;
    public int label;

    public ReconnectContinuation(RtspClient rtspClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = rtspClient;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.reconnect(false, this);
    }
}
