/*
 * Continuation frame for the static RtspClient.start. It keeps the client and step across a
 * suspension. On resume it stores the result, flags label's top bit, and calls start with this
 * frame.
 */
package rtsp.stream;

public final class StartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RtspClient owner;
    public Object result;
    public RtspClient client;
    public int step;
    public int label;

    public StartContinuation(RtspClient rtspClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = rtspClient;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return RtspClient.start(this.owner, this);
    }
}
