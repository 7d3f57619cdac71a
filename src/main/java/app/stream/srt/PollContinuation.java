/*
 * On resume, stores the value in result, sets the sign bit of label and calls owner.a(this),
 * returning its result. The total, index, buffer and count fields are not written here.
 */
package app.stream.srt;

import app.stream.srt.u_2;

public final class PollContinuation extends ne.c_2 {
    public int total;
    public int index;
    public Object buffer;
    public int count;
    public Object result;
    public int label;
    public final u_2 owner;

    public PollContinuation(u_2 recordingRepository, ne.c_2 continuation) {
        super(continuation);
        this.owner = recordingRepository;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(this);
    }
}
