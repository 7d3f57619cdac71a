package rtsp.stream;

import java.net.SocketException;
import java.net.UnknownHostException;

public final class ResolveContinuation extends ne.c_2 {
    public final RenneViaManager owner;
    public ha.b_2 channel;
    public Object result;
    public int label;

    public ResolveContinuation(RenneViaManager renneViaManager, ne.c_2 continuation) {
        super(continuation);
        this.owner = renneViaManager;
    }

    @Override
    public final Object invokeSuspend(Object object) throws SocketException, UnknownHostException {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.resolve(null, this);
    }
}
