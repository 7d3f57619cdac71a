/*
 * Continuation frame for the static RtspClient.connect. On resume it stores the result, sets
 * label's top bit, and calls connect again with false and this frame, which holds the saved
 * client, flag and savedState.
 */
package rtsp.stream;

public final class ConnectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public final RtspClient owner;
    public Object result;
    public RtspClient client;
    public int savedState;
    public int label;

    public ConnectContinuation(RtspClient rtspClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = rtspClient;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return RtspClient.connect(this.owner, false, this);
    }
}
