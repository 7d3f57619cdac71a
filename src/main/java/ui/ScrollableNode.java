/*
 * Node whose l0 fills a config. After p2.v_2.d runs, it builds a p2.i_2 from ScrollPositionLambda
 * variants 0 and 1 bound to this node. It stores that value under the vertical key when vertical
 * is set, and under the horizontal key otherwise.
 */
package ui;

import h2.a2_2;

import kotlin.reflect.KProperty;

public final class ScrollableNode extends i1.q_2 implements a2_2 {
    public boolean vertical;
    public ScrollState state;

    @Override
    public final void l0(p2.k_2 config) {
        p2.v_2.d(config);
        p2.i_2 range = new p2.i_2(new ScrollPositionLambda(this, 0), new ScrollPositionLambda(this, 1));
        if (this.vertical) {
            p2.w_2 verticalKey = p2.s_2.u;
            KProperty property = p2.v_2.a[12];
            verticalKey.a(config, range);
            return;
        }
        p2.w_2 horizontalKey = p2.s_2.t;
        KProperty property2 = p2.v_2.a[11];
        horizontalKey.a(config, range);
    }
}
