/*
 * Continuation frame for RtspClient.resolve, where channel keeps a ByteChannel across a
 * suspension. invokeSuspend stores the resumed value, flags label's top bit, and calls resolve
 * with a null argument and this frame.
 */
package rtsp.stream;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class ResolveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final RtspClient owner;
    public transport.ByteChannel channel;
    public Object result;
    public int label;

    public ResolveContinuation(RtspClient rtspClient, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = rtspClient;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.resolve(null, this);
    }
}
