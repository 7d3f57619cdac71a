/*
 * On resume, stores the value, sets the sign bit of label while keeping its lower bits, and calls
 * owner.h(null, this); session, step and socket are not written here.
 */
package app.stream.srt;

import app.stream.srt.i_2;
import jc.d_2;
import coroutines.semaphore.a_2;

public final class StopContinuation extends ne.c_2 {
    public d_2 session;
    public int step;
    public Object result;
    public int label;
    public final i_2 owner;
    public a_2 socket;

    public StopContinuation(i_2 srt, ne.c_2 continuation) {
        super(continuation);
        this.owner = srt;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.h(null, this);
    }
}
