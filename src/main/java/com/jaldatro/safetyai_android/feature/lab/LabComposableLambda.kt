/*
 * Turns one Int chosen at construction into one of many fixed UI content bodies, all reached
 * through the single invoke that Function3 requires. invoke switches on sceneIndex. Each branch
 * casts its three untyped arguments to a scope object, a p_2 composer and an Int of flags, then
 * tests the flags with composer.S. When that test passes, the branch emits labels through m7_2.b,
 * an icon through s2_2.b or form rows through LabFormUiKt; otherwise it calls composer.V. Every
 * branch, including the three handed to private helpers, returns Unit, and because sceneIndex is a
 * val, one instance always renders the same body.
 */
package com.jaldatro.safetyai_android.feature.lab

import c0.v1_2
import app.suspend.a0_2
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioSlots
import com.jaldatro.safetyai_android.feature.lab.draft.LabFormUiKt
import app.compose.lambdas.d_2
import d3.k_2
import e3.f_2
import i1.o_2
import p1.q_2
import app.ui.m7_2
import app.ui.s2_2
import w0.p_2
import w2.t_2

/**
 * Composable content lambdas of the lab screens; [sceneIndex] selects which one runs.
 */
class LabComposableLambda(val sceneIndex: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Body for sceneIndex 26, the '이어 쓰기' (continue writing) label. Its m7_2.b arguments match
     * branch 7 exactly, including t_2.q and the flags 199686 and 131030, so editing one and not
     * the other makes the two indices render differently.
     */
    private fun renderContinueButton(o1: Any?, o2: Any?, o3: Any?): Any? {
        // These casts throw ClassCastException if the caller passes arguments of other types, so
        // each index must be paired with the argument types its branch expects.
        val scope = o1 as v1_2
        val composer = o2 as p_2
        val changed = o3 as Int
        // The second argument is false only when bits 0 and 4 of changed read 0 and 1. For
        // example, changed = 16 gives 16 and 0x11 = 16, so false, while changed = 17 gives 17 and
        // changed = 0 gives 0, both true. Bit 0 alone is passed as the first argument.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            m7_2.b("이어 쓰기", null, 0L, a0_2.B(15), null, t_2.q, null, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 199686, 0, 131030)
        } else {
            // When composer.S returns false, no label is emitted and composer.V is the only call
            // made.
            composer.V()
        }
        // Returning Unit lets the helper's result serve directly as the when value in invoke.
        return Unit
    }

    /**
     * Body for sceneIndex 27, the '제출 · 결재' (submit, approval) label, identical to branch 8.
     * Unlike the continue label, it passes null where that one passes t_2.q, with flags 3078 and
     * 131062.
     */
    private fun renderSubmitButton(o1: Any?, o2: Any?, o3: Any?): Any? {
        val scope = o1 as v1_2
        val composer = o2 as p_2
        val changed = o3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            m7_2.b("제출 · 결재", null, 0L, a0_2.B(15), null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 3078, 0, 131062)
        } else {
            composer.V()
        }
        return Unit
    }

    /**
     * Body for sceneIndex 28, the '목록으로' (back to the list) label, with the same arguments as
     * branch 6.
     */
    private fun renderListButton(o1: Any?, o2: Any?, o3: Any?): Any? {
        val scope = o1 as v1_2
        val composer = o2 as p_2
        val changed = o3 as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            m7_2.b("목록으로", null, 0L, a0_2.B(15), null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 3078, 0, 131062)
        } else {
            composer.V()
        }
        return Unit
    }

    /**
     * The branch is chosen from sceneIndex alone; the arguments are not looked at first, so a
     * mismatched pairing only shows up at the casts or as the wrong content.
     */
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        // Indices 0 to 25 are inline, 26 to 28 go to the private helpers, and every other value,
        // negatives included, falls to the else branch.
        return when (sceneIndex) {
            0 -> {
                // Branch 0 shows '취소' (cancel) with 0L in both Long slots after the text and flags
                // 6 and 131070. Branches 2, 4, 5, 24 and 25 use this same argument pattern with
                // other labels.
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("취소", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            1 -> {
                // Branch 1 is the only one that casts its scope to d_2, so the caller for this
                // index must pass a d_2 rather than a v1_2.
                val scope = o1 as d_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // primary, read from od.c_2.a.I, fills the third m7_2.b argument, where most
                    // label branches pass 0L.
                    val primary = od.c_2.a.I
                    // The text means "no search results". Its modifier comes from passing o_2.a
                    // and 1.0f to layout.c_2.c and that result with 24f to layout.a_2.j. k_2(3)
                    // fills the ninth argument, and the flags are 54 and 130552.
                    m7_2.b("검색 결과가 없습니다",
                            androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c(o_2.a,
                            1.0f), 24f), primary, 0L, null, null, null, 0L, k_2(3), 0L, 0, false, 0, 0, null, composer,
                            54, 0, 130552)
                } else {
                    composer.V()
                }
                Unit
            }
            2 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("다시 시도", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            3 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Branch 3 emits three things in order: an icon from d8.s_2.B(), a c0.c_2.b
                    // call with a modifier built from o_2.a and 6f, and the '재생' (play) label. The
                    // single tint from q_2.e goes to both the icon and the label.
                    val icon = d8.s_2.B()
                    val tint = q_2.e
                    s2_2.b(icon, null, null, tint, composer, 3120, 4)
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.o(o_2.a, 6f), composer)
                    // The label passes tint in its third slot, so its flags are 390 and 131066
                    // rather than the 6 and 131070 used by plain labels.
                    m7_2.b("재생", null, tint, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            390, 0, 131066)
                } else {
                    composer.V()
                }
                Unit
            }
            4 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("보기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            5 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("다시 시도", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            6 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Branch 6 repeats renderListButton's call, and branches 7 and 8 repeat
                    // renderContinueButton and renderSubmitButton. The pairs 6 and 28, 7 and 26,
                    // and 8 and 27 therefore render the same content.
                    m7_2.b("목록으로", null, 0L, a0_2.B(15), null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 3078, 0, 131062)
                } else {
                    composer.V()
                }
                Unit
            }
            7 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("이어 쓰기", null, 0L, a0_2.B(15), null, t_2.q, null, 0L, null, 0L,
                            0, false, 0, 0, null, composer, 199686, 0, 131030)
                } else {
                    composer.V()
                }
                Unit
            }
            8 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("제출 · 결재", null, 0L, a0_2.B(15), null, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, composer, 3078, 0, 131062)
                } else {
                    composer.V()
                }
                Unit
            }
            9 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The label '다 썼습니다 · 전체 보기' (done writing, view all) takes the same extra
                    // arguments as the continue label: a0_2.B(15), t_2.q and flags 199686 and
                    // 131030.
                    m7_2.b("다 썼습니다 · 전체 보기", null, 0L,
                            a0_2.B(15), null, t_2.q, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199686, 0,
                            131030)
                } else {
                    composer.V()
                }
                Unit
            }
            10 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                // Branches 10 to 12 and 14 to 23 fill in bits 1 and 2 of changed when the caller
                // left both clear. For example, changed = 0 becomes 4 if composer.f(scope) returns
                // true and 2 otherwise; if either bit was already set, changed is kept as given.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                // Bit 1 joins the mask here, so the test is false only when bits 0, 1 and 4 read
                // 0, 1, 1. For example, changed = 18 gives 18 and 0x13 = 18, so false, while
                // changed = 20 gives 16, so true.
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Only bits 1 to 3 of changed are forwarded. With changed = 4, scopeFlags is
                    // 4, h becomes 0x61b4, and the fixed-width rows below get 0x6c34.
                    val scopeFlags = changed and 0xe
                    val h = scopeFlags or 0x61b0
                    // Branch 10's four rows pass weights 26.0f and 74.0f, which sum to 100, then
                    // 0.0f with f_2(48f) in the fourth slot. Rows with a null fourth argument end
                    // with 4084, and rows with an f_2 value end with 4082.
                    LabFormUiKt.renderTextRow(scope, "성명", 26.0f, null, true,
                            false, 0L, null, false, false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                    LabFormUiKt.renderTextRow(scope,
                            "작업내용 및 역할", 74.0f, null, true, false, 0L, null,
                            false, false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                    val width = 48f
                    val fixedWidth = f_2(width)
                    val fixedFlags = scopeFlags or 0x6c30
                    LabFormUiKt.renderTextRow(scope, "위촉", 0.0f, fixedWidth, true,
                            false, 0L, null, false, false, 0L, 0L, 0.0f, composer, fixedFlags, 0, 4082)
                    LabFormUiKt.renderTextRow(scope, "확인", 0.0f, f_2(width),
                            true, false, 0L, null, false, false, 0L, 0L, 0.0f, composer, fixedFlags, 0, 4082)
                } else {
                    composer.V()
                }
                Unit
            }
            11 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Kotlin infix calls group left to right, so h equals (changed and 0xe) or
                    // 0x61b0, the same value branch 10 builds in two steps.
                    val h = changed and 0xe or 0x61b0
                    LabFormUiKt.renderTextRow(scope, "분 류", 1.0f, null, true,
                            false, 0L, null, false, false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                    LabFormUiKt.renderTextRow(scope, "유 형", 2.0f, null, true,
                            false, 0L, null, false, false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                } else {
                    composer.V()
                }
                Unit
            }
            12 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // body and header fill the eleventh and twelfth arguments of the header row;
                    // the rows that pass 0L there leave both slots at zero.
                    val body = a0_2.B(14)
                    val header = a0_2.B(1)
                    val scopeFlags = changed and 0xe
                    // Rows in this file that set both Long slots with a 0.0f third argument end
                    // with 54 and 2550, as in branches 16 and 23. Branch 14, with 38.0f, ends with
                    // 2548, and rows setting only the eleventh slot end with 6 and 3570 or 3574.
                    LabFormUiKt.renderTextRow(scope, "【 Check Point 】", 0.0f,
                            null, true, false, 0L, null, false, false, body, header, 0.0f, composer,
                            scopeFlags or 0x6030, 54, 2550)
                    LabFormUiKt.renderTextRow(scope, "확인", 0.0f,
                            f_2(36f), true, false, 0L, null, false, false, a0_2.B(14), 0L, 0.0f, composer,
                            scopeFlags or 0x6c30, 6, 3570)
                } else {
                    composer.V()
                }
                Unit
            }
            13 -> {
                // Branch 13's scope is cast to c0.a0_2, not the v1_2 used by the branches around
                // it, so its caller must supply that type.
                val scope = o1 as c0.a0_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // Unlike branches 10 to 23, this branch does not merge scope bits into
                    // changed. It passes a constant 6 along with SeldaRioSlots.checkSlotContent.
                    LabFormUiKt.renderCentered(SeldaRioSlots.checkSlotContent, composer, 6)
                } else {
                    composer.V()
                }
                Unit
            }
            14 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val body = a0_2.B(14)
                    val header = a0_2.B(1)
                    val scopeFlags = changed and 0xe
                    LabFormUiKt.renderTextRow(scope,
                            "【 작업절차도 】", 38.0f, null, true, false, 0L, null,
                            false, false, body, header, 0.0f, composer, scopeFlags or 0x61b0, 54, 2548)
                    // The header row's 38.0f and this bordered call's 62.0f sum to 100, like
                    // branch 10's 26 + 74 and branch 22's 45 + 55. The call carries
                    // SeldaRioSlots.procedureCellContent with flags scopeFlags or 0x30c30 and a
                    // final 10.
                    LabFormUiKt.renderBordered(scope, 62.0f, null, false, 0.0f,
                            SeldaRioSlots.procedureCellContent, composer, scopeFlags or 0x30c30, 10)
                } else {
                    composer.V()
                }
                Unit
            }
            15 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val body = a0_2.B(14)
                    // Here one h serves both rows, whereas branch 12 gives its second row
                    // different flags.
                    val h = changed and 0xe or 0x6030
                    LabFormUiKt.renderTextRow(scope,
                            "【관련 법령】", 0.0f, null, true, false, 0L, null, false,
                            false, body, 0L, 0.0f, composer, h, 6, 3574)
                    LabFormUiKt.renderTextRow(scope,
                            "【안전법령 요구사항】", 0.0f, null, true,
                            false, 0L, null, false, false, a0_2.B(14), 0L, 0.0f, composer, h, 6, 3574)
                } else {
                    composer.V()
                }
                Unit
            }
            16 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    LabFormUiKt.renderTextRow(scope,
                            "【 게시·부착·이상유무 확인 】",
                            0.0f, null, true, false, 0L, null, false, false, a0_2.B(14), a0_2.B(1), 0.0f, composer,
                            changed and 0xe or 0x6030, 54, 2550)
                } else {
                    composer.V()
                }
                Unit
            }
            17 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // The empty-state rows of branches 17, 18 and 20 share a pattern: false in the
                    // fifth slot, LabFormUiKt.placeholderTextColor in the seventh, true in the
                    // ninth and flags with 0x6180030. The thirteenth argument differs: 28f here,
                    // 36f in branch 18 and 0.0f in branch 20.
                    LabFormUiKt.renderTextRow(scope,
                            "게시·부착 항목 없음", 0.0f, null, false, false,
                            LabFormUiKt.placeholderTextColor, null, true, false, 0L, 0L, 28f,
                            composer, changed and 0xe or 0x6180030, 384, 1886)
                } else {
                    composer.V()
                }
                Unit
            }
            18 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    LabFormUiKt.renderTextRow(scope, "Check Point 없음", 0.0f,
                            null, false, false, LabFormUiKt.placeholderTextColor, null, true,
                            false, 0L, 0L, 36f, composer, changed and 0xe or 0x6180030, 384, 1886)
                } else {
                    composer.V()
                }
                Unit
            }
            19 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val scopeFlags = changed and 0xe
                    val h = scopeFlags or 0x61b0
                    LabFormUiKt.renderTextRow(scope,
                            "유해위험요인", 26.0f, null, true, false, 0L, null, false,
                            false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                    LabFormUiKt.renderTextRow(scope, "감소대책", 26.0f,
                            null, true, false, 0L, null, false, false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                    // '조치여부' (action taken) is this branch's only column sized by f_2, here
                    // f_2(128f), so it uses 0x6c30 and 4082 like branch 10's fixed columns. The
                    // three weighted columns, 26 + 26 + 48, sum to 100.
                    LabFormUiKt.renderTextRow(scope, "조치여부", 0.0f,
                            f_2(128f), true, false, 0L, null, false, false, 0L, 0L, 0.0f, composer,
                            scopeFlags or 0x6c30, 0, 4082)
                    LabFormUiKt.renderTextRow(scope,
                            "현장조치 내용", 48.0f, null, true, false, 0L, null, false,
                            false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                } else {
                    composer.V()
                }
                Unit
            }
            20 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    LabFormUiKt.renderTextRow(scope,
                            "위험성평가 항목 없음", 0.0f, null, false, false,
                            LabFormUiKt.placeholderTextColor, null, true, false, 0L, 0L, 0.0f,
                            composer, changed and 0xe or 0x6180030, 0, 3934)
                } else {
                    composer.V()
                }
                Unit
            }
            21 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Branch 21 renders one pledge sentence stating that the T.B.M content was
                    // understood, with no Long values and a final 0 and 4086.
                    LabFormUiKt.renderTextRow(scope,
                            "나는 오늘도 T.B.M 내용을 숙지하였으며, 안전하게 작업할 것을 서명합니다!",
                            0.0f, null, true, false, 0L, null, false, false, 0L, 0L, 0.0f, composer,
                            changed and 0xe or 0x6030, 0, 4086)
                } else {
                    composer.V()
                }
                Unit
            }
            22 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // Branch 22's two columns, '이 름' (name) and '서 명' (signature), take weights 45
                    // and 55 and share one h.
                    val h = changed and 0xe or 0x61b0
                    LabFormUiKt.renderTextRow(scope, "이 름", 45.0f, null, true,
                            false, 0L, null, false, false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                    LabFormUiKt.renderTextRow(scope, "서 명", 55.0f, null, true,
                            false, 0L, null, false, false, 0L, 0L, 0.0f, composer, h, 0, 4084)
                } else {
                    composer.V()
                }
                Unit
            }
            23 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                var changed = o3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // This checklist title row passes a0_2.B(21) and a0_2.B(3), where the section
                    // headers in branches 12, 14 and 16 pass a0_2.B(14) and a0_2.B(1).
                    LabFormUiKt.renderTextRow(scope,
                            "연구과제 작업안전 체크리스트",
                            0.0f, null, true, false, 0L, null, false, false, a0_2.B(21), a0_2.B(3), 0.0f, composer,
                            changed and 0xe or 0x6030, 54, 2550)
                } else {
                    composer.V()
                }
                Unit
            }
            24 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // '내 입력 얹기' (put my input on top) and the next branch's '서버 것 보기' (view the
                    // server's) follow branch 0's plain label pattern.
                    m7_2.b("내 입력 얹기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            25 -> {
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("서버 것 보기", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            // Indices 26 to 28 hand all three raw arguments to the helpers, whose Unit becomes the
            // when value.
            26 -> renderContinueButton(o1, o2, o3)
            27 -> renderSubmitButton(o1, o2, o3)
            28 -> renderListButton(o1, o2, o3)
            else -> {
                // Any sceneIndex not matched above ends here and shows '이전' (previous). It uses
                // a0_2.B(15) with flags 3078 and 131062, like the list and submit labels.
                val scope = o1 as v1_2
                val composer = o2 as p_2
                val changed = o3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    m7_2.b("이전", null, 0L, a0_2.B(15), null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 3078, 0, 131062)
                } else {
                    composer.V()
                }
                Unit
            }
        }
    }
}
