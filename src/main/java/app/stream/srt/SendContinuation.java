/*
 * On resume, stores the value in result, sets the sign bit of label and calls owner.c(0, this);
 * the packet and index fields are not written in this class.
 */
package app.stream.srt;

import app.stream.srt.i_2;
import coroutines.semaphore.c_2;

public final class SendContinuation extends ne.c_2 {
    public c_2 packet;
    public int index;
    public Object result;
    public int label;
    public final i_2 owner;

    public SendContinuation(i_2 srt, ne.c_2 continuation) {
        super(continuation);
        this.owner = srt;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.c(0, this);
    }
}
