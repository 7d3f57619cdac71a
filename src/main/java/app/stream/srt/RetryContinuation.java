/*
 * On resume, stores the value, sets the sign bit of label and calls owner.d with 0, null and this.
 * The status, packet, session and attempt fields are public slots that this class never writes.
 */
package app.stream.srt;

import app.stream.srt.i_2;
import jc.d_2;
import coroutines.semaphore.a_2;

public final class RetryContinuation extends ne.c_2 {
    public int status;
    public a_2 packet;
    public d_2 session;
    public int attempt;
    public Object result;
    public int label;
    public final i_2 owner;

    public RetryContinuation(i_2 srt, ne.c_2 continuation) {
        super(continuation);
        this.owner = srt;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.d(0, null, this);
    }
}
