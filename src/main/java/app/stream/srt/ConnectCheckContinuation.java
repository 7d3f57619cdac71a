/*
 * On resume, stores the value, sets the sign bit of label and calls the static p_2.a with the
 * owner, false and this; the connected field is not written here.
 */
package app.stream.srt;

import app.stream.srt.p_2;

public final class ConnectCheckContinuation extends ne.c_2 {
    public boolean connected;
    public Object result;
    public int label;
    public final p_2 owner;
    public ConnectCheckContinuation(p_2 logger, ne.c_2 continuation) {
        super(continuation);
        this.owner = logger;
    }
    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return p_2.a(this.owner, false, this);
    }
}
