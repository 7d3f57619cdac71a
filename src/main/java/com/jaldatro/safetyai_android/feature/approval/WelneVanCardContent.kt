/*
 * Renders one approval card from a StopApproval: a column holding a header row (icon, request
 * label, SLA status), then the work plan title, the requester, the quoted reason, an optional SLA
 * overrun line and the action area. The request's isResume flag drives the icon, the label and the
 * approve wording together, and decides whether a cancel button appears. With isReadOnly set,
 * InitialLoading.progress replaces the buttons, so neither callback is wired in. Each conditional
 * block opens a group with a0 and closes it with q(false), and the two nodes opened with e0 are
 * closed with q(true).
 */
package com.jaldatro.safetyai_android.feature.approval

import androidx.compose.foundation.layout.LayoutWeightElement

import c0.s1_2

import app.ui.m7_2
import app.ui.q4_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2

/**
 * contentColor tints the header icon, the header label and the hold button; onLongPressApprove
 * goes only to nd.a_2.f and onCancelClick only to the button shown for stop requests.
 */
class WelneVanCardContent(
    val state: StopApproval,
    val isReadOnly: Boolean,
    val contentColor: Long,
    val onLongPressApprove: () -> Unit,
    val onCancelClick: () -> Unit,
) : Function3<c0.a0_2, Any?, Int, Unit> {

    override fun invoke(p1: c0.a0_2, p2: Any?, p3: Int) {
        val composer = p2 as w0.p_2
        // S gets the lowest bit of p3 and whether p3 masked with 17 differs from 16: p3 = 16 gives
        // false, p3 = 17 gives true. If S returns false, only V() runs and the card is skipped.
        if (!composer.S(
                p3 and 1, p3 and 17 != 16
            )
        ) {
            composer.V()
        } else {
            val companion = i1.o_2.a

            // 카드 본문: 세로 Column 노드
            val columnModifier = androidx.compose.foundation.layout.a_2.j(companion, 14f)
            val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.l()
            val columnMaterialized = i1.a_2.c(columnModifier, composer)
            val nodeConstructor = h2.j_2.b
            composer.e0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            val setPolicy = h2.j_2.f
            w0.x_2.B(columnPolicy, composer, setPolicy)
            val setLocals = h2.j_2.e
            w0.x_2.B(columnLocals, composer, setLocals)
            val setKeyHash = h2.j_2.g
            if (composer.S || composer.P() != columnKeyHash) {
                u4.b_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = h2.j_2.d
            w0.x_2.B(columnMaterialized, composer, setModifier)

            // 머리줄: 가로 Row 노드
            val rowPolicy = s1_2.a(c0.j_2.a, i1.c_2.u, composer, 48)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = i1.a_2.c(companion, composer)
            composer.e0()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.o0()
            }
            w0.x_2.B(rowPolicy, composer, setPolicy)
            w0.x_2.B(rowLocals, composer, setLocals)
            if (composer.S || composer.P() != rowKeyHash) {
                u4.b_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            w0.x_2.B(rowMaterialized, composer, setModifier)

            val start = state.request
            val isResume = start.isResume
            // The icon choice matches the approve button further down: lg.h_2.z() for resume
            // requests, c8.a0_2.u() otherwise, at size 22f.
            s2_2.b(
                if (isResume) lg.h_2.z() else c8.a0_2.u(),
                null, androidx.compose.foundation.layout.c_2.k(companion, 22f), contentColor, composer, 432, 0
            )
            c0.c_2.b(androidx.compose.foundation.layout.c_2.o(companion, 8f), composer)
            val label = if (isResume) "\uC791\uC5C5 \uC7AC\uAC1C \uC694\uCCAD" else "\uC791\uC5C5 \uC911\uC9C0 \uC694\uCCAD"
            val sc = s7_2.a
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
            }
            // Weight 1.0 with fill set lets the label take the width the row has left, pushing the
            // SLA status to the row's end.
            val f = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            val l = 0L
            m7_2.b(
                label,
                f,
                contentColor,
                l,
                null,
                w2.t_2.r,
                null,
                l,
                null,
                l,
                0,
                false,
                0,
                0,
                (composer.j(sc) as r7_2).h,
                composer,
                196608,
                0,
                65496
            )
            // The badge receives the elapsed value and the exceeded flag; the same flag is checked
            // again below to add the overrun line.
            InitialLoading.slaStatus(state.elapsed, state.isSlaExceeded(), composer, 0)
            composer.q(true)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(companion, 10f), composer)
            // Only null falls back to the fixed text, so an empty title still gets an empty line.
            var workPlanTitle = start.workPlanTitle
            if (workPlanTitle == null) {
                workPlanTitle = "\uC791\uC5C5 \uC815\uBCF4 \uC5C6\uC74C"
            }
            m7_2.b(
                workPlanTitle,
                null,
                od.c_2.a.H,
                c8.a0_2.B(18),
                null,
                w2.t_2.r,
                null,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                (composer.j(sc) as r7_2).h,
                composer,
                199680,
                3120,
                55250
            )
            val requestedByName = start.requestedByName
            // The requester line is skipped for a null, empty or whitespace-only name. Each branch
            // opens a group with its own a0 key and both share the q(false) after them; 1021065230
            // is the key every empty branch in this card uses.
            if (requestedByName != null && !requestedByName.isBlank()) {
                composer.a0(1032028287)
                m7_2.b(
                    "\uC694\uCCAD\uC790 ".plus(start.requestedByName),
                    null,
                    od.c_2.a.I,
                    c8.a0_2.B(14),
                    null,
                    null,
                    null,
                    l,
                    null,
                    l,
                    0,
                    false,
                    0,
                    0,
                    (composer.j(sc) as r7_2).k,
                    composer,
                    3072,
                    0,
                    65522
                )
            } else {
                composer.a0(1021065230)
            }
            composer.q(false)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(companion, 6f), composer)
            // The reason is wrapped in double quotes, so a reason of leak is drawn as "leak".
            m7_2.b(
                "\"".plus(start.reason).plus("\""),
                null,
                od.c_2.a.H,
                c8.a0_2.B(15),
                null,
                null,
                null,
                l,
                null,
                l,
                0,
                false,
                0,
                0,
                (composer.j(sc) as r7_2).k,
                composer,
                3072,
                0,
                65522
            )
            if (state.isSlaExceeded()) {
                composer.a0(1032600888)
                c0.c_2.b(androidx.compose.foundation.layout.c_2.e(companion, 8f), composer)
                // slaMinutes is joined between two fixed text pieces, so a value of 30 appears as
                // 30 in the middle of the message.
                m7_2.b(
                    "\uC2B9\uC778 \uAE30\uC900 ".plus(start.slaMinutes)
                        .plus("\uBD84\uC744 \uB118\uACBC\uC2B5\uB2C8\uB2E4"),
                    null,
                    od.c_2.a.j,
                    c8.a0_2.B(13),
                    null,
                    w2.t_2.r,
                    null,
                    l,
                    null,
                    l,
                    0,
                    false,
                    0,
                    0,
                    (composer.j(sc) as r7_2).m,
                    composer,
                    199680,
                    0,
                    65490
                )
            } else {
                composer.a0(1021065230)
            }
            composer.q(false)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(companion, 12f), composer)
            // progress(0, composer) takes the place of both buttons, and this branch closes its
            // own group right away.
            if (isReadOnly) {
                composer.a0(1033028037)
                InitialLoading.progress(0, composer)
                composer.q(false)
            } else {
                composer.a0(1033100887)
                // The hold button gets the same icon choice as the header, wording chosen by
                // isResume, 2000L, a c_2.c modifier with 1.0f and onLongPressApprove.
                nd.a_2.f(
                    if (isResume) lg.h_2.z() else c8.a0_2.u(),
                    if (isResume) "\uC791\uC5C5 \uC7AC\uAC1C \uC2B9\uC778 (\uAE38\uAC8C \uB204\uB974\uAE30)" else "\uC791\uC5C5 \uC911\uC9C0 \uC2B9\uC778 (\uAE38\uAC8C \uB204\uB974\uAE30)",
                    contentColor,
                    2000L,
                    androidx.compose.foundation.layout.c_2.c(companion, 1.0f),
                    onLongPressApprove,
                    composer,
                    27648
                )
                // 중지 요청에만 두 번째 버튼 표시
                if (!isResume) {
                    composer.a0(1033614588)
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(companion, 8f), composer)
                    // c_2.c with 1.0f is applied first, then c_2.e with 48f, the same helper the
                    // spacers use for their gaps.
                    val modifier = androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.c(companion, 1.0f), 48f
                    )
                    q4_2.k(
                        onCancelClick,
                        modifier,
                        false,
                        null,
                        null,
                        null,
                        null,
                        InitialLoading.rejectButtonContent,
                        composer,
                        805306416,
                        508
                    )
                } else {
                    composer.a0(1021065230)
                }
                // The first q(false) closes the group opened for the cancel choice, the second
                // closes the group opened by a0(1033100887); dropping either leaves the groups
                // unbalanced.
                composer.q(false)
                composer.q(false)
            }
            // Closes the column node opened by the first e0 call.
            composer.q(true)
        }
    } // invoke
} // class WelneVanCardContent
