/*
 * Shared singleton measure policy that ignores its measurables and builds the layout result from
 * the constraints j alone.
 */
package ui;

import java.util.List;

public final class FixedLayoutMeasure implements f2.n0_2 {
    public static final FixedLayoutMeasure INSTANCE = new FixedLayoutMeasure();

    @Override
    public final f2.o0_2 e(f2.p0 measureScope, List list, long j) {
        return measureScope.w(e3.a_2.j(j), e3.a_2.i(j), ie.x_2.b, IndexLookup.PLACEMENT);
    }
}
