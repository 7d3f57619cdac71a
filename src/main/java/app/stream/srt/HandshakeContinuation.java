/*
 * On resume, stores the value, sets the sign bit of label and calls owner.e(null, null, this). The
 * session, socket, endpoint, step and config fields are not written in this class.
 */
package app.stream.srt;

import app.stream.srt.i_2;
import ec.b_2;
import jc.d_2;
import coroutines.semaphore.a_2;
import frame.c_2;

public final class HandshakeContinuation extends ne.c_2 {
    public d_2 session;
    public a_2 socket;
    public b_2 endpoint;
    public int step;
    public c_2 config;
    public Object result;
    public int label;
    public final i_2 owner;

    public HandshakeContinuation(i_2 srt, ne.c_2 continuation) {
        super(continuation);
        this.owner = srt;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.e(null, null, this);
    }
}
