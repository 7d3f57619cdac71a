/*
 * Holds 23 composable bodies in a single `invoke` and picks one by `caseIndex`, with 22 numbered
 * cases and an `else` that takes every other index. Each case reads or updates the one `state`
 * holder given at construction. Most cases build a setter object with an index and `state`,
 * remember it through the composer, and pass it with a content lambda to `q4_2.m` or a related
 * call. Cases 2, 20 and `else` lay out a text field with helper text. Cases 13 to 17 render from
 * the value in `state`, and case 4 nests another instance, with index 3, over the same `state`.
 */
package com.jaldatro.safetyai_android.app

import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposables
import com.jaldatro.safetyai_android.feature.approval.ApprovalScreensKt
import com.jaldatro.safetyai_android.feature.approval.ApprovalStateSetter
import com.jaldatro.safetyai_android.feature.chat.ChatMessageComposablesKt
import com.jaldatro.safetyai_android.feature.home.HomeScreenKt
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreens
import com.jaldatro.safetyai_android.feature.lab.BooleanStateSetter
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt
import com.jaldatro.safetyai_android.feature.main.MainComposables
import com.jaldatro.safetyai_android.feature.ptt.PttScreenComponents
import com.jaldatro.safetyai_android.feature.sos.SosScreens
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioUiState
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt
import com.jaldatro.safetyai_android.feature.workplan.StateSetAction
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt
import com.jaldatro.safetyai_android.feature.workstatus.TextStateSetter
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusComponents
import app.ui.d4_2
import app.ui.m7_2
import app.ui.q4_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2
import app.ui.t1_2
import w0.y0_2

/**
 * Composable lambda bodies selected by [caseIndex]; each one reads or updates [state].
 */
class SwitchableComposable(
    @JvmField val caseIndex: Int,
    @JvmField val state: y0_2<*>,
) : we.o_2 {

    /**
     * Casts its two arguments, runs exactly one branch chosen by `caseIndex`, and always returns
     * `he.s_2.a`. An argument of the wrong type, or a null `changedObj`, makes the `as` casts
     * below throw before any branch runs.
     */
    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        // Only the layout branches (cases 2, 20 and `else`) use this base value. They derive the
        // field width and the spacer size from it; no other case reads it.
        val modifier = i1.o_2.a
        val composer = composerObj as w0.p_2
        // Each branch tests only the low two bits of this value, so higher bits have no effect on
        // whether the branch draws.
        val changed = changedObj as Int

        // No range check is made on `caseIndex`. Any value outside 0..21, including a negative
        // one, falls to the `else` branch and draws the resume text field.
        when (caseIndex) {
            0 -> {
                // The first argument is bit 0 of `changed`. For `changed` = 3 it is 1; for 2 or 0
                // it is 0.
                val changedCompositeKeyHash = (changed and 1)
                // The second argument is true unless the low two bits equal exactly 2. For
                // example, `changed` = 2 gives (2 and 3) = 2, so false; 3 gives true; 6 gives (6
                // and 3) = 2, so false. Every case uses the same test, and the drawing code runs
                // only when `S` returns true.
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    // When `S` returns false, only `V()` is called, nothing is drawn, and the
                    // method still returns `he.s_2.a`.
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    // A new action is built only when `P()` returns the sentinel `w0.l_2.a`. Any
                    // other value `P()` returns is cast and used as is, so a value of the wrong
                    // type would fail at the cast on the call below.
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = StateAction(0, state)
                        // The new object goes to `l0` only on the branch that built it. An
                        // existing value is not passed back.
                        composer.l0(rememberedValue)
                    }
                    // Cases 1, 5 to 9, 12, 18, 19 and 21 repeat this call with the same flags.
                    // Only the remembered action and the content lambda differ between them.
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, AppScreenKt.lambdaFour, composer, 0x30000006, 510)
                }
            }
            // Same shape as case 0. Only the setter index and the content lambda from
            // `AiControlComposables` differ.
            1 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = StateAction(4, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, AiControlComposables.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            // Builds a layout node whose body is a full-width text field bound to `state`, a
            // spacer, and a character counter. Case 20 and `else` repeat the same node with
            // different setters, labels and helper text.
            2 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    val arrangement = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val currentCompositionLocalMap = composer.l()
                    val materializedModifier = i1.a_2.c(modifier, composer)
                    val factory = h2.j_2.b
                    // `e0()` here and `q(true)` at the end are both called on every path through
                    // this branch. Any content added must stay between them.
                    composer.e0()
                    // Here `S` is read as a property, not called like the two-argument `S` above.
                    // Its value picks `k(factory)` over `o0()`, and it is read again at the hash
                    // check below.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(arrangement, composer, h2.j_2.f)
                    w0.x_2.B(currentCompositionLocalMap, composer, h2.j_2.e)
                    val function2 = h2.j_2.g
                    // `u4.b_2.p` runs when `S` is true or when `P()` differs from the hash just
                    // taken. When both checks fail, the step is skipped.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, function2)
                    }
                    w0.x_2.B(materializedModifier, composer, h2.j_2.d)
                    // `state` must hold a `String` here. Another type throws at this cast, and the
                    // counter below casts again.
                    val string = state.value as String
                    val draw = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = ApprovalStateSetter(0, state)
                        composer.l0(rememberedValue)
                    }
                    // The cast to `(String) -> Unit` is unchecked, so a remembered object of
                    // another function type is not caught here and fails only when it is invoked.
                    val function1 = rememberedValue as (String) -> Unit
                    // The text field shows the current `state` value and reports edits through the
                    // `ApprovalStateSetter` with index 0. The long run of nulls and flags is
                    // positional, so any change must keep the argument order.
                    d4_2.a(
                        string, function1, draw, false, false, null,
                        ApprovalScreensKt.textFieldLabel, null, null, null, null, null,
                        false, null, null, null, false, 0, 2, null, null, composer, 1573296, 805306368, 7864248
                    )
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 6), composer)
                    // Passes the current length of the text along with the Korean notice prefix
                    // and the "/200)" suffix. The length is read from `state` again at this point,
                    // not from `string`.
                    val string2 = ag.b_2.i(
                        (state.value as String).length,
                        "입력하면 작업 시작 시 현장 단말에서 음성으로 안내됩니다 (",
                        "/200)"
                    )
                    // The text style comes from `composer.j(s7_2.a)` cast to `r7_2`, and its field
                    // `o` is taken. A value of another type there would throw.
                    val textStyle = (composer.j(s7_2.a) as r7_2).o
                    m7_2.b(
                        string2, null, od.c_2.a.I, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle,
                        composer, 0, 0, 65530
                    )
                    composer.q(true)
                }
            }
            3 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    // `state` must hold a `Boolean` for this case. True picks the cached vector
                    // named "Filled.VisibilityOff", and false picks `lg.h_2.B()`.
                    val painter = if (state.value as Boolean) {
                        // `ye.a_2.i` is a single static slot shared by every instance and every
                        // call. The vector is built only on the first true pass that finds it
                        // null; later passes reuse the stored result.
                        ye.a_2.i ?: run {
                            val vector = v1.e_2(
                                "Filled.VisibilityOff",
                                24.0f,
                                24.0f,
                                24.0f,
                                24.0f,
                                0L,
                                0,
                                false,
                                96
                            )
                            val defaultFillType = v1.g0_2.a
                            val colorBrush = p1.k0_2(p1.q_2.b)

                            // The calls on `it` run in sequence on one builder. `h()` separates
                            // them into four runs, and runs two to four each start with `p(...)`.
                            val it = k0.i0_2.o(12.0f, 7.0f)
                            it.j(2.76f, 0.0f, 5.0f, 2.24f, 5.0f, 5.0f)
                            it.j(0.0f, 0.65f, -0.13f, 1.26f, -0.36f, 1.83f)
                            it.o(2.92f, 2.92f)
                            it.j(1.51f, -1.26f, 2.7f, -2.89f, 3.43f, -4.75f)
                            it.j(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
                            it.j(-1.4f, 0.0f, -2.74f, 0.25f, -3.98f, 0.7f)
                            it.o(2.16f, 2.16f)
                            it.i(10.74f, 7.13f, 11.35f, 7.0f, 12.0f, 7.0f)
                            it.h()
                            it.p(2.0f, 4.27f)
                            it.o(2.28f, 2.28f)
                            it.o(0.46f, 0.46f)
                            it.i(3.08f, 8.3f, 1.78f, 10.02f, 1.0f, 12.0f)
                            it.j(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
                            it.j(1.55f, 0.0f, 3.03f, -0.3f, 4.38f, -0.84f)
                            it.o(0.42f, 0.42f)
                            it.n(19.73f, 22.0f)
                            it.n(21.0f, 20.73f)
                            it.n(3.27f, 3.0f)
                            it.n(2.0f, 4.27f)
                            it.h()
                            it.p(7.53f, 9.8f)
                            it.o(1.55f, 1.55f)
                            it.j(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                            it.j(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                            it.j(0.22f, 0.0f, 0.44f, -0.03f, 0.65f, -0.08f)
                            it.o(1.55f, 1.55f)
                            it.j(-0.67f, 0.33f, -1.41f, 0.53f, -2.2f, 0.53f)
                            it.j(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
                            it.j(0.0f, -0.79f, 0.2f, -1.53f, 0.53f, -2.2f)
                            it.h()
                            it.p(11.84f, 9.02f)
                            it.o(3.15f, 3.15f)
                            it.o(0.02f, -0.16f)
                            it.j(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                            it.o(-0.17f, 0.01f)
                            it.h()

                            // The path from `it.b` and the brush built at the line above are
                            // attached to `vector` before `b()` produces the result.
                            v1.e_2.a(vector, it.b, 0, colorBrush)
                            val built = vector.b()
                            // The result is stored before it is returned, so the next true pass
                            // takes the fast path above.
                            ye.a_2.i = built
                            built
                        }
                    } else {
                        // Nothing is cached on the false side; `lg.h_2.B()` is called again on
                        // each pass that reaches it.
                        lg.h_2.B()
                    }
                    // The selected painter is passed first and the second argument is null, so
                    // this call reads nothing else from `state`.
                    s2_2.b(painter, null, null, 0L, composer, 48, 12)
                }
            }
            4 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    // Unlike the other setter cases, this one rebuilds its action whenever
                    // `composer.f(state)` returns true, not only when `P()` returns the sentinel.
                    val dirty = composer.f(state)
                    var rememberedValue = composer.P()
                    if (dirty || rememberedValue === w0.l_2.a) {
                        rememberedValue = StateAction(8, state)
                        composer.l0(rememberedValue)
                    }
                    val function0 = rememberedValue as we.a_2
                    // The content is a nested instance with index 3 over the same `state`, so the
                    // icon drawn inside follows the same Boolean that `StateAction(8, state)` acts
                    // on.
                    val composable = e1.i_2.d(
                        277489087,
                        SwitchableComposable(3, state),
                        composer
                    )

                    // Calls `q4_2.i` rather than `q4_2.m`, with the nested composable as its fifth
                    // argument.
                    q4_2.i(function0, null, false, null, composable, composer, 0x30000, 0x1E)
                }
            }
            // Cases 5 to 9 share the shape of case 0. They differ only in the setter class, its
            // index, and the content lambda.
            5 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = StateAction(20, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, ChatMessageComposablesKt.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            6 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = StateAction(25, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, HomeScreenKt.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            7 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = StateAction(28, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, InstructionScreens.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            8 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        // The index is passed to `BooleanStateSetter` together with `state`. What
                        // each index selects is defined in that class, not here.
                        rememberedValue = BooleanStateSetter(4, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, LabComposablesKt.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            9 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = BooleanStateSetter(12, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, MainComposables.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            10 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    // The Boolean is read before the action is checked, so the switch shows the
                    // value held at this pass.
                    val booleanValue = state.value as Boolean

                    val dirty = composer.f(state)
                    var rememberedValue = composer.P()
                    // As in case 4, `composer.f(state)` returning true forces a new
                    // `ApprovalStateSetter(16, state)`.
                    if (dirty || rememberedValue === w0.l_2.a) {
                        rememberedValue = ApprovalStateSetter(16, state)
                        composer.l0(rememberedValue)
                    }
                    val function1 = rememberedValue as (Boolean) -> Unit

                    // The switch gets the current value and the setter cast as `(Boolean) ->
                    // Unit`. `state` must hold a `Boolean`, or the cast at the top of this branch
                    // throws.
                    PttScreenComponents.PttSwitch(booleanValue, function1, composer, 0)
                }
            }
            11 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = BooleanStateSetter(20, state)
                        composer.l0(rememberedValue)
                    }
                    // Uses `q4_2.k`, which takes one more null before the content lambda than
                    // `q4_2.m` does. The flags stay the same.
                    q4_2.k(rememberedValue as we.a_2, null, false, null, null, null, null, SosScreens.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            12 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = BooleanStateSetter(23, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, TbmScreens.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            13 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    // `state` must hold a `ScenarioUiState`. A null message becomes an empty body
                    // under the fixed title, which says the TBM script was not received.
                    val errorMessage = (state.value as ScenarioUiState).message
                    TbmScenarioContentKt.ScenarioMessage(
                        "TBM 대본을 받지 못했습니다",
                        errorMessage ?: "",
                        composer,
                        6
                    )
                }
            }
            14 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    // The title says the job is not subject to TBM. When the message is null, the
                    // body falls back to a fixed Korean text saying the administrator turned TBM
                    // off for this job.
                    val errorMessage = (state.value as ScenarioUiState).message
                    TbmScenarioContentKt.ScenarioMessage(
                        "TBM 대상이 아닌 작업입니다",
                        errorMessage ?: "관리자가 이 작업의 TBM 을 껐습니다.",
                        composer,
                        6
                    )
                }
            }
            15 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    val title = "TBM 을 마쳤습니다"
                    // Only `isSigned` picks the body: true gives the text saying the signature was
                    // also recorded, and false gives a plain thank-you.
                    val body = if ((state.value as ScenarioUiState).isSigned) {
                        "서명까지 기록되었습니다."
                    } else {
                        "수고하셨습니다."
                    }
                    TbmScenarioContentKt.ScenarioMessage(title, body, composer, 6)
                }
            }
            16 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    // `currentStep()` may return null. For a step with `stepNo` 2 and `title`
                    // "Check", the text is "2. Check"; null gives null, and the default "TBM 이행"
                    // is shown instead.
                    val currentStep = (state.value as ScenarioUiState).currentStep()
                    val text = if (currentStep != null) {
                        "${currentStep.stepNo}. ${currentStep.title}"
                    } else {
                        null
                    }
                    // The 13th argument passes 1 rather than 0, unlike the other `m7_2.b` calls in
                    // this file. It is the only one that passes `w2.t_2.r` as its sixth argument.
                    m7_2.b(
                        text ?: "TBM 이행", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 1, 0, null,
                        composer, 0x30000, 0xC00, 0x1DFDE
                    )
                }
            }
            17 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    // The `Boolean` in `state` is passed directly to `t1_2.a.a`, with no setter
                    // remembered.
                    t1_2.a.a(state.value as Boolean, null, composer, 0)
                }
            }
            18 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        // Same shape as case 0, with `BooleanStateSetter(29, state)` and the
                        // content lambda from the work-plan card.
                        rememberedValue = BooleanStateSetter(29, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, WorkPlanCardKt.iconButtonContent, composer, 0x30000006, 510)
                }
            }
            19 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        // `StateSetAction` with index 5 goes with the first icon button content of
                        // `WorkStatusComponents`. Case 21 uses index 2 with the second.
                        rememberedValue = StateSetAction(5, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, WorkStatusComponents.firstIconButtonContent, composer, 0x30000006, 510)
                }
            }
            // Same layout sequence as case 2, but with `TextStateSetter(0, state)`, the request
            // label, and fixed 12-size helper text in place of the length counter.
            20 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    val arrangement = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val currentCompositionLocalMap = composer.l()
                    val materializedModifier = i1.a_2.c(modifier, composer)
                    val factory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(arrangement, composer, h2.j_2.f)
                    w0.x_2.B(currentCompositionLocalMap, composer, h2.j_2.e)
                    val function2 = h2.j_2.g
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, function2)
                    }
                    w0.x_2.B(materializedModifier, composer, h2.j_2.d)
                    val string = state.value as String
                    val draw = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        // The index 0 here and the index 1 in `else` are the only difference
                        // between the two work-status text fields' setters.
                        rememberedValue = TextStateSetter(0, state)
                        composer.l0(rememberedValue)
                    }
                    val function1 = rememberedValue as (String) -> Unit
                    d4_2.a(
                        string, function1, draw, false, false, null,
                        WorkStatusComponents.requestTextFieldLabel, null, null, null, null, null,
                        false, null, null, null, false, 0, 2, null, null, composer, 1573296, 805306368, 7864248
                    )
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 6), composer)
                    // Case 20 and `else` set this size explicitly, while case 2 takes its size
                    // from the looked-up text style.
                    val fontSize = c8.a0_2.B(12)
                    // The helper text says a site photo is taken automatically with the request,
                    // and that the request is still sent if the photo fails.
                    m7_2.b(
                        "요청과 동시에 현장 사진이 자동 촬영됩니다. 촬영이 안 되어도 요청은 전송됩니다.",
                        null, od.c_2.a.I, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0xC06, 0, 0x1FFF2
                    )
                    // Ends the node opened by `e0()` in this branch, after the field, spacer and
                    // helper text.
                    composer.q(true)
                }
            }
            21 -> {
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        // Same shape as case 19, using `StateSetAction(2, state)` and the second
                        // icon button content.
                        rememberedValue = StateSetAction(2, state)
                        composer.l0(rememberedValue)
                    }
                    q4_2.m(rememberedValue as we.a_2, null, false, null, null, null, WorkStatusComponents.secondIconButtonContent, composer, 0x30000006, 510)
                }
            }
            else -> {
                // Reached for every `caseIndex` not matched above. It uses the case 2 layout with
                // `TextStateSetter(1, state)` and the resume label.
                val changedCompositeKeyHash = (changed and 1)
                if (!composer.S(changedCompositeKeyHash, (changed and 3) != 2)) {
                    composer.V()
                } else {
                    val arrangement = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val compositeKeyHash = composer.T.hashCode()
                    val currentCompositionLocalMap = composer.l()
                    val materializedModifier = i1.a_2.c(modifier, composer)
                    val factory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(arrangement, composer, h2.j_2.f)
                    w0.x_2.B(currentCompositionLocalMap, composer, h2.j_2.e)
                    val function2 = h2.j_2.g
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, function2)
                    }
                    w0.x_2.B(materializedModifier, composer, h2.j_2.d)
                    // As in cases 2 and 20, `state` must hold a `String`, or this cast throws
                    // after the layout steps above have already run.
                    val string = state.value as String
                    val draw = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    var rememberedValue = composer.P()
                    if (rememberedValue === w0.l_2.a) {
                        rememberedValue = TextStateSetter(1, state)
                        composer.l0(rememberedValue)
                    }
                    val function1 = rememberedValue as (String) -> Unit
                    d4_2.a(
                        string, function1, draw, false, false, null,
                        WorkStatusComponents.resumeTextFieldLabel, null, null, null, null, null,
                        false, null, null, null, false, 0, 2, null, null, composer, 1573296, 805306368, 7864248
                    )
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 6), composer)
                    val fontSize = c8.a0_2.B(12)
                    // The helper text says work resumes only once approved and that the action
                    // taken is kept in the history.
                    m7_2.b(
                        "승인되어야 재개됩니다. 조치 내역은 이력에 남습니다.",
                        null, od.c_2.a.I, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0xC06, 0, 0x1FFF2
                    )
                    // Closes this branch's node. It matches the `e0()` call at the start of the
                    // branch.
                    composer.q(true)
                }
            }
        }
        // Every branch, including the ones that only call `V()`, ends here with the same value.
        return he.s_2.a
    }
}
