package app.ui.compose

import kotlin.math.min

/**
 * Layout modifier that measures its content under the incoming constraints, or under a copy
 * changed through e3.a_2.a when the content does not fit, and reports a width clipped to e3.a_2.h
 * of the incoming constraints.
 */
data class HorizontalScrollLayoutModifier(
    val scrollerPosition: ChatSource,
    val cursorOffset: Int,
    val transformedText: x2.a0_2,
    val textLayoutResultProvider: () -> Any?
) : f2.z_2 {
    override fun f(p: f2.p0, m: f2.m0_2, l: Long): f2.o0_2 {
        // Relax the width bound only when the content does not fit.
        val constraints = if (m.n(e3.a_2.g(l)) < e3.a_2.h(l)) {
            l
        } else {
            e3.a_2.a(l, 0, Int.MAX_VALUE, 0, 0, 13)
        }
        val placeable = m.r(constraints)
        // Even when the placeable is measured wider, the reported width never exceeds e3.a_2.h(l);
        // c0.t1_2 receives both this width and the placeable.
        val width = min(placeable.b, e3.a_2.h(l))
        val height = placeable.c
        return p.w(width, height, emptyMap<Any, Any>(), c0.t1_2(p, this, placeable, width, 1))
    }
}
