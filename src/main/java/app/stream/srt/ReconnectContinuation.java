/*
 * On resume, stores the value, sets the sign bit of label and passes the owner and this to the
 * static p_2.b; the session field is not written here.
 */
package app.stream.srt;

import app.stream.srt.p_2;

public final class ReconnectContinuation extends ne.c_2 {
    public p_2 session;
    public Object result;
    public int label;
    public final p_2 owner;
    public ReconnectContinuation(p_2 logger, ne.c_2 continuation) {
        super(continuation);
        this.owner = logger;
    }
    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return p_2.b(this.owner, this);
    }
}
