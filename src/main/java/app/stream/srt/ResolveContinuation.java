/*
 * On resume, stores the value, sets the sign bit of label and calls owner.f(null, null, this), and
 * an UnknownHostException from that call propagates out of invokeSuspend. The step, session,
 * socket and address fields are left unwritten here.
 */
package app.stream.srt;

import java.net.UnknownHostException;

import app.stream.srt.i_2;
import gc.c_2;
import jc.d_2;
import coroutines.semaphore.a_2;

public final class ResolveContinuation extends ne.c_2 {
    public int step;
    public d_2 session;
    public a_2 socket;
    public c_2 address;
    public Object result;
    public int label;
    public final i_2 owner;

    public ResolveContinuation(i_2 srt, ne.c_2 continuation) {
        super(continuation);
        this.owner = srt;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) throws UnknownHostException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.f(null, null, this);
    }
}
