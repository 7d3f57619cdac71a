/*
 * On resume, stores the value, sets the sign bit of label and calls owner.b(null, this), letting
 * any IOException from that call propagate out of invokeSuspend.
 */
package app.stream.srt;

import java.io.IOException;

import app.stream.srt.i_2;

public final class ReadContinuation extends ne.c_2 {
    public final i_2 owner;
    public Object result;
    public int label;
    public ReadContinuation(i_2 srt, ne.c_2 continuation) {
        super(continuation);
        this.owner = srt;
    }
    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
