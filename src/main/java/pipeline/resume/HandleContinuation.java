/*
 * Continuation frame for EngineInterceptor.intercept. owner is the interceptor whose intercept is
 * re-entered on resume, while stage and resolution keep the chain and the interceptor across a
 * suspension. invokeSuspend stores the resumed value in result before re-entering.
 */
package pipeline.resume;

import coil.intercept.EngineInterceptor;
import coil.intercept.RealInterceptorChain;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EngineInterceptor owner;
    public RealInterceptorChain stage;
    public EngineInterceptor resolution;

    public HandleContinuation(EngineInterceptor resolution, ContinuationImpl continuation) {
        super(continuation);
        this.owner = resolution;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flags the resume in label's top bit; intercept gets null and restores from this frame.
        this.label |= 0x80000000;
        return this.owner.intercept(null, this);
    }
}
