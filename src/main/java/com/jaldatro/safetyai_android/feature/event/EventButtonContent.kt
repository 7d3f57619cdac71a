/*
 * Renders one of thirty small pieces of UI content: cases 0 to 28 plus a fallback, with the branch
 * picked by the caseIndex fixed at construction. Most branches emit a single text label; the
 * others emit section headers, spacers, icon-and-label rows, or a column holding an empty-state
 * message. Every branch follows the same path. p2 is cast to w0.p_2 and p3 to Int, and the low
 * bits of that Int are passed with the w0.p_2 to its S check. Content is emitted through that same
 * w0.p_2 only when S returns true; otherwise V is called on it. The only state touched outside a
 * call is the two icon fields on bg.l_2, which are filled once and reused by later invocations.
 */
package com.jaldatro.safetyai_android.feature.event

import com.jaldatro.safetyai_android.feature.instruction.InstructionScreens
import p1.k0_2
import p1.q_2
import s2.n0_2
import app.ui.m7_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2
import v1.g0_2

// Composable content lambdas (button labels, list items); caseIndex selects which one is rendered.
class EventButtonContent(
    val caseIndex: Int
) : Function3<Any, Any, Any, Any> {

    /**
     * Each branch returns Unit. If p2 is not a w0.p_2 or p3 is not an Int, the cast throws
     * ClassCastException before anything is emitted. The when lists 0 to 28 explicitly, so any
     * other caseIndex, negative ones included, lands in the fallback branch at the end.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        when (caseIndex) {
            0 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                // Because infix and binds tighter than !=, this reads (changed and 0x11) != 16.
                // For changed = 0x10 the masked value is 16, so false is passed. For 0x11 it is 17
                // and for 0 it is 0, and both pass true. The first argument is just the lowest
                // bit, 0 or 1. The same test opens every branch below.
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '다음' (next). The trailing numeric arguments stay the same across the
                    // plain label branches and change only alongside a filled-in colour, modifier,
                    // style or typography argument, as in cases 3, 7, 26, 27 and 28.
                    m7_2.b("다음", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    // When S returns false, this branch emits nothing and only calls V. Every
                    // branch has this same else.
                    changedValue.V()
                }
                return Unit
            }
            1 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '끝' (end): the same call shape as case 0 with only the text changed.
                    m7_2.b("끝", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            2 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '취소' (cancel) is repeated verbatim in cases 4, 6, 22 and 24, so
                    // changing its wording means editing all five branches.
                    m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            3 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // The only label given theme.Palette.colors.logoutText in the third slot. Its
                    // last argument is 131066 instead of 131070, moving in step with that extra
                    // argument.
                    m7_2.b("로그아웃", null, theme.Palette.colors.logoutText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131066)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            4 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            5 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("닫기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            6 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            7 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Empty-day message ('no instructions today'). A modifier built by a_2.j from
                    // i1.o_2.a with 20 goes in the second slot and textSecondary in the third.
                    // Both trailing flags differ from the plain labels (54 and 131064).
                    m7_2.b(
                        "오늘은 지시사항이 없습니다",
                        androidx.compose.foundation.layout.a_2.j(i1.o_2.a, 20),
                        theme.Palette.colors.textSecondary,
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
                        null,
                        changedValue,
                        54,
                        0,
                        131064
                    )
                } else {
                    changedValue.V()
                }
                return Unit
            }
            8 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '오늘 지시 삭제' (delete today's instruction).
                    m7_2.b("오늘 지시 삭제", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            9 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '저장' (save); case 21 repeats it with identical arguments.
                    m7_2.b("저장", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            10 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '실시간 전송' (real-time send).
                    m7_2.b("실시간 전송", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            11 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '현재 지시 불러오기(고치기)' (load current instruction, edit).
                    m7_2.b("현재 지시 불러오기(고치기)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            12 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // No text here: c0.c_2.b receives a modifier from c_2.e applied to i1.o_2.a
                    // with 6. Case 15 repeats the same call with 12.
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(i1.o_2.a, 6), changedValue)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            13 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Section-header text goes to InstructionScreens.SectionHeader from the
                    // instruction feature rather than to m7_2.b. Case 14 does the same with the
                    // past revision-history heading.
                    InstructionScreens.SectionHeader("지난 지시", changedValue, 6)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            14 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    InstructionScreens.SectionHeader("지난 개정 이력", changedValue, 6)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            15 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(i1.o_2.a, 12), changedValue)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            16 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("삭제", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            17 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("열기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            18 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Builds the icon on first use and caches it
                    var chevronLeft = bg.l_2.c
                    // The field on bg.l_2 is null until this branch first runs. That first run
                    // builds the vector and stores it, and later runs skip straight to emitting
                    // it.
                    if (chevronLeft == null) {
                        // The builder is named 'Filled.ChevronLeft' and given 24 for each of its
                        // four size values. The node list below is its only content.
                        val builder = v1.e_2("Filled.ChevronLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = g0_2.a
                        val fill = k0_2(q_2.b)
                        val nodes = arrayListOf(
                            v1.n_2(15.41f, 7.41f),
                            v1.m(14.0f, 6.0f),
                            v1.u_2(-6.0f, 6.0f),
                            v1.u_2(6.0f, 6.0f),
                            v1.u_2(1.41f, -1.41f),
                            v1.m(10.83f, 12.0f),
                            v1.j_2.c
                        )
                        // The node list is added as one path with fill k0_2(q_2.b). builder.b()
                        // runs only after this, so the vector that gets cached and drawn already
                        // contains the path.
                        v1.e_2.a(builder, nodes, 0, fill)
                        chevronLeft = builder.b()
                        bg.l_2.c = chevronLeft
                    }
                    // The icon is emitted before the '이전' (previous) label, so it comes first in
                    // emission order. Case 19 reverses this for '다음'.
                    s2_2.b(chevronLeft, null, null, 0L, changedValue, 48, 12)
                    m7_2.b("이전", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            19 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("다음", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                    // The icon after '다음' comes from c8.a0_2.v() on every call; this branch keeps
                    // no field of its own for it.
                    s2_2.b(c8.a0_2.v(), null, null, 0L, changedValue, 48, 12)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            20 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '다시 시도' (retry), repeated in case 25.
                    m7_2.b("다시 시도", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            21 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Second '저장' (save) branch, identical to case 9.
                    m7_2.b("저장", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            22 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            23 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Label '확인' (OK).
                    m7_2.b("확인", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            24 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            25 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("다시 시도", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            26 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // The column's modifier starts from i1.o_2.a, goes through c_2.c with 1.0f and
                    // then a_2.j with 24. It is later passed through i1.a_2.c before being
                    // written.
                    val modifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c(i1.o_2.a, 1.0f), 24)
                    val center = i1.c_2.x
                    // The measure policy comes from c0.x_2.a using c0.j_2.c and the i1.c_2.x value
                    // held in center.
                    val columnMeasurePolicy = c0.x_2.a(c0.j_2.c, center, changedValue, 48)
                    // Long.hashCode folds the 64-bit T into an Int as (int)(T xor (T ushr 32)).
                    // For T = 5 the result is 5; for T = 0x1_0000_0001 it is 1 xor 1 = 0.
                    val hashCode = java.lang.Long.hashCode(changedValue.T)
                    val compositionLocalMap = changedValue.l()
                    val materializeForComposable = i1.a_2.c(modifier, changedValue)
                    val ComposeUiNode = h2.j_2.b
                    // Order matters here. e0 runs first, then either k with h2.j_2.b or o0,
                    // depending on the S property (not the S function used above). Only then are
                    // the policy, composition local map and modifier written with w0.x_2.B, each
                    // paired with its own h2.j_2 field.
                    changedValue.e0()
                    if (changedValue.S) {
                        changedValue.k(ComposeUiNode)
                    } else {
                        changedValue.o0()
                    }
                    w0.x_2.B(columnMeasurePolicy, changedValue, h2.j_2.f)
                    w0.x_2.B(compositionLocalMap, changedValue, h2.j_2.e)
                    val setCompositeKeyHash = h2.j_2.g
                    // u4.b_2.p is called when the S property is true or when P() differs from the
                    // computed hash. With T = 5 and P() returning 5, the call is skipped unless S
                    // is true.
                    if (changedValue.S || changedValue.P() != hashCode) {
                        u4.b_2.p(hashCode, changedValue, hashCode, setCompositeKeyHash)
                    }
                    // The modifier write comes after the hash step. The two texts and the spacer
                    // below are emitted only after all of these writes.
                    w0.x_2.B(materializeForComposable, changedValue, h2.j_2.d)
                    // Heading ('no rows recorded yet') with textPrimary in the third slot and
                    // w2.t_2.r in the sixth. Flags 196614 and 131034 go together with those two
                    // extra arguments.
                    m7_2.b("아직 기록된 행이 없습니다", null, theme.Palette.colors.textPrimary, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 196614, 0, 131034)
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(i1.o_2.a, 6), changedValue)
                    // Typography is read by looking up s7_2.a through changedValue.j and casting
                    // the result to r7_2. Any other type there throws ClassCastException before
                    // the second text is emitted.
                    val typography: n0_2 = (changedValue.j(s7_2.a) as r7_2).k
                    // Explanatory text: at least one row must be entered for it to count as
                    // completed. It also sets d3.k_2(3) in the ninth slot and the typography in
                    // the fifteenth, and its last argument is 65018.
                    m7_2.b("행을 1건 이상 넣어야 이행으로 인정됩니다.", null, theme.Palette.colors.textSecondary, 0L, null, null, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, typography, changedValue, 6, 0, 65018)
                    // q(true) comes after all three children and pairs with the e0 call above.
                    // Content placed after it falls outside that sequence.
                    changedValue.q(true)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            27 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Add-row content is emitted in this order: the icon from ye.a_2.p(), a spacer
                    // from c_2.o with 6, then the '행 추가' (add row) label with w2.t_2.r and flag
                    // 196614.
                    s2_2.b(ye.a_2.p(), null, null, 0L, changedValue, 48, 12)
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.o(i1.o_2.a, 6), changedValue)
                    m7_2.b("행 추가", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 196614, 0, 131038)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            28 -> {
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    // Builds the icon on first use and caches it
                    var undo = bg.l_2.h
                    // Same lazy pattern as case 18, but for the 'Filled.Undo' vector stored in
                    // bg.l_2.h. The path is built by chained k0.i0_2 calls instead of a node list,
                    // and path.b is handed to the builder only after h() is called.
                    if (undo == null) {
                        val builder = v1.e_2("Filled.Undo", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = g0_2.a
                        val fill = k0_2(q_2.b)
                        val path = k0.i0_2.o(12.5f, 8.0f)
                        path.j(-2.65f, 0.0f, -5.05f, 0.99f, -6.9f, 2.6f)
                        path.n(2.0f, 7.0f)
                        path.t(9.0f)
                        path.m(9.0f)
                        path.o(-3.62f, -3.62f)
                        path.j(1.39f, -1.16f, 3.16f, -1.88f, 5.12f, -1.88f)
                        path.j(3.54f, 0.0f, 6.55f, 2.31f, 7.6f, 5.5f)
                        path.o(2.37f, -0.78f)
                        path.i(21.08f, 11.03f, 17.15f, 8.0f, 12.5f, 8.0f)
                        path.h()
                        v1.e_2.a(builder, path.b, 0, fill)
                        undo = builder.b()
                        bg.l_2.h = undo
                    }
                    // Unlike the chevron in case 18, this icon gets a modifier from c_2.k with 16
                    // as its third argument. Its flags are 432 and 8 rather than 48 and 12.
                    s2_2.b(undo, null, androidx.compose.foundation.layout.c_2.k(i1.o_2.a, 16), 0L, changedValue, 432, 8)
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.o(i1.o_2.a, 4), changedValue)
                    // This '취소' label passes c8.a0_2.B(13) in the fourth slot with flag 3078,
                    // which sets it apart from the plain cancel branches.
                    m7_2.b("취소", null, 0L, c8.a0_2.B(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 3078, 0, 131062)
                } else {
                    changedValue.V()
                }
                return Unit
            }
            else -> {
                // Fallback for every caseIndex outside 0 to 28, negatives included: it renders the
                // '추가' (add) label.
                val changedValue = p2 as w0.p_2
                val changed = p3 as Int
                if (changedValue.S(changed and 1, changed and 0x11 != 16)) {
                    m7_2.b("추가", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, changedValue, 6, 0, 131070)
                } else {
                    changedValue.V()
                }
                return Unit
            }
        }
    }
}
