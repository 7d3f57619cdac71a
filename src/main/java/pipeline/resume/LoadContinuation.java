/*
 * Continuation frame for Resolution.load. invokeSuspend saves the resumed value and sets label's
 * top bit as a resume flag. It then calls load on the owner with null arguments, so load reads its
 * saved state from this frame.
 */
package pipeline.resume;

public final class LoadContinuation extends ne.c_2 {
    public Object result;
    public int label;
    public final Resolution owner;
    public Resolution resolution;
    public q8.c_2 slot;
    public Object value;
    public b9.i_2 cursor;
    public int index;
    public q8.b_2 pending;
    public b9.m frame;

    public LoadContinuation(Resolution resolution, ne.c_2 continuation) {
        super(continuation);
        this.owner = resolution;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return this.owner.load(null, null, null, null, null, this);
    }
}
