/*
 * On resume, stores the value, sets the sign bit of label and calls owner.c(this), and any
 * IOException from that call passes straight out of invokeSuspend. The kind and attempt fields are
 * not written here.
 */
package app.stream.srt;

import java.io.IOException;

import app.stream.srt.p_2;

public final class DisconnectContinuation extends ne.c_2 {
    public int kind;
    public int attempt;
    public Object result;
    public int label;

    public final p_2 owner;

    public DisconnectContinuation(p_2 logger, ne.c_2 continuation) {
        super(continuation);
        this.owner = logger;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.c(this);
    }
}
