/*
 * On resume, stores the value passed to invokeSuspend in result, sets the sign bit of label and
 * calls owner.await(0L, this), returning whatever await returns.
 */
package app.async;

public final class ResumeContinuation extends ne.c_2 {
    public final EncoderType owner;
    public Object result;
    public int label;
    public ResumeContinuation(EncoderType encoderType, ne.c_2 continuationBase) {
        super(continuationBase);
        this.owner = encoderType;
    }
    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.await(0L, this);
    }
}
