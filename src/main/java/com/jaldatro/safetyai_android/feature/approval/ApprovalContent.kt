/*
 * Renders one of five composable bodies, chosen by proxyPrompt, each time invoke is called with a
 * composer and a changed-flags integer. Variants 0, 2, 3 and the default build a top bar through
 * t0.u_2.b. Each top bar pairs a title lambda over state with a navigation lambda that wraps
 * onDismiss. These variants differ only in their group keys, the lambda variant numbers and the
 * colors passed to q7_2.b. Variant 1 lays out a full-size box that shows a placeholder while
 * state.value is null. Otherwise the box shows that string, transformed by a scale and two offsets
 * held in remembered state and updated by a ZoomGestureHandler, with a close button at the top
 * end.
 */
package com.jaldatro.safetyai_android.feature.approval

import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.tasks.j0_2
import com.jaldatro.safetyai_android.core.auth.ActionContentLambda
import com.jaldatro.safetyai_android.feature.chat.ChatComposables
import com.jaldatro.safetyai_android.feature.lab.ZoomGestureHandler
import com.jaldatro.safetyai_android.feature.lab.project.SectionContentLambda
import f2.n0_2
import app.ui.m4_2
import app.ui.q4_2
import app.ui.q7_2
import w0.c1_2
import w0.k1_2
import w0.l2_2
import w0.u0_2
import w0.y0_2

/**
 * Composable content of the approval screens; [proxyPrompt] selects the variant.
 */
class ApprovalContent : Function2<Any?, Any?, Any?> {
    /**
     * Read on every invoke: 0, 1, 2 and 3 have their own branches, and any other value falls to
     * the else branch.
     */
    @JvmField val proxyPrompt: Int
    /**
     * Declared as l2_2, but both constructors store a y0_2 here. Variant 1 casts its value to
     * String?, so any other value type throws there.
     */
    @JvmField val state: l2_2
    @JvmField val onDismiss: () -> Unit

    /**
     * General constructor; the caller passes the selector explicitly, so any branch can be
     * reached.
     */
    constructor(proxyPrompt: Int, state: y0_2, onDismiss: () -> Unit) {
        this.proxyPrompt = proxyPrompt
        this.state = state
        this.onDismiss = onDismiss
    }

    /**
     * Always selects variant 1, and takes its parameters in the reverse order of the general
     * constructor.
     */
    constructor(onDismiss: () -> Unit, state: y0_2) {
        proxyPrompt = 1
        this.onDismiss = onDismiss
        this.state = state
    }

    /**
     * Every branch casts o1 to the composer w0.p_2 and o2 to Int, so a wrong argument type throws
     * ClassCastException. Every branch returns Unit.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        return when (proxyPrompt) {
            0 -> {
                val composer = o1 as w0.p_2
                val changed = o2 as Int
                // The low bit of changed, and whether its two low bits differ from 2, go to
                // composer.S. When it returns false, the branch only calls composer.V and emits
                // nothing.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val titleContent = e1.i_2.d(247004953, StateContentLambda(state, 0), composer)
                    val navigationContent = e1.i_2.d(
                        1770767575,
                        ActionContentLambda(onDismiss, 3, 0.toByte()), composer
                    )
                    // Variant 0 and the default pass only the palette's first color to q7_2.b,
                    // with 0L for the other three longs and mask 30. Variants 2 and 3 instead pass
                    // palette.c twice with mask 18.
                    t0.u_2.b(titleContent, null, navigationContent, null, 0.0f, null, q7_2.b(od.c_2.a.a, 0L, 0L, 0L, composer, 30), composer, 390, 186)
                } else {
                    composer.V()
                }
                Unit
            }
            1 -> {
                val composer = o1 as w0.p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                    // The background is applied to the full-size modifier, with a color from
                    // p1.q_2.b built with 0.96f and the shape p1.f0_2.a.
                    val backgroundModifier = androidx.compose.foundation.a_2.a(fillMaxSize, p1.q_2.b(0.96f, p1.q_2.b), p1.f0_2.a)
                    val measurePolicy: n0_2 = c0.q_2.e(i1.c_2.o, false)
                    // The hash of composer.T is captured before the node steps so that it can be
                    // compared with composer.P() further down.
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap: k1_2 = composer.l()
                    val materializedModifier = i1.a_2.c(backgroundModifier, composer)
                    val nodeFactory: h2.i_2 = h2.j_2.b
                    // The steps from here through the modifier write run in this fixed order on
                    // every pass. The children and the close button follow before
                    // composer.q(true).
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setCompositeKeyHash: h2.h_2 = h2.j_2.g
                    // The key hash is written again only when composer.S is true or the stored
                    // value differs from the current hash.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    w0.x_2.B(materializedModifier, composer, h2.j_2.d)
                    // Placeholder while the state holds no value, otherwise the content with gesture-driven transforms
                    if (state.value as String? == null) {
                        // Each branch brackets its content with its own a0 key and q(false), so
                        // the null path and the value path never share a key.
                        composer.a0(-673356764)
                        m4_2.a(null, p1.q_2.e, 0.0f, 0L, 0, composer, 48, 29)
                        composer.q(false)
                    } else {
                        composer.a0(600886445)
                        // Scale, both offsets and the handler are each read back with composer.P.
                        // Each one is created only when that read returns the w0.l_2.a sentinel,
                        // and is then stored with l0. The starting values are scale 1.0 and
                        // offsets 0.0, and the four steps always run in the same order.
                        var scaleValue = composer.P()
                        val empty: u0_2 = w0.l_2.a
                        if (scaleValue === empty) {
                            scaleValue = c1_2(1.0f)
                            composer.l0(scaleValue)
                        }
                        val scale = scaleValue as c1_2
                        var offsetXValue = composer.P()
                        if (offsetXValue === empty) {
                            offsetXValue = w0.x_2.v(0.0f)
                            composer.l0(offsetXValue)
                        }
                        val offsetX = offsetXValue as y0_2
                        var offsetYValue = composer.P()
                        if (offsetYValue === empty) {
                            offsetYValue = w0.x_2.v(0.0f)
                            composer.l0(offsetYValue)
                        }
                        val offsetY = offsetYValue as y0_2
                        val value = state.value as String?
                        var handlerValue = composer.P()
                        if (handlerValue === empty) {
                            // The handler is built once over the same three state objects and then
                            // reused, so later gesture updates change the values read below.
                            handlerValue = ZoomGestureHandler(scale, offsetX, offsetY, 2)
                            composer.l0(handlerValue)
                        }
                        // scale.k() fills both scale arguments, and the two offsets fill the
                        // translation arguments. The pointer handler sits on the full-size
                        // modifier beneath the transform.
                        r8.n_2.b(
                            value, null,
                            androidx.compose.ui.graphics.a_2.c(
                                j0_2.a(fillMaxSize, Unit, handlerValue as PointerInputEventHandler),
                                scale.k(), scale.k(), 0.0f, (offsetX.value as Number).toFloat(),
                                (offsetY.value as Number).toFloat(), 0.0f, 0L, null, 524260
                            ), f2.i_2.b, composer,
                            1572912
                        )
                        composer.q(false)
                    }
                    // The close button is aligned top end with padding 12 and calls onDismiss
                    // directly.
                    val topEnd: i1.j_2 = i1.c_2.m
                    val closeModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.b_2.a.a(i1.o_2.a, topEnd), 12
                    )
                    val iconContent: e1.c_2 = ChatComposables.iconButtonContent
                    q4_2.i(onDismiss, closeModifier, false, null, iconContent, composer, 196608, 28)
                    composer.q(true)
                } else {
                    composer.V()
                }
                Unit
            }
            2 -> {
                val composer = o1 as w0.p_2
                val changed = o2 as Int
                if (composer.S(1 and changed, (changed and 3) != 2)) {
                    val titleContent = e1.i_2.d(85348501, StateContentLambda(state, 2), composer)
                    val navigationContent = e1.i_2.d(
                        -1988884653,
                        ActionContentLambda(onDismiss, 11, 0.toByte()), composer
                    )
                    val palette: od.b_2 = od.c_2.a
                    val color: Long = palette.c
                    t0.u_2.b(titleContent, null, navigationContent, null, 0.0f, null, q7_2.b(palette.a, color, color, 0L, composer, 18), composer, 390, 186)
                } else {
                    composer.V()
                }
                Unit
            }
            3 -> {
                val composer = o1 as w0.p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val titleContent = e1.i_2.d(18708538, StateContentLambda(state, 3), composer)
                    val navigationContent = e1.i_2.d(
                        -1839699524,
                        ActionContentLambda(onDismiss, 15, 0.toByte()), composer
                    )
                    val palette: od.b_2 = od.c_2.a
                    val color: Long = palette.c
                    t0.u_2.b(titleContent, null, navigationContent, null, 0.0f, null, q7_2.b(palette.a, color, color, 0L, composer, 18), composer, 390, 186)
                } else {
                    composer.V()
                }
                Unit
            }
            else -> {
                val composer = o1 as w0.p_2
                val changed = o2 as Int
                if (composer.S(1 and changed, (changed and 3) != 2)) {
                    // Reached for any selector other than 0 to 3. Unlike the other top bars, it
                    // uses SectionContentLambda for the navigation content.
                    val titleContent = e1.i_2.d(-938778459, StateContentLambda(state, 6), composer)
                    val navigationContent = e1.i_2.d(-1727586137, SectionContentLambda(11, onDismiss), composer)
                    t0.u_2.b(titleContent, null, navigationContent, null, 0.0f, null, q7_2.b(od.c_2.a.a, 0L, 0L, 0L, composer, 30), composer, 390, 186)
                } else {
                    composer.V()
                }
                Unit
            }
        }
    }
}
