/*
 * Holds the scroll position. value is the current offset, and IntrinsicLayoutNode writes maxLimit
 * and maxValue during layout. Scrolling calls go to a z.l_2 built around a callback bound to this
 * state. The forward and backward flags are state objects built by w0.x_2.q from ScrollBoundCheck
 * variants 1 and 0, and c and b read them.
 */
package ui;

import kotlin.coroutines.Continuation;

import fn.BiFunction;

public final class ScrollState implements z.d1_2 {
    public static final android.support.v4.media.session.r_2 Saver = new android.support.v4.media.session.r_2(4, StartSessionLambda.INSTANCE, IndexLookup.RESTORE);
    public final b0.j_2 lastMove;
    public final z.l_2 delegate;
    public final w0.d1_2 maxLimit;
    public final w0.d1_2 maxValue;
    public final w0.d1_2 value;
    public float pendingDelta;
    public final w0.f0_2 canScrollBackwardState;
    public final w0.f0_2 canScrollForwardState;

    public ScrollState(int initial) {
        this.value = new w0.d1_2(initial);
        this.maxValue = new w0.d1_2(0);
        this.lastMove = new b0.j_2();
        // Starts at Integer.MAX_VALUE until IntrinsicLayoutNode writes the measured overflow.
        this.maxLimit = new w0.d1_2(Integer.MAX_VALUE);
        p2.u_2 callback = new p2.u_2(this, 12);
        this.delegate = new z.l_2(callback);
        this.canScrollForwardState = w0.x_2.q(new ScrollBoundCheck(this, 1));
        this.canScrollBackwardState = w0.x_2.q(new ScrollBoundCheck(this, 0));
    }

    @Override
    public final boolean a() {
        return this.delegate.a();
    }

    @Override
    public final float d(float f) {
        return this.delegate.d(f);
    }

    @Override
    public final boolean b() {
        return ((Boolean) this.canScrollBackwardState.getValue()).booleanValue();
    }

    @Override
    public final boolean c() {
        return ((Boolean) this.canScrollForwardState.getValue()).booleanValue();
    }

    @Override
    public final Object e(ScrollPriority priority, BiFunction block, Continuation continuation) {
        Object e = this.delegate.e(priority, block, continuation);
        // Any result other than COROUTINE_SUSPENDED is replaced by he.s_2.a, so callers see either
        // suspension or that single completion value.
        return e == me.a_2.COROUTINE_SUSPENDED ? e : he.s_2.a;
    }
}
