/*
 * Continuation frame for the static Resolution.execute. Its fields hold the values that execute
 * keeps across suspension points. invokeSuspend records the resumed result, flags the label, and
 * re-enters execute with null arguments so that it restores its state from this frame.
 */
package pipeline.resume;

import v8.m;

public final class ExecuteContinuation extends ne.c_2 {
    public Object result;
    public int label;
    public final Resolution owner;
    public Resolution resolution;
    public q8.c_2 slot;
    public int index;
    public q8.b_2 pending;
    public b9.m frame;
    public Object value;
    public b9.i_2 cursor;
    public m stage;

    public ExecuteContinuation(Resolution resolution, ne.c_2 continuation) {
        super(continuation);
        this.owner = resolution;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return Resolution.execute(this.owner, null, null, null, null, null, null, this);
    }
}
