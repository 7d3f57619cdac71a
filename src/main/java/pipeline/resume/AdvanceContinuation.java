/*
 * Continuation frame for RealInterceptorChain.proceed. Its fields keep the chain, the interceptor
 * and a state label across a suspension. When the coroutine resumes, invokeSuspend stores the
 * result and calls proceed again on the owning chain so that proceed can continue from this frame.
 */
package pipeline.resume;

import coil.intercept.EngineInterceptor;
import coil.intercept.RealInterceptorChain;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AdvanceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RealInterceptorChain owner;
    public RealInterceptorChain stage;
    public EngineInterceptor resolution;

    public AdvanceContinuation(RealInterceptorChain stage, ContinuationImpl continuation) {
        super(continuation);
        this.owner = stage;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flags the resume in label's top bit; proceed gets null and restores from this frame.
        this.label |= 0x80000000;
        return this.owner.proceed(null, this);
    }
}
