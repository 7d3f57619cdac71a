/*
 * Draws a push-to-talk label for `text` in one of three ways, picked by `mode` each time `invoke`
 * runs. In every mode `highlighted` picks the font weight and colour. Mode 0 draws padded text in
 * the `m` style from `s7_2.a`. Mode 1 hands the text to `statusText`. Any other mode builds a node
 * with a `c0.q_2` policy and draws the text inside it. Both of `invoke`'s arguments are cast
 * without checks.
 */
package com.jaldatro.safetyai_android.feature.ptt

import app.ui.m7_2
import app.ui.r7_2
import app.ui.s7_2
import app.theme.ThemeTokens

/**
 * `mode` is kept for the life of the object; 0 and 1 get their own branches, and every other
 * value, such as 2 or -1, takes the last one.
 */
class PttLabelContent(val highlighted: Boolean, val text: String, val mode: Int) : we.o_2<Any?, Any?, Any?> {

    // The last argument is ignored; this form always uses mode 1
    constructor(text: String, highlighted: Boolean, ignored: Int) : this(highlighted, text, 1)

    /**
     * If the first argument is not a `w0.p_2` or the second is not an `Int`, a
     * `ClassCastException` is thrown before anything is drawn.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (mode) {
            0 -> {
                val `$composer` = composerArg as w0.p_2
                val changed = changedArg as Int
                // The second argument is false only when the low two bits equal 2. For example,
                // changed = 2 gives (0, false) and changed = 3 gives (1, true). When `S` returns
                // false, only `V()` runs.
                if (`$composer`.S(changed and 1, (changed and 3) != 2)) {
                    val textStyle = (`$composer`.j(s7_2.a) as r7_2).m
                    // With `highlighted` true the text gets weight `r` and the primary colour;
                    // with it false, weight `o` and `textSecondary`.
                    val fontWeight = if (highlighted) w2.t_2.r else w2.t_2.o
                    val color = if (highlighted) ThemeTokens.colors.primary else ThemeTokens.colors.textSecondary
                    val fontSize = c8.a0_2.B(14)
                    // Adds 12f and 6f padding to the base modifier `i1.o_2.a`.
                    val modifier = androidx.compose.foundation.layout.a_2.k(i1.o_2.a, 12f, 6f)
                    m7_2.b(
                        text,
                        modifier,
                        color,
                        fontSize,
                        null,
                        fontWeight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        textStyle,
                        `$composer`,
                        3120,
                        0,
                        65488,
                    )
                } else {
                    `$composer`.V()
                }
                return he.s_2.a
            }
            1 -> {
                val `$composer` = composerArg as w0.p_2
                // The cast only checks the argument's type. The caller's changed bits are dropped,
                // and `statusText` gets flags from `w0.x_2.E(7)` instead.
                changedArg as Int
                val changedFlags = w0.x_2.E(7)
                statusText(text, highlighted, `$composer`, changedFlags)
                return he.s_2.a
            }
            else -> {
                val `$composer` = composerArg as w0.p_2
                val changed = changedArg as Int
                if (`$composer`.S(changed and 1, (changed and 3) != 2)) {
                    val boxPolicy = c0.q_2.e(i1.c_2.o, false)
                    // The key hash, locals and materialized modifier are read before `e0` because
                    // the setters after the node step need them.
                    val keyHash = `$composer`.T.hashCode()
                    val locals = `$composer`.l()
                    val materialized = i1.a_2.c(i1.o_2.a, `$composer`)
                    val nodeFactory = h2.j_2.b
                    `$composer`.e0()
                    // The composer's `S` property chooses between `k(nodeFactory)` and `o0()`.
                    if (`$composer`.S) {
                        `$composer`.k(nodeFactory)
                    } else {
                        `$composer`.o0()
                    }
                    w0.x_2.B(boxPolicy, `$composer`, h2.j_2.f)
                    w0.x_2.B(locals, `$composer`, h2.j_2.e)
                    val setKeyHash = h2.j_2.g
                    // The key hash is written only when `S` is set or `P()` differs from it, so an
                    // unchanged hash is not written again.
                    if (`$composer`.S || `$composer`.P() != keyHash) {
                        u4.b_2.p(keyHash, `$composer`, keyHash, setKeyHash)
                    }
                    w0.x_2.B(materialized, `$composer`, h2.j_2.d)
                    // Unlike mode 0, the highlighted colour here is `p1.q_2.e`, and no typography
                    // style or modifier is passed to the text.
                    val textColor = if (highlighted) p1.q_2.e else ThemeTokens.colors.textSecondary
                    val fontWeight = if (highlighted) w2.t_2.r else w2.t_2.o
                    val fontSize = c8.a0_2.B(14)
                    m7_2.b(
                        text,
                        null,
                        textColor,
                        fontSize,
                        null,
                        fontWeight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        `$composer`,
                        3072,
                        0,
                        131026,
                    )
                    // `q(true)` runs only after the text is drawn, ending the sequence that began
                    // with `e0`.
                    `$composer`.q(true)
                } else {
                    `$composer`.V()
                }
                return he.s_2.a
            }
        }
    }
}
