/*
 * One three-argument lambda class serves five cases. The secondary constructors fix kinds 2, 4 and
 * 0, so kinds 1 and 3 come only from the primary constructor. Cases 0, 2 and 3 take the composer
 * as the second argument and return a modifier. Case 1 is a measure block over scope, measurable
 * and constraints. Case 4, like any kind above 3, emits a context-menu item in a scope.
 */
package app.ui.compose

// kind selects which modifier, layout or content this lambda produces.
class ScrollableLambda3(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val flag: Boolean
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Colors are stored in first and interactionSource in second, the reverse of the argument
     * order.
     */
    constructor(interactionSource: b0.j_2, flag: Boolean, colors: t0.z6_2) : this(2, colors, interactionSource, flag) {
        t0.d7_2.a_3
        t0.d7_2.a_3
    }

    /**
     * The label lambda goes in first and onClick in second, and both are read back in the else
     * branch.
     */
    constructor(label: ContextMenuLabelLambda, flag: Boolean, onClick: () -> Any?) : this(4, label, onClick, flag)

    constructor(position: ChatSource, flag: Boolean, interactionSource: b0.j_2) : this(0, position, interactionSource, flag)

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        // Whenever composer.P() returns this exact object, the case builds a new value and passes
        // it to composer.l0; cases 0 and 3 use this test.
        val empty = w0.l_2.a
        return when (this.kind) {
            0 -> {
                val composer = o2 as w0.p_2
                (o3 as Number).toInt()
                val position = this.first as ChatSource
                composer.a0(805428266)
                val isRtl = composer.j(i2.l1_2.n) == e3.m.Rtl
                // false only for horizontal orientation in a right-to-left layout; vertical
                // orientation, or horizontal left-to-right, gives true.
                val reverseDirection = position.orientation.value == z.l0_2.Vertical || !isRtl
                val positionChanged = composer.f(position)
                var onDelta = composer.P()
                // Rebuilt when composer.f reports a different position or when no value is stored
                // yet.
                if (positionChanged || onDelta === empty) {
                    onDelta = b2.p0(position, 22)
                    composer.l0(onDelta)
                }
                val updatedOnDelta = w0.x_2.z(onDelta as Function1<*, *>, composer)
                var remembered = composer.P()
                // Built once with no key, so later changes reach it only through updatedOnDelta.
                if (remembered === empty) {
                    val delta = i2.n0_2(3, updatedOnDelta)
                    val state = z.l_2(delta)
                    composer.l0(state)
                    remembered = state
                }
                val scrollableState = remembered as z.d1_2
                // The non-short-circuit or makes both composer.f calls run even when the first
                // returns true.
                val stateChanged = composer.f(scrollableState) or composer.f(position)
                var wrapper = composer.P()
                if (stateChanged || wrapper === empty) {
                    wrapper = ScrollerScrollableState(scrollableState, position)
                    composer.l0(wrapper)
                }
                val scrollState = wrapper as ScrollerScrollableState
                val orientation = position.orientation.value as z.l0_2
                // Scrolling is enabled only when flag is set and maxScroll.k() is nonzero.
                val enabled = flag && position.maxScroll.k() != 0.0f
                val interactionSource = this.second as b0.j_2
                val modifier = androidx.compose.foundation.gestures.a_2.b(
                    i1.o_2.a, scrollState, orientation, null, enabled, reverseDirection, null,
                    interactionSource, null
                )
                composer.q(false)
                modifier
            }
            1 -> {
                val scope = o1 as f2.p0
                val measurable = o2 as f2.m0_2
                val constraints = (o3 as e3.a_2).a
                val cursorState = this.first as w0.d1_2
                t0.b2_2.a
                val g = e3.b_2.g(cursorState.k(), constraints)
                val f = e3.b_2.f((this.second as w0.d1_2).k(), constraints)
                // With flag set, both width values passed to e3.a_2.a are g; otherwise they come
                // from e3.a_2.j and e3.a_2.h of the constraints, and f is passed as the fourth
                // value either way.
                val placeable = measurable.r(
                    e3.a_2.a(
                        constraints,
                        if (flag) g else e3.a_2.j(constraints),
                        if (!flag) e3.a_2.h(constraints) else g,
                        0,
                        f,
                        4
                    )
                )
                val width = placeable.b
                val height = placeable.c
                val placement = c0.k_2(placeable, 11)
                scope.w(width, height, emptyMap<Any, Any>(), placement)
            }
            2 -> {
                val composer = o2 as w0.p_2
                (o3 as Number).toInt()
                composer.a0(-891038934)
                // Whether the interaction source reports a press is read as state, and it feeds
                // the indicator colors together with flag and colors.
                val pressed = a.a_2.m(this.second as b0.j_2, composer, 0).value as Boolean
                val colors = this.first as t0.z6_2
                val e = t0.d7_2.e
                val d = t0.d7_2.d
                val indicator = u0.o0_2.d(flag, false, pressed, colors, e, d, composer, 0)
                t0.i7_2.a_3
                val draw = i2.n0_2(2, indicator)
                val modifier = androidx.compose.ui.draw.a_2.c(i1.o_2.a, draw)
                composer.q(false)
                modifier
            }
            3 -> {
                val composer = o2 as w0.p_2
                (o3 as Number).toInt()
                composer.a0(-756081143)
                val indication = composer.j(androidx.compose.foundation.f_2.a) as x.i0_2
                val interactionSource: b0.j_2?
                if (indication is x.n0_2) {
                    composer.a0(617140216)
                    composer.q(false)
                    interactionSource = null
                } else {
                    composer.a0(617248189)
                    var source = composer.P()
                    if (source === empty) {
                        source = b0.j_2()
                        composer.l0(source)
                    }
                    interactionSource = source as b0.j_2
                    composer.q(false)
                }
                val s1 = this.first as String
                val onClick = this.second as () -> Any?
                val modifier = androidx.compose.foundation.a_2.b(i1.o_2.a, interactionSource, indication, flag, s1, null, onClick)
                composer.q(false)
                modifier
            }
            else -> {
                val scope = o1 as y.a_2
                val composer = o2 as w0.p_2
                var changed = (o3 as Number).toInt()
                // If bits 1 and 2 are both clear, bit 2 is set when composer.f(scope) is true, and
                // bit 1 otherwise; e.g. changed = 0 becomes 4 or 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(scope)) 4 else 2)
                }
                // e.g. changed = 18 gives 18 and 0x13 = 18, so the content is skipped when
                // composer.E() is true; changed = 4 gives 0 and always emits the item.
                if ((changed and 0x13) == 18 && composer.E()) {
                    composer.V()
                } else {
                    val s1 = (this.first as ContextMenuLabelLambda).invoke(composer, 0)
                    // The label is resolved first and must contain a non-whitespace character.
                    if (s1.isBlank()) throw IllegalStateException("Label must not be blank")
                    val onClick = this.second as () -> Any?
                    y.k_2.b(s1, flag, scope, onClick, composer, changed shl 6 and 0x380)
                }
                Unit
            }
        }
    }
}
