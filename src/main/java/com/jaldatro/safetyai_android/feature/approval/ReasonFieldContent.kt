/*
 * Builds a reason input inside one column node: a text field bound to a caller-owned y0_2<String>
 * holder, plus either a fixed hint line below it or a title above it. The kind field, fixed at
 * construction, picks which layout appears. Each edit is written straight back into textState, so
 * the caller reads the entered reason from the same holder it passed in, while text never changes.
 */
package com.jaldatro.safetyai_android.feature.approval

import com.jaldatro.safetyai_android.core.auth.ComposeContentLambda
import com.jaldatro.safetyai_android.feature.tbm.TbmComposables

import app.ui.d4_2
import app.ui.m7_2
import app.ui.r7_2
import app.ui.s7_2

import w0.y0_2

// kind 0: 사유 입력칸 + 안내 문구, 1: 제목 + 사유 입력칸
class ReasonFieldContent : Function2<Any?, Int, Unit> {
    /**
     * Set only by which constructor ran; invoke treats any value other than 0 as the titled
     * layout.
     */
    val kind: Int
    val text: String
    val textState: y0_2<String>

    /**
     * Putting the String first selects kind 1. Both constructors take the same two types, so
     * swapping argument order at a call site silently switches the layout.
     */
    constructor(text: String, textState: y0_2<String>) {
        kind = 1
        this.text = text
        this.textState = textState
    }

    /**
     * Putting the holder first selects kind 0, where text reaches the field through
     * ComposeContentLambda(text, 4) as its seventh argument instead of being drawn as a title.
     */
    constructor(textState: y0_2<String>, text: String) {
        kind = 0
        this.textState = textState
        this.text = text
    }

    /**
     * S gets the lowest bit of p2 and whether its two low bits differ from 2: p2 = 2 gives false
     * there, p2 = 3 gives true. When S returns false, only V() runs and nothing is emitted.
     */
    override fun invoke(p1: Any?, p2: Int) {
        val composer = p1 as w0.p_2
        if (!composer.S(
                p2 and 1, p2 and 3 != 2
            )
        ) {
            composer.V()
            return
        }
        val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.l()
        val companion = i1.o_2.a
        val columnMaterialized = i1.a_2.c(companion, composer)
        val nodeConstructor = h2.j_2.b
        // e0 opens the column node that q(true) at the end of invoke closes. The k/o0 choice
        // depends on composer.S, and the B calls must follow in the setter order f, e, g, d.
        composer.e0()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.o0()
        }
        w0.x_2.B(columnPolicy, composer, h2.j_2.f)
        w0.x_2.B(columnLocals, composer, h2.j_2.e)
        val setKeyHash = h2.j_2.g
        // The key hash goes through u4.b_2.p only when composer.S is set or P() returns something
        // other than the current hash.
        if (composer.S || composer.P() != columnKeyHash) {
            u4.b_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        w0.x_2.B(columnMaterialized, composer, h2.j_2.d)
        when (kind) {
            0 -> {
                val value = textState.value
                val modifier = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                // A new lambda is built only when P() returns the w0.l_2.a marker and is then
                // handed to l0; otherwise whatever P() returned is cast and used as the callback.
                var onValueChange = composer.P()
                if (onValueChange === w0.l_2.a) {
                    onValueChange = { newValue: String ->
                        textState.value = newValue
                    }
                    composer.l0(onValueChange)
                }
                @Suppress("UNCHECKED_CAST")
                d4_2.a(
                    value,
                    onValueChange as (String) -> Unit,
                    modifier,
                    false,
                    false,
                    null,
                    e1.i_2.d(
                        -109070080, ComposeContentLambda(text, 4), composer
                    ),
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    0,
                    2,
                    null,
                    null,
                    composer,
                    1573296,
                    805306368,
                    7864248
                )
                c0.c_2.b(androidx.compose.foundation.layout.c_2.e(companion, 6f), composer)
                m7_2.b(
                    "\uC0AC\uC720\uB294 \uC2B9\uC778 \uC774\uB825\uC5D0 \uC601\uAD6C \uBCF4\uAD00\uB429\uB2C8\uB2E4",
                    null,
                    od.c_2.a.I,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    (composer.j(s7_2.a) as r7_2).o,
                    composer,
                    6,
                    0,
                    65530
                )
            }
            else -> {
                // Here text gets its own line styled with the l entry of the r7_2 read through
                // s7_2.a; kind 0 uses the o entry for its hint instead.
                m7_2.b(
                    text,
                    null,
                    od.c_2.a.I,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    (composer.j(s7_2.a) as r7_2).l,
                    composer,
                    0,
                    0,
                    65530
                )
                // The gap between title and field is 8f, while kind 0 leaves 6f between field and
                // hint.
                c0.c_2.b(androidx.compose.foundation.layout.c_2.e(companion, 8f), composer)
                val value = textState.value
                val modifier = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                var onValueChange = composer.P()
                if (onValueChange === w0.l_2.a) {
                    onValueChange = { newValue: String ->
                        textState.value = newValue
                    }
                    composer.l0(onValueChange)
                }
                // The seventh argument stays null and TbmComposables.placeholderText fills the
                // eighth, so this field shows the shared placeholder rather than text.
                @Suppress("UNCHECKED_CAST")
                d4_2.a(
                    value,
                    onValueChange as (String) -> Unit,
                    modifier,
                    false,
                    false,
                    null,
                    null,
                    TbmComposables.placeholderText,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    12583344,
                    0,
                    8388472
                )
            }
        }
        composer.q(true)
    } // invoke
} // class ReasonFieldContent
