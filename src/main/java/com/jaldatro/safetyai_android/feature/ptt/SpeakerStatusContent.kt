/*
 * Draws a speaker status row. The row holds an icon, a small spacer element and a column with the
 * speaker's name and an optional hint line. `isSpeaking` picks the icon, accent colour, name
 * colour and hint, while `speakerName` and `speakerInfo` supply the name and the time since the
 * last speaker. Two nodes are built in order, the row and then the column inside it, and their
 * closing `q` calls come at the end in reverse order.
 */
package com.jaldatro.safetyai_android.feature.ptt

import app.ui.m7_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2
import app.theme.ThemeTokens

class SpeakerStatusContent(
    val isSpeaking: Boolean,
    val activeColor: Long,
    val speakerName: String?,
    val speakerInfo: LastSpeaker?,
) : we.o_2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val `$composer` = composerArg as w0.p_2
        val changed = changedArg as Int
        // Same bit test as in the label content: a low two-bit value of 2 makes the second
        // argument false, and when `S` returns false only `V()` runs.
        if (`$composer`.S(changed and 1, (changed and 3) != 2)) {
            val padding = 14f
            val baseModifier = i1.o_2.a
            // The same 14f value is used for both padding arguments.
            val rowModifier = androidx.compose.foundation.layout.a_2.k(baseModifier, padding, padding)
            val verticalAlignment = i1.c_2.u
            val rowPolicy = c0.s1_2.a(c0.j_2.a, verticalAlignment, `$composer`, 48)
            val rowKeyHash = `$composer`.T.hashCode()
            val rowLocals = `$composer`.l()
            val rowMaterialized = i1.a_2.c(rowModifier, `$composer`)
            val nodeFactory = h2.j_2.b
            `$composer`.e0()
            if (`$composer`.S) {
                `$composer`.k(nodeFactory)
            } else {
                `$composer`.o0()
            }
            val setMeasurePolicy = h2.j_2.f
            w0.x_2.B(rowPolicy, `$composer`, setMeasurePolicy)
            val setLocals = h2.j_2.e
            w0.x_2.B(rowLocals, `$composer`, setLocals)
            val setKeyHash = h2.j_2.g
            // The row's key hash is written only when `S` is set or `P()` no longer matches it.
            if (`$composer`.S || `$composer`.P() != rowKeyHash) {
                u4.b_2.p(rowKeyHash, `$composer`, rowKeyHash, setKeyHash)
            }
            val setModifier = h2.j_2.d
            w0.x_2.B(rowMaterialized, `$composer`, setModifier)

            // While someone is speaking, the icon uses `activeColor`; otherwise it uses a
            // `p1.q_2.b` value built from 0.60f and `textPrimary`.
            val icon = if (isSpeaking) lg.h_2.v() else ye.a_2.y()
            val accent = if (isSpeaking) activeColor else p1.q_2.b(0.60f, ThemeTokens.colors.textPrimary)
            s2_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 26f), accent, `$composer`, 432, 0)
            // A 10f-sized element goes between the 26f icon and the column.
            c0.c_2.b(androidx.compose.foundation.layout.c_2.o(baseModifier, 10f), `$composer`)

            // The column reuses the row's node factory and setters but gets its own policy, key
            // hash, locals and plain base modifier.
            val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, `$composer`, 0)
            val columnKeyHash = `$composer`.T.hashCode()
            val columnLocals = `$composer`.l()
            val columnMaterialized = i1.a_2.c(baseModifier, `$composer`)
            `$composer`.e0()
            if (`$composer`.S) {
                `$composer`.k(nodeFactory)
            } else {
                `$composer`.o0()
            }
            w0.x_2.B(columnPolicy, `$composer`, setMeasurePolicy)
            w0.x_2.B(columnLocals, `$composer`, setLocals)
            if (`$composer`.S || `$composer`.P() != columnKeyHash) {
                u4.b_2.p(columnKeyHash, `$composer`, columnKeyHash, setKeyHash)
            }
            w0.x_2.B(columnMaterialized, `$composer`, setModifier)

            // The name falls back in order: `speakerName`, then `speakerInfo.name`, then the fixed
            // "no speaker" label. With both null, the label is shown.
            val name = speakerName ?: speakerInfo?.name ?: "발언자 없음"
            val typography = s7_2.a
            val titleStyle = (`$composer`.j(typography) as r7_2).g
            val fontWeight = w2.t_2.r
            val fontSize = c8.a0_2.B(22)
            m7_2.b(
                name,
                null,
                if (isSpeaking) ThemeTokens.colors.textPrimary else p1.q_2.b(0.55f, ThemeTokens.colors.textPrimary),
                fontSize,
                null,
                fontWeight,
                null,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                titleStyle,
                `$composer`,
                199680,
                3120,
                55250,
            )

            // While speaking, the hint is the fixed "speaking" text. Otherwise, with `speakerInfo`
            // present, it is the elapsed time since the last speaker. With neither, it is null and
            // no hint text is drawn.
            val hintText = if (isSpeaking) {
                "발언 중"
            } else if (speakerInfo != null) {
                // Seconds since the last speaker, never negative
                val sec = maxOf(0L, (System.currentTimeMillis() - speakerInfo.atMs) / 1000L)
                "직전 발언 · " + when {
                    // Whole-number division sets the buckets. For example, 150 s gives "2분 전"
                    // (150/60 = 2), and 7300 s gives "2시간 전" (7300/3600 = 2). A future `atMs` is
                    // clamped to 0 and shows "방금".
                    sec < 60L -> "방금"
                    sec < 3600L -> "${sec / 60}분 전"
                    else -> "${sec / 3600}시간 전"
                }
            } else {
                null
            }
            if (hintText != null) {
                // Each branch calls `a0` with its own constant, so `a0` is called once whether or
                // not the hint is drawn, and the `q(false)` below follows it either way.
                `$composer`.a0(1167439050)
                val hintStyle = (`$composer`.j(typography) as r7_2).n
                m7_2.b(
                    hintText,
                    null,
                    p1.q_2.b(0.75f, ThemeTokens.colors.textPrimary),
                    c8.a0_2.B(12),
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
                    hintStyle,
                    `$composer`,
                    3072,
                    0,
                    65522,
                )
            } else {
                `$composer`.a0(1139473795)
            }
            // `q(false)` follows the `a0` choice. The two `q(true)` calls then close the column
            // and then the row, the reverse of their `e0` order.
            `$composer`.q(false)
            `$composer`.q(true)
            `$composer`.q(true)
        } else {
            `$composer`.V()
        }
        return he.s_2.a
    }
}
