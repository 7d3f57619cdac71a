/*
 * Layout node for a scroll container. j and h pass width to the measurable only when vertical, and
 * e and a pass height only when horizontal; the scroll axis otherwise gets Integer.MAX_VALUE. f
 * measures the child unbounded on the scroll axis, clamps its size to the constraints, and writes
 * the overflow and the visible size into the ScrollState.
 */
package ui;

import kotlin.jvm.functions.Function1;

import w3.b2_2;

public final class IntrinsicLayoutNode extends i1.q_2 implements h2.y_2 {
    public boolean vertical;
    public ScrollState state;

    @Override
    public final int j(h2.p0 scope, f2.m0_2 measurable, int width) {
        if (this.vertical) {
            return measurable.P(width);
        }
        return measurable.P(Integer.MAX_VALUE);
    }

    @Override
    public final int h(h2.p0 scope, f2.m0_2 measurable, int width) {
        if (this.vertical) {
            return measurable.c(width);
        }
        return measurable.c(Integer.MAX_VALUE);
    }

    @Override
    public final int e(h2.p0 scope, f2.m0_2 measurable, int height) {
        if (this.vertical) {
            return measurable.m(Integer.MAX_VALUE);
        }
        return measurable.m(height);
    }

    @Override
    public final int a(h2.p0 scope, f2.m0_2 measurable, int height) {
        if (this.vertical) {
            return measurable.n(Integer.MAX_VALUE);
        }
        return measurable.n(height);
    }

    @Override
    public final f2.o0_2 f(f2.p0 scope, f2.m0_2 measurable, long j) {
        b2_2.a(j, this.vertical ? z.l0_2.Vertical : z.l0_2.Horizontal);
        // The maximum on the scroll axis becomes Integer.MAX_VALUE, while the cross axis keeps j's
        // maximum.
        f2.y0_2 placeable = measurable.r(e3.a_2.a(j, 0, this.vertical ? e3.a_2.h(j) : Integer.MAX_VALUE, 0, this.vertical ? Integer.MAX_VALUE : e3.a_2.g(j), 5));
        int width = placeable.b;
        int maxWidth = e3.a_2.h(j);
        if (width > maxWidth) {
            width = maxWidth;
        }
        int height = placeable.c;
        int maxHeight = e3.a_2.g(j);
        if (height > maxHeight) {
            height = maxHeight;
        }
        // Overflow is the measured size minus the clamped size. For example, a vertical child 1500
        // high under a 600 maximum gives i = 900, and a child that fits gives 0.
        int i = placeable.c - height;
        int i2 = placeable.b - width;
        if (!this.vertical) {
            i = i2;
        }
        ScrollState scrollState = this.state;
        w0.d1_2 maxLimit = scrollState.maxLimit;
        w0.d1_2 value = scrollState.value;
        // maxLimit is written before value is clamped, so the scroll offset is cut to the new
        // overflow in the same pass.
        maxLimit.l(i);
        // Clamp the current value without recording a snapshot read
        g1.f_2 snapshot = g1.r_2.d();
        Function1 readObserver;
        if (snapshot != null) {
            readObserver = snapshot.e();
        } else {
            readObserver = null;
        }
        g1.f_2 previous = g1.r_2.g(snapshot);
        try {
            // For example, a value of 1000 with an overflow of 900 becomes 900; smaller values are
            // left unchanged.
            if (value.k() > i) {
                value.l(i);
            }
        } finally {
            g1.r_2.j(snapshot, previous, readObserver);
        }
        // maxValue gets the visible size on the scroll axis, not the overflow.
        this.state.maxValue.l(this.vertical ? height : width);
        return scope.w(width, height, ie.x_2.b, new k0.a1_2(this, i, placeable));
    }
}
