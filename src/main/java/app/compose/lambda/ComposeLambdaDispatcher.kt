/*
 * Implements many small composable content lambdas in one Function3, picking the body by the
 * constructor's internalIndex and reading the two captured values from internalData1 and
 * internalData2. invoke receives a receiver or span style as arg1, the p_2 object as arg2 and an
 * Int flag word as arg3. Indexes 13 to 18 go to private render helpers, and every other case is
 * inlined in invoke. Most bodies first test the flag word through p.S and call p.V instead of
 * emitting when it is false. Callbacks are cached by reading p.P, rebuilding when a change check
 * reports true or the slot holds l_2.a, and storing the new object through p.l0.
 */
package app.compose.lambda

import android.graphics.Typeface
import android.text.Spannable

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.input.pointer.PointerInputEventHandler

import app.tasks.j0_2

import c0.a0_2
import c0.j_2
import c0.l1_2
import c0.s1_2
import c0.v1_2
import c0.w_2
import c0.x_2

import com.jaldatro.safetyai_android.app.AppCallback
import com.jaldatro.safetyai_android.app.LambdaDispatcher
import com.jaldatro.safetyai_android.app.StateResetAction
import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlScreenContent
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlUiState
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel
import com.jaldatro.safetyai_android.feature.cctv.TileButtonContent
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModelAction
import com.jaldatro.safetyai_android.feature.cctv.CameraTilesKt
import com.jaldatro.safetyai_android.feature.event.MethodReference
import com.jaldatro.safetyai_android.feature.lab.BooleanStateSetter
import com.jaldatro.safetyai_android.feature.lab.LabScreenTexts
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.draft.DraftBoundsListener
import com.jaldatro.safetyai_android.feature.lab.draft.DraftScaleAnimation
import com.jaldatro.safetyai_android.feature.lab.draft.DraftZoomAction
import com.jaldatro.safetyai_android.feature.lab.draft.DraftZoomGestureHandler
import com.jaldatro.safetyai_android.feature.lab.draft.LabFormUiKt
import com.jaldatro.safetyai_android.feature.lab.project.LabListViewModel
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListTexts
import com.jaldatro.safetyai_android.feature.lab.LabFormSpec
import com.jaldatro.safetyai_android.feature.tbm.TbmStatus
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioPhase
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioUiState
import com.jaldatro.safetyai_android.feature.update.UpdateCallback
import com.jaldatro.safetyai_android.feature.workplan.AttachedFile
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanAction
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanScreens
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanUiState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel

import f2.i_2

import he.s_2

import i1.o_2

import j0.e_2

import java.time.LocalTime

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KFunction

import r8.n_2

import app.ui.d4_2
import app.ui.m7_2
import app.ui.q4_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2
import app.ui.w3_2

import u4.b_2

import w0.c1_2
import w0.l2_2
import w0.l_2
import w0.p_2
import w0.y0_2

import w2.e0_2
import w2.t_2

/**
 * Shared body for several composable lambdas; [internalIndex] selects which one runs,
 * [internalData1] and [internalData2] hold the values it captured.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaDispatcher(
    val internalIndex: Int,
    val internalData1: Any?,
    val internalData2: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Draws a tappable image block labelled "작업절차도" (work procedure diagram) with a caption under
     * it. internalData1 must be the we.a_2 action handed to the clickable wrapper, and
     * internalData2 the String given to n_2.b as its first argument. If the receiver is null,
     * checkNotNullParameter throws before anything is emitted.
     */
    private fun renderInfoCard(
        a0: a0_2,
        p: p_2,
        intValue: Int
    ): s_2 {
        val inf = internalData1 as we.a_2
        val tracingKey = internalData2 as String
        Intrinsics.checkNotNullParameter(a0, "\$this\$InfoCard")
        // Each body uses this gate: bit 1 of the flag word and whether the bits under mask 17
        // differ from 16. For example, a flag of 16 gives (16 and 17) = 16, so the second argument
        // is false; a flag of 17 gives 17 != 16, so it is true. When p.S returns false, only p.V
        // runs and the method still returns s_2.a.
        if (p.S(intValue and 1, (intValue and 17) != 16)) {
            val modifierBoxHolder6 = o_2.a
            // Builds one modifier chain from o_2.a with the 1.0f, 160f/460f and 8f arguments. The
            // clickable wrapper below is wrapped around this same chain, so a tap anywhere on that
            // area runs the captured action.
            val modifierLambdaDispatcher6 = a.a_2.f(
                c_2.f(
                    c_2.c(
                        modifierBoxHolder6,
                        1.0f
                    ), 160f, 460f
                ), e_2.a(8f)
            )
            // The captured action inf goes in as the fourth argument of
            // androidx.compose.foundation.a_2.d, so tapping the drawn block runs the we.a_2 taken
            // from internalData1.
            n_2.b(
                tracingKey, "작업절차도",
                androidx.compose.foundation.a_2.d(7, modifierLambdaDispatcher6, null, inf, false),
                i_2.c, p, 1572912
            )
            c0.c_2.b(c_2.e(modifierBoxHolder6, 6f), p)
            // The caption style is read from the r7_2 that p.j returns for s7_2.a. The caption
            // text "탭하면 크게 볼 수 있습니다" means "tap to view it larger".
            val value4 = (p.j(s7_2.a) as r7_2).o
            m7_2.b(
                "탭하면 크게 볼 수 있습니다", null, od.c_2.a.J, 0L, null, null,
                null, 0L, null, 0L, 0, false, 0, 0,
                value4, p, 6, 0, 65530
            )
        } else {
            p.V()
        }
        return s_2.a
    }

    /**
     * Fills an outlined button with a 16f icon, a 6f gap and a label whose wording depends on both
     * captured values. internalData1 must be a TbmStatus. internalData2 may be any value, and only
     * whether it is null matters here.
     */
    private fun renderPhotoButton(
        v1: v1_2,
        p: p_2,
        intValue: Int
    ): s_2 {
        val inf = internalData1 as TbmStatus
        val wpr = internalData2
        Intrinsics.checkNotNullParameter(v1, "\$this\$OutlinedButton")
        if (p.S(intValue and 1, (intValue and 17) != 16)) {
            val icon = c8.a0_2.z()
            val dp = 16f
            s2_2.b(
                icon, null, c_2.k(o_2.a, dp), 0L, p,
                432, 8
            )
            c0.c_2.b(c_2.o(o_2.a, 6f), p)
            // The label reads "현장 사진 촬영" (take site photo) only while the status is not DONE and
            // the second captured value is null; any other case shows "수정(재촬영)" (edit, retake).
            // For example, status DONE with a null value still gives the retake label, and a
            // non-DONE status with a non-null value also gives it.
            m7_2.b(
                (if (inf != TbmStatus.DONE && wpr == null) "현장 사진 촬영" else "수정(재촬영)"),
                null,
                0L,
                c8.a0_2.B(13),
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
                p,
                3072,
                0,
                131062
            )
        } else {
            p.V()
        }
        return s_2.a
    }

    /**
     * Adds a step-jump action to a top bar when the scenario allows it. Both captured values are
     * y0_2 holders: the first holds a ScenarioUiState, and the second is handed to the
     * BooleanStateSetter callback. Every path that passes the gate opens a p.a0 group and closes
     * it with p.q(false), so the calls stay paired whether or not the button appears.
     */
    private fun renderTopBarActions(
        v1: v1_2,
        p: p_2,
        intValue: Int
    ): s_2 {
        val planState =
            internalData1 as y0_2
        val onPrevStep =
            internalData2 as y0_2
        Intrinsics.checkNotNullParameter(v1, "\$this\$TopAppBar")
        if (p.S(intValue and 1, (intValue and 17) != 16)) {
            // The button appears only when three things all hold: the phase is READY,
            // canJumpToStep() returns true and there are at least two steps. A READY scenario with
            // one step falls to the inner else and shows nothing.
            if ((planState.value as ScenarioUiState).phase == ScenarioPhase.READY) {
                if ((planState.value as ScenarioUiState).canJumpToStep() && (planState.value as ScenarioUiState).steps.size > 1) {
                    p.a0(
                        -1776569166
                    )
                    // This callback is built only when p.P returns l_2.a. No change check is made
                    // on onPrevStep, so on later passes the cached BooleanStateSetter is used as
                    // it is.
                    var onClick = p.P()
                    if (onClick === l_2.a) {
                        val action = BooleanStateSetter(
                            27,
                            onPrevStep
                        )
                        p.l0(action)
                        onClick = action
                    }
                    q4_2.m(
                        onClick as we.a_2,
                        null, false,
                        null,
                        null,
                        null,
                        e1.i_2.d(-1532993605, TileButtonContent(2, planState), p),
                        p, 805306374, 510
                    )
                } else {
                    // Both empty branches open a group with the same key, -1781772609, which
                    // differs from the key used when the button is drawn.
                    p.a0(-1781772609)
                }
                p.q(false)
            } else {
                p.a0(-1781772609)
                p.q(false)
            }
        } else {
            p.V()
        }
        return s_2.a
    }

    /**
     * Fills a modal bottom sheet with a title, a help line, a step list bounded by the 0f/460f
     * arguments and a 16f spacer at the bottom. internalData1 must be an ArrayList and
     * internalData2 a Function1, and both go into the selection callback.
     */
    private fun renderBottomSheet(
        a0: a0_2,
        p: p_2,
        intValue: Int
    ): s_2 {
        val scopeDisposables =
            internalData1 as ArrayList<*>
        val onDismissRequest =
            internalData2 as Function1<Any?, s_2>
        Intrinsics.checkNotNullParameter(a0, "\$this\$ModalBottomSheet")
        if (p.S(intValue and 1, (intValue and 17) != 16)) {
            val horizontalPadding = 20f
            val modifier = androidx.compose.foundation.layout.a_2.n(
                o_2.a, horizontalPadding, 0f,
                horizontalPadding, 4f, 2
            )
            // The title "단계 고르기" means "choose a step". It has 20f padding on both sides and 4f
            // below, and its style comes from the r7_2 read through s7_2.a.
            m7_2.b(
                "단계 고르기",
                modifier,
                0L,
                0L,
                null,
                t_2.r,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                (p.j(s7_2.a) as r7_2).g,
                p,
                196662,
                0,
                65500
            )
            // The help text says a tap only moves to that step and records nothing. A step counts
            // as finished only after [다음] (Next) is pressed or an answer is given. It uses the
            // same side padding with 10f below.
            m7_2.b(
                "눌러서 그 단계로 갑니다. 옮기기만 하고 기록은 남지 않습니다 — [다음]을 누르거나 대답해야 끝난 것으로 적힙니다.",
                androidx.compose.foundation.layout.a_2.n(o_2.a, horizontalPadding, 0f, horizontalPadding, 10f, 2),
                od.c_2.a.I,
                c8.a0_2.B(13),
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
                p,
                3120,
                0,
                131056
            )
            val modifierLambdaDispatcher4 =
                c_2.g(c_2.c(o_2.a, 1.0f), 0f, 460f, 1)
            // Kotlin's Boolean or does not short-circuit, so both p.h and p.f run on every pass.
            // The AppCallback is rebuilt if either one reports true or the slot is still l_2.a.
            val inf = p.h(scopeDisposables)
            val wpr = p.f(onDismissRequest)
            var onSelect = p.P()
            if (inf or wpr || onSelect === l_2.a) {
                onSelect = AppCallback(
                    21, scopeDisposables,
                    onDismissRequest
                )
                p.l0(onSelect)
            }
            lg.h_2.b(
                modifierLambdaDispatcher4, null, null, null, null, null, false, onSelect as Function1<Any?, s_2>, p,
                6, 254
            )
            c0.c_2.b(c_2.e(o_2.a, 16f), p)
        } else {
            p.V()
        }
        return s_2.a
    }

    /**
     * Lays out the work-plan screen in two stacked columns inside the given inner receiver. The
     * outer column is topped by inner.d() and holds the step indicator and a divider. The inner
     * one, with 16f padding, holds the content for the current step and a 24f spacer.
     * internalData1 must be the WorkPlanViewModel passed to the step screens, and internalData2 an
     * l2_2 whose value is a WorkPlanUiState.
     */
    private fun renderWorkPlanContent(
        inner: l1_2,
        p: p_2,
        intValue: Int
    ): s_2 {
        var intValue =
            intValue
        val activity = internalData1 as WorkPlanViewModel
        val planState =
            internalData2 as l2_2
        Intrinsics.checkNotNullParameter(inner, "inner")
        // If neither bit of mask 6 is set, the method fills them itself: 4 when p.f(inner) returns
        // true and 2 otherwise. For example, a flag of 0 with a changed receiver becomes 4.
        if ((intValue and 6) == 0) {
            val inf2 = p.f(inner)
            intValue = intValue or if (inf2) 4 else 2
        }
        // This gate uses mask 19 against 18 because the receiver bits count too. A flag of 18
        // gives false, and a flag of 4 gives 4 != 18, which is true.
        if (p.S(intValue and 1, (intValue and 19) != 18)) {
            val modifier4: FillElement = c_2.c
            val modifier6 = androidx.compose.foundation.layout.a_2.n(
                modifier4, 0f, inner.d(), 0f, 0f, 13
            )
            val androidxDispatcherP3 = j_2.c
            val nDispatcherP52 = i1.c_2.w
            val rowMeasurePolicy0 = x_2.a(
                androidxDispatcherP3,
                nDispatcherP52,
                p, 0
            )
            // Each node here is opened in the same order. The code takes the hash of p.T, the
            // value of p.l() and the i1.a_2.c result, then calls p.e0 and either p.k(nodeFactory)
            // or p.o0. After that, w0.x_2.B stores the policy, the locals and the modifier under
            // h2.j_2.f, e and d. The same order appears for every node in this class.
            val hashCode = p.T.hashCode()
            val rowMeasurePolicy = p
                .l()
            val rowScopeImpl0 = i1.a_2.c(
                modifier6,
                p
            )
            val nodeFactory = h2.j_2.b
            p.e0()
            if (p.S) {
                p.k(nodeFactory)
            } else {
                p.o0()
            }
            val num2b = h2.j_2.f
            w0.x_2.B(rowMeasurePolicy0, p, num2b)
            val num2c = h2.j_2.e
            w0.x_2.B(rowMeasurePolicy, p, num2c)
            val num2d = h2.j_2.g
            // b_2.p runs only when p.S is true or the value p.P returns differs from the hash just
            // taken.
            if (p.S || !Intrinsics.areEqual(p.P(), hashCode)) {
                b_2.p(hashCode, p, hashCode, num2d)
            }
            val num2e = h2.j_2.d
            w0.x_2.B(rowScopeImpl0, p, num2e)
            val currentStep = (planState.value as WorkPlanUiState).step
            // The step indicator's callback is WorkPlanAction(activity, 0). It is rebuilt only
            // when p.h reports the view model changed or the slot is still l_2.a.
            val inf = p.h(activity)
            var rowMeasurePolicy2 = p.P()
            if (inf || rowMeasurePolicy2 === l_2.a) {
                val numClick = WorkPlanAction(
                    activity,
                    0
                )
                p.l0(numClick)
                rowMeasurePolicy2 = numClick
            }
            WorkPlanScreens.StepIndicator(
                currentStep,
                rowMeasurePolicy2 as Function1<Any?, s_2>, p, 0
            )
            q4_2.h(
                null, 0f, od.c_2.a.F, p, 0,
                3
            )
            // The second column reuses the measure policy and node factory of the first. Its
            // modifier adds q0.b_2.k with q0.b_2.i(p) and 16f padding on top of the fill element.
            val modifier5 = androidx.compose.foundation.layout.a_2.j(
                q0.b_2.k(
                    modifier4,
                    q0.b_2.i(p)
                ), 16f
            )
            val measurePolicy = x_2.a(
                androidxDispatcherP3,
                nDispatcherP52, p, 0
            )
            val hashCode1 = p.T.hashCode()
            val rowScopeImpl = p
                .l()
            val that = i1.a_2.c(
                modifier5,
                p
            )
            p.e0()
            if (p.S) {
                p.k(nodeFactory)
            } else {
                p.o0()
            }
            w0.x_2.B(measurePolicy, p, num2b)
            w0.x_2.B(rowScopeImpl, p, num2c)
            if (p.S || !Intrinsics.areEqual(p.P(), hashCode1)) {
                b_2.p(hashCode1, p, hashCode1, num2d)
            }
            w0.x_2.B(that, p, num2e)
            // One content block per step, chosen by the step's position
            when ((planState.value as WorkPlanUiState).step.ordinal) {
                0 -> {
                    p.a0(12826268)
                    WorkPlanScreens.FirstStepContent(
                        planState.value as WorkPlanUiState,
                        activity,
                        p, 0
                    )
                    p.q(false)
                }

                1 -> {
                    p.a0(12828382)
                    WorkPlanScreens.SecondStepContent(
                        planState.value as WorkPlanUiState,
                        activity,
                        p, 0
                    )
                    p.q(false)
                }

                2 -> {
                    p.a0(12830591)
                    WorkPlanScreens.ThirdStepContent(
                        planState.value as WorkPlanUiState,
                        activity,
                        p, 0
                    )
                    p.q(false)
                }

                3 -> {
                    p.a0(12832798)
                    WorkPlanScreens.FourthStepContent(
                        planState.value as WorkPlanUiState,
                        activity,
                        p, 0
                    )
                    p.q(false)
                }

                4 -> {
                    p.a0(12834963)
                    WorkPlanScreens.FinalStepContent(
                        planState.value as WorkPlanUiState, p,
                        0
                    )
                    p.q(false)
                }

                else -> {
                    // Only ordinals 0 to 4 have content, and any other ordinal throws what
                    // ag.b_2.d builds. For example, ordinal 2 picks ThirdStepContent, while
                    // ordinal 4 picks FinalStepContent, which unlike the others takes no view
                    // model.
                    throw ag.b_2.d(12824813, p, false)
                }
            }
            // The two p.q(true) calls close the inner and then the outer column, the reverse of
            // the order they were opened.
            c0.c_2.b(c_2.e(o_2.a, 24f), p)
            p.q(true)
            p.q(true)
        } else {
            p.V()
        }
        return s_2.a
    }

    /**
     * Writes a time onto an outlined button. internalData1 is a prefix String and internalData2 a
     * LocalTime, and only its hour and minute are shown.
     */
    private fun renderTimeButton(
        v1: v1_2,
        p: p_2,
        intValue: Int
    ): s_2 {
        val labelPrefix = internalData1 as String
        val time = internalData2 as LocalTime
        Intrinsics.checkNotNullParameter(v1, "\$this\$OutlinedButton")
        if (p.S(intValue and 1, (intValue and 17) != 16)) {
            // The prefix has " %02d:%02d" added and is then formatted. For example, "시작" with 9:05
            // gives "시작 09:05", because the hour and minute are each padded to two digits.
            m7_2.b(
                labelPrefix.plus(" %02d:%02d")
                    .format(
                        time.hour,
                        time.minute
                    ),
                null, 0L, c8.a0_2.B(13), null, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, p,
                3072, 0, 131062
            )
        } else {
            p.V()
        }
        return s_2.a
    }

    /**
     * Every branch casts the captured values to the types its index expects, so building an
     * instance with an index that does not match the data makes that cast throw on the first call.
     * The arg3 cast to a non-null Int fails the same way on null.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // Indexes 0 to 12 are handled inline, and 13 to 18 go to the helpers above. Any other
        // value, negative numbers included, falls to the attachment card in else.
        return when (internalIndex) {
            0 -> {
                // Index 0 does not draw anything. For each span style and range it resolves a
                // Typeface and sets it on the captured Spannable. arg1 is the s2.f0_2 style, and
                // arg2 and arg3 are the start and end offsets.
                val spannable = internalData1 as Spannable
                val resolverHolder = internalData2 as a3.c_2
                val spanStyle = arg1 as s2.f0_2
                val start = arg2 as Int
                val end = arg3 as Int
                val fontFamily = spanStyle.f
                // Missing parts of the style fall back: weight to t_2.o, style to 0 and synthesis
                // to 65535. Only fontFamily is passed through as it is, even when null.
                val weight = spanStyle.c ?: t_2.o
                val style = spanStyle.d?.a ?: 0
                val synthesis = spanStyle.e?.a ?: 65535
                val platformState = resolverHolder.c as a3.d_2
                val resolved = (platformState.o as w2.k_2).b(fontFamily, weight, style, synthesis)
                val typeface: Typeface
                // An e0_2 result carries its typeface in field b directly. Any other result goes
                // into a new l8.s_2 holder linked to platformState.t, and the typeface is read
                // from that holder's n.
                if (resolved !is e0_2) {
                    // Keep the resolved result alive alongside the previous one before reading its typeface
                    val holder = l8.s_2(resolved, platformState.t)
                    platformState.t = holder
                    typeface = holder.n as Typeface
                } else {
                    typeface = resolved.b as Typeface
                }
                // The span is a v2.b_2 built from the typeface and applied to the [start, end)
                // range given by arg2 and arg3.
                spannable.setSpan(v2.b_2(typeface, 1), start, end, 33)
                s_2.a
            }

            1 -> {
                // Index 1 draws one device's name. Its color and weight change when the device is
                // the one selected in the captured AiControlUiState.
                val device = internalData1 as DeviceResponse
                val state = internalData2 as AiControlUiState
                val p = arg2 as p_2
                val intValue = arg3 as Int
                if (p.S(intValue and 1, (intValue and 17) != 16)) {
                    m7_2.b(
                        device.name,
                        null,
                        if (Intrinsics.areEqual(device.id, state.selectedDeviceId)) od.c_2.a.a else od.c_2.a.I,
                        0L,
                        null,
                        if (Intrinsics.areEqual(
                                device.id,
                                state.selectedDeviceId
                            )
                        ) t_2.r else t_2.o, null, 0L, null, 0L, 0,
                        false, 0, 0, null, p,
                        0, 0, 131034
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            2 -> {
                // Index 2 draws a top-bar icon button using
                // AiControlScreenContent.topBarActionIcon. Its click callback is
                // LambdaDispatcher(4, state, viewModel), rebuilt when either captured value is
                // reported changed.
                val state = internalData1 as l2_2
                val viewModel = internalData2 as AiControlViewModel
                val p = arg2 as p_2
                val intValue = arg3 as Int
                if (p.S(intValue and 1, (intValue and 17) != 16)) {
                    val changed = p.f(state) or p.h(viewModel)
                    var onClick = p.P()
                    if (changed || onClick === l_2.a) {
                        onClick = LambdaDispatcher(4, state, viewModel)
                        p.l0(onClick)
                    }
                    q4_2.i(
                        onClick as we.a_2, null, false, null, AiControlScreenContent.topBarActionIcon,
                        p, 196608, 30
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            3 -> {
                // Index 3 draws the captured label. Its color is od.c_2.a.j when ef.h_2.j0 on the
                // text state's String returns false, and p1.q_2.d otherwise, so the same label
                // changes color as the text is edited.
                val label = internalData1 as String
                val textState = internalData2 as y0_2
                val p = arg2 as p_2
                val intValue = arg3 as Int
                if (p.S(intValue and 1, (intValue and 17) != 16)) {
                    m7_2.b(
                        label,
                        null,
                        if (!ef.h_2.j0(textState.value as String)) od.c_2.a.j else p1.q_2.d, 0L, null,
                        null,
                        null,
                        0L,
                        null, 0L, 0, false, 0, 0, null,
                        p,
                        0, 0, 131066
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            4 -> {
                // Index 4 fills a top bar with two icon buttons: a navigation button that runs the
                // captured onBack, and an action button that runs CctvViewModelAction(viewModel,
                // 0).
                val onBack = internalData1 as we.a_2
                val viewModel = internalData2 as CctvViewModel
                Intrinsics.checkNotNullParameter(arg1 as v1_2, "\$this\$TopAppBar")
                val p = arg2 as p_2
                val intValue = arg3 as Int
                if (p.S(intValue and 1, (intValue and 17) != 16)) {
                    // onBack is passed straight through and not cached. Only the view-model action
                    // goes through the p.P and p.l0 slot below.
                    q4_2.i(
                        onBack, null, false, null, CameraTilesKt.navigationIconContent, p,
                        196608, 30
                    )
                    val changed = p.h(viewModel)
                    var onClick = p.P()
                    if (changed || onClick === l_2.a) {
                        val action = CctvViewModelAction(viewModel, 0)
                        p.l0(action)
                        onClick = action
                    }
                    q4_2.i(
                        onClick as we.a_2, null,
                        false,
                        null, CameraTilesKt.actionIconContent, p, 196608, 30
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            5 -> {
                // Index 5 fills a top bar with a toggle and a trailing action. The toggle runs
                // StateResetAction(13, state), and the trailing button runs
                // CctvViewModelAction(viewModel, 3). Each is cached separately and rebuilt by its
                // own change check.
                val state = internalData1 as y0_2
                val viewModel = internalData2 as CctvViewModel
                val scope = arg1 as v1_2
                val p = arg2 as p_2
                val intValueAnd1 = arg3 as Int
                Intrinsics.checkNotNullParameter(scope, "\$this\$TopAppBar")
                if (p.S(intValueAnd1 and 1, (intValueAnd1 and 17) != 16)) {
                    val stateChanged = p.f(state)
                    var toggle = p.P()
                    if (stateChanged || toggle === l_2.a) {
                        val action = StateResetAction(13, state)
                        p.l0(action)
                        toggle = action
                    }
                    val onToggle = toggle as we.a_2
                    val primary = od.c_2.a.c
                    val transparent = p1.q_2.i
                    // The toggle's colors come from t0.z_2.d applied to the t0.w0_2 read through
                    // t0.y0_2.a, with p1.q_2.i in three slots and od.c_2.a.c in the second. Its
                    // content is TileButtonContent(0, state), so it draws from the same state the
                    // toggle resets.
                    q4_2.m(
                        onToggle,
                        null,
                        false,
                        null,
                        t0.z_2.d(p.j(t0.y0_2.a) as t0.w0_2)
                            .a(
                                transparent,
                                primary,
                                transparent,
                                transparent
                            ),
                        null,
                        e1.i_2.d(-1718126863, TileButtonContent(0, state), p), p, 805306368, 494
                    )
                    val viewModelChanged = p.h(viewModel)
                    var onClick = p.P()
                    if (viewModelChanged || onClick === l_2.a) {
                        val action = CctvViewModelAction(viewModel, 3)
                        p.l0(action)
                        onClick = action
                    }
                    q4_2.i(
                        onClick as we.a_2, null,
                        false,
                        null, CameraTilesKt.trailingActionIconContent, p, 196608, 30
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            6 -> {
                // Index 6 draws a WorkPlanDetailHeader from the captured response, passing only
                // the size of the captured list, not its items.
                val response = internalData1 as WorkPlanDetailResponse
                val list = internalData2 as ArrayList<*>
                val p = arg2 as p_2
                val intValue = arg3 as Int
                if (p.S(intValue and 1, (intValue and 17) != 16)) {
                    CameraTilesKt.WorkPlanDetailHeader(
                        response,
                        list.size, p,
                        0
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            7 -> {
                // Index 7 is a list header row. It shows the form's label on the left, with weight
                // 1.0f so it fills the free space, and on the right the row count with "건" (items)
                // formed by b_2.g.
                val sessionSummary = internalData1 as LabFormSpec
                val rows = internalData2 as List<*>
                val p = arg2 as p_2
                val i4 = arg3 as Int
                Intrinsics.checkNotNullParameter(arg1 as d0.d_2, "\$this\$item")
                if (p.S(i4 and 1, (i4 and 17) != 16)) {
                    val modifier2 = androidx.compose.foundation.layout.a_2.k(
                        c_2.c(
                            o_2.a, 1.0f
                        ), 16f, 12f
                    )
                    val excluded = s1_2.a(
                        j_2.a,
                        i1.c_2.u,
                        p, 48
                    )
                    val that = p.T.hashCode()
                    val measurePolicy = p.l()
                    val rowScopeImpl = i1.a_2.c(
                        modifier2,
                        p
                    )
                    val nodeFactory = h2.j_2.b
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    w0.x_2.B(excluded, p, h2.j_2.f)
                    w0.x_2.B(measurePolicy, p, h2.j_2.e)
                    val num2d = h2.j_2.g
                    if (p.S || !Intrinsics.areEqual(p.P(), that)) {
                        b_2.p(that, p, that, num2d)
                    }
                    w0.x_2.B(rowScopeImpl, p, h2.j_2.d)
                    // A null label shows "기록된 행" (recorded rows).
                    val daily = sessionSummary.label
                    val label = if (daily != null) daily else "기록된 행"
                    val labelAccessor2b = t_2.r
                    val androidxFilled1 = 1.0f
                    m7_2.b(
                        label,
                        LayoutWeightElement(androidxFilled1, true),
                        0L,
                        0L,
                        null,
                        labelAccessor2b,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p,
                        196608,
                        0,
                        131036
                    )
                    // The count color is od.c_2.a.l when the list is empty and od.c_2.a.n
                    // otherwise. For example, 0 rows uses l, and 3 rows uses n.
                    val labelColor2 =
                        b_2.g(
                            rows.size, "건"
                        )
                    val labelColor = (p.j(s7_2.a) as r7_2).m
                    val second = if (rows.isEmpty()) {
                        od.c_2.a.l
                    } else {
                        od.c_2.a.n
                    }
                    m7_2.b(
                        labelColor2, null, second, 0L, null,
                        labelAccessor2b, null, 0L, null, 0L, 0, false, 0,
                        0, labelColor, p, 196608, 0, 65498
                    )
                    // This closes the row opened above with p.e0.
                    p.q(true)
                } else {
                    p.V()
                }
                s_2.a
            }

            8 -> {
                // Index 8 is a search field for the lab screen. It shows the l2_2 value as a
                // String, which may be null, and reports edits to LabViewModel.onQueryChange.
                val viewModel = internalData1 as LabViewModel
                val labelColor = internalData2 as l2_2
                val p = arg2 as p_2
                val intValueAnd1 = arg3 as Int
                Intrinsics.checkNotNullParameter(arg1 as d0.d_2, "\$this\$item")
                if (p.S(intValueAnd1 and 1, (intValueAnd1 and 17) != 16)) {
                    val value = labelColor.value as String?
                    val changed = p.h(viewModel)
                    var onQueryChange = p.P()
                    if (changed || onQueryChange === l_2.a) {
                        // The callback is a MethodReference to onQueryChange taking a String. It
                        // is rebuilt only when p.h reports a different view model, and it is cast
                        // to Function1 so d4_2.a can call it with the new text.
                        onQueryChange = MethodReference(
                            1, viewModel,
                            LabViewModel::class.java, "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0, 4
                        )
                        p.l0(onQueryChange)
                    }
                    val function = onQueryChange as KFunction<*>
                    val fillWidth = c_2.c(o_2.a, 1.0f)
                    val horizontalPadding = 16f
                    val androidxRequired = androidx.compose.foundation.layout.a_2.m(
                        fillWidth,
                        horizontalPadding, 12f, horizontalPadding, 4f
                    )
                    d4_2.a(
                        value,
                        function as Function1<Any?, s_2>,
                        androidxRequired,
                        false,
                        false,
                        null,
                        null,
                        LabScreenTexts.searchPlaceholder,
                        LabScreenTexts.searchIcon,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0, 0,
                        null,
                        null,
                        p, 113246592, 12582912, 8257144
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            9 -> {
                // Index 9 draws one table cell in the row receiver. Its text is ag.b_2.z applied
                // to the index label, ". " and the item text.
                val indexLabel = internalData1 as String
                val itemText = internalData2 as String
                val rowKeys = arg1 as v1_2
                val sum = arg2 as p_2
                var intValueValue = arg3 as Int
                Intrinsics.checkNotNullParameter(rowKeys, "\$this\$TRow")
                // When neither bit of mask 6 is set, 4 or 2 is added from p.f on the receiver. The
                // low bits, intValueValue and 14, are then passed on to Cell.
                if ((intValueValue and 6) == 0) {
                    val changed = sum.f(rowKeys)
                    intValueValue = intValueValue or if (changed) 4 else 2
                }
                if (sum.S(intValueValue and 1, (intValueValue and 19) != 18)) {
                    LabFormUiKt.Cell(
                        rowKeys, ag.b_2.z(indexLabel, ". ", itemText), 0.0f, null,
                        false, true, 0L, null, false, false, 0L, 0L, 0.0f, sum,
                        intValueValue and 14 or 196608, 0, 4078
                    )
                } else {
                    sum.V()
                }
                s_2.a
            }

            10 -> {
                // Index 10 draws four cells of one form row from a field map: the hazard, the
                // measure, a status mark cell and the action detail. Three of the cells read the
                // map through LabFormUiKt.fieldValue, and the status cell reads the captured
                // String.
                val labelFilled1 = internalData1 as Map<String?, String?>
                val labelText = internalData2 as String
                val rowScope = arg1 as v1_2
                val p = arg2 as p_2
                var intValueValue = arg3 as Int
                Intrinsics.checkNotNullParameter(rowScope, "\$this\$TRow")
                if ((intValueValue and 6) == 0) {
                    val changed = p.f(rowScope)
                    intValueValue = intValueValue or if (changed) 4 else 2
                }
                if (p.S(intValueValue and 1, (intValueValue and 19) != 18)) {
                    // The keys "hazard", "measure" and "action_detail" are looked up in the same
                    // captured map, and each of these cells is given a width of 26f or 48f.
                    val labelCharLength1 = LabFormUiKt.fieldValue(
                        "hazard",
                        labelFilled1
                    )
                    val androidxChecked21 = intValueValue and 14
                    val androidxUnchecked6 = 26f
                    val androidxUnbounded8 = (androidxChecked21 or 384)
                    LabFormUiKt.Cell(
                        rowScope, labelCharLength1, 26f,
                        null, false, false, 0L, null, false, false, 0L, 0L, androidxUnchecked6, p, androidxUnbounded8,
                        384, 2044
                    )
                    LabFormUiKt.Cell(
                        rowScope, LabFormUiKt.fieldValue("measure", labelFilled1), 26f,
                        null, false, false, 0L, null, false, false, 0L, 0L, androidxUnchecked6, p, androidxUnbounded8,
                        384, 2044
                    )
                    // Exactly one mark is filled when the status is "DONE" or "ONSITE". "DONE"
                    // gives "◉완료  ○현장조치" (done, on-site action), "ONSITE" gives "○완료  ◉현장조치", and
                    // any other text gives two empty marks.
                    val developerHex1 = ((if (labelText == "DONE") "◉" else "○") + "완료  " +
                            (if (labelText == "ONSITE") "◉" else "○") + "현장조치")
                    LabFormUiKt.Cell(
                        rowScope,
                        developerHex1,
                        0f,
                        e3.f_2(128f),
                        false,
                        false,
                        0L,
                        null,
                        true,
                        true,
                        c8.a0_2.B(13),
                        0L,
                        0f,
                        p,
                        (androidxChecked21 or 905972736),
                        6,
                        3194
                    )
                    LabFormUiKt.Cell(
                        rowScope, LabFormUiKt.fieldValue("action_detail", labelFilled1),
                        48f, null, false, false, 0L, null, false, false, 0L, 0L, androidxUnchecked6, p,
                        androidxUnbounded8, 384, 2044
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            11 -> {
                // Index 11 shows a form page that can be zoomed and panned inside the available
                // constraints, with three zoom buttons. Scale, offsets and measured content size
                // live in five c1_2 holders. The gesture handler, the bounds listener and the
                // buttons all read and write these same holders.
                val formType = internalData1 as String
                val formData = internalData2 as l8.i_2
                val scope = arg1 as w_2
                val p = arg2 as p_2
                var changedFlags = arg3 as Int
                Intrinsics.checkNotNullParameter(scope, "\$this\$BoxWithConstraints")
                val constraints = scope.b
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (p.f(scope)) 4 else 2
                }
                if (p.S(changedFlags and 1, (changedFlags and 19) != 18)) {
                    val density = scope.a
                    // When e3.a_2.d(constraints) is false, maxWidthDp is positive infinity, so the
                    // ratio computed in the next step is infinite as well.
                    val maxWidthDp = if (e3.a_2.d(constraints)) {
                        density.S(e3.a_2.h(constraints))
                    } else {
                        Float.POSITIVE_INFINITY
                    }
                    // For example, with maxWidthDp 372 and a pageWidth of 720, the ratio is (372 -
                    // 12) / 720 = 0.5, and it is passed to a.a_2.i along with the bounds 0.1f and
                    // 1.0f.
                    val pageWidth = LabFormUiKt.pageWidth
                    // Scale that fits the page into the available width
                    val fitScale = a.a_2.i((maxWidthDp - 12) / pageWidth, 0.1f, 1.0f)
                    val maxWidthPx = e3.a_2.h(constraints).toFloat()
                    val maxHeightPx = e3.a_2.g(constraints).toFloat()

                    // Each of the five holders is rebuilt only when p.f(formType) reports true or
                    // the slot is l_2.a. Switching the form type therefore sets scale back to
                    // fitScale and offsets and sizes to 0. A change in fitScale alone leaves the
                    // scale holder as it is.
                    val scaleChanged = p.f(formType)
                    var scaleSlot = p.P()
                    if (scaleChanged || scaleSlot === l_2.a) {
                        scaleSlot = c1_2(fitScale)
                        p.l0(scaleSlot)
                    }
                    val scale = scaleSlot as c1_2
                    val offsetXChanged = p.f(formType)
                    var offsetXSlot = p.P()
                    if (offsetXChanged || offsetXSlot === l_2.a) {
                        offsetXSlot = c1_2(0.0f)
                        p.l0(offsetXSlot)
                    }
                    val offsetX = offsetXSlot as c1_2
                    val offsetYChanged = p.f(formType)
                    var offsetYSlot = p.P()
                    if (offsetYChanged || offsetYSlot === l_2.a) {
                        offsetYSlot = c1_2(0.0f)
                        p.l0(offsetYSlot)
                    }
                    val offsetY = offsetYSlot as c1_2
                    val contentWidthChanged = p.f(formType)
                    var contentWidthSlot = p.P()
                    if (contentWidthChanged || contentWidthSlot === l_2.a) {
                        contentWidthSlot = c1_2(0.0f)
                        p.l0(contentWidthSlot)
                    }
                    val contentWidth = contentWidthSlot as c1_2
                    val contentHeightChanged = p.f(formType)
                    var contentHeightSlot = p.P()
                    if (contentHeightChanged || contentHeightSlot === l_2.a) {
                        contentHeightSlot = c1_2(0.0f)
                        p.l0(contentHeightSlot)
                    }
                    val contentHeight = contentHeightSlot as c1_2

                    val fill: FillElement = c_2.c
                    // All eight inputs are checked with non-short-circuit or, so every p.f and p.c
                    // call runs on each pass. The handler is rebuilt when any of them changed.
                    val gestureChanged = p.f(scale) or p.c(fitScale) or p.f(offsetX) or p.f(offsetY) or
                            p.f(contentWidth) or p.f(contentHeight) or p.c(maxWidthPx) or p.c(maxHeightPx)
                    var gestureHandler = p.P()
                    if (gestureChanged || gestureHandler === l_2.a) {
                        gestureHandler = DraftZoomGestureHandler(
                            fitScale, scale, offsetX, offsetY, maxWidthPx, maxHeightPx,
                            contentWidth, contentHeight
                        )
                        p.l0(gestureHandler)
                    }
                    // The gesture handler is attached through j0_2.a together with formType and
                    // the fill element. This modifier is the one used for the outer box.
                    val boxModifier = j0_2.a(fill, formType, gestureHandler as PointerInputEventHandler)
                    val topStart = i1.c_2.b
                    val boxPolicy = c0.q_2.e(topStart, false)
                    val boxHash = p.T.hashCode()
                    val boxLocals = p.l()
                    val boxMaterialized = i1.a_2.c(boxModifier, p)
                    val nodeFactory = h2.j_2.b
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    val setMeasurePolicy = h2.j_2.f
                    w0.x_2.B(boxPolicy, p, setMeasurePolicy)
                    val setLocals = h2.j_2.e
                    w0.x_2.B(boxLocals, p, setLocals)
                    val setHash = h2.j_2.g
                    if (p.S || !Intrinsics.areEqual(p.P(), boxHash)) {
                        b_2.p(boxHash, p, boxHash, setHash)
                    }
                    val setModifier = h2.j_2.d
                    w0.x_2.B(boxMaterialized, p, setModifier)

                    // The page is drawn with scale.k() on both axes and translated by offsetX.k()
                    // and offsetY.k(). It is then given the page width, so zoom and pan change
                    // only how the page is drawn, not its width.
                    val pageModifier = c_2.o(
                        androidx.compose.ui.graphics.a_2.c(
                            c_2.s(o_2.a, topStart, true), scale.k(), scale.k(), 0.0f,
                            offsetX.k(), offsetY.k(), 0.0f, p1.f0_2.h(0.0f, 0.0f), null, 523236
                        ), pageWidth
                    )
                    val boundsChanged = p.f(contentWidth) or p.f(contentHeight) or p.f(scale) or p.f(offsetX) or
                            p.c(maxWidthPx) or p.f(offsetY) or p.c(maxHeightPx)
                    var boundsListener = p.P()
                    // DraftBoundsListener gets the maximum sizes and all five holders. It is
                    // attached through androidx.compose.ui.layout.a_2.e to the transformed page,
                    // before the background and the 14f padding are added.
                    if (boundsChanged || boundsListener === l_2.a) {
                        boundsListener = DraftBoundsListener(
                            maxWidthPx, maxHeightPx, contentWidth, contentHeight, scale, offsetX, offsetY
                        )
                        p.l0(boundsListener)
                    }
                    val pageColumnModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.ui.layout.a_2.e(pageModifier, boundsListener as Function1<Any?, s_2>),
                            p1.q_2.e, p1.f0_2.a
                        ), 14f
                    )
                    val columnPolicy = x_2.a(j_2.c, i1.c_2.w, p, 0)
                    val columnHash = p.T.hashCode()
                    val columnLocals = p.l()
                    val columnMaterialized = i1.a_2.c(pageColumnModifier, p)
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    w0.x_2.B(columnPolicy, p, setMeasurePolicy)
                    w0.x_2.B(columnLocals, p, setLocals)
                    if (p.S || !Intrinsics.areEqual(p.P(), columnHash)) {
                        b_2.p(columnHash, p, columnHash, setHash)
                    }
                    w0.x_2.B(columnMaterialized, p, setModifier)
                    // A form type of exactly "CHECKLIST" draws ChecklistPage, and any other value,
                    // including a different case, draws FormPage. Each branch opens its own p.a0
                    // group key.
                    if (formType == "CHECKLIST") {
                        p.a0(1152602498)
                        LabFormUiKt.ChecklistPage(formData, p, 0)
                    } else {
                        p.a0(1152603388)
                        LabFormUiKt.FormPage(formData, p, 0)
                    }
                    // p.q(false) closes the branch group, and the two p.q(true) calls then close
                    // the page column and the outer box.
                    p.q(false)
                    p.q(true)
                    p.q(true)

                    // The zoom controls are a row built with the bottomEnd alignment and 6f
                    // padding, holding "−", "전체" (fit all) and "＋" buttons separated by 4f
                    // spacers. The final p.q(true) of this branch closes this row.
                    val bottomEnd = i1.c_2.s
                    val controlsModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.b_2.a.a(
                            o_2.a,
                            bottomEnd
                        ), 6f
                    )
                    val controlsPolicy = s1_2.a(j_2.a, i1.c_2.t, p, 0)
                    val controlsHash = p.T.hashCode()
                    val controlsLocals = p.l()
                    val controlsMaterialized = i1.a_2.c(controlsModifier, p)
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    w0.x_2.B(controlsPolicy, p, setMeasurePolicy)
                    w0.x_2.B(controlsLocals, p, setLocals)
                    if (p.S || !Intrinsics.areEqual(p.P(), controlsHash)) {
                        b_2.p(controlsHash, p, controlsHash, setHash)
                    }
                    w0.x_2.B(controlsMaterialized, p, setModifier)

                    val zoomOutChanged = p.f(scale) or p.c(fitScale) or p.f(contentWidth) or p.f(contentHeight) or
                            p.f(offsetX) or p.c(maxWidthPx) or p.f(offsetY) or p.c(maxHeightPx)
                    var zoomOut = p.P()
                    if (zoomOutChanged || zoomOut === l_2.a) {
                        // The "−" button runs a DraftZoomAction given fitScale, scale, the maximum
                        // sizes, the content sizes and the offsets. It is rebuilt when any of the
                        // eight inputs changed.
                        zoomOut = DraftZoomAction(
                            fitScale, scale, maxWidthPx, maxHeightPx, contentWidth, contentHeight, offsetX, offsetY
                        )
                        p.l0(zoomOut)
                    }
                    LabFormUiKt.ZoomButton("−", zoomOut as we.a_2, p, 6)
                    val buttonGap = 4f
                    c0.c_2.b(c_2.o(o_2.a, buttonGap), p)
                    val fitChanged = p.f(scale) or p.c(fitScale) or p.f(offsetX) or p.f(offsetY) or
                            p.f(contentWidth) or p.f(contentHeight) or p.c(maxWidthPx) or p.c(maxHeightPx)
                    var fitToPage = p.P()
                    if (fitChanged || fitToPage === l_2.a) {
                        // The "전체" button is also a DraftZoomAction built from the same eight
                        // values. It is cached in its own slot with its own change check.
                        fitToPage = DraftZoomAction(
                            fitScale, scale, offsetX, offsetY, maxWidthPx, maxHeightPx, contentWidth, contentHeight
                        )
                        p.l0(fitToPage)
                    }
                    LabFormUiKt.ZoomButton("전체", fitToPage as we.a_2, p, 6)
                    c0.c_2.b(c_2.o(o_2.a, buttonGap), p)
                    val zoomInChanged = p.f(scale) or p.f(contentWidth) or p.f(contentHeight) or p.f(offsetX) or
                            p.c(maxWidthPx) or p.f(offsetY) or p.c(maxHeightPx)
                    var zoomIn = p.P()
                    if (zoomInChanged || zoomIn === l_2.a) {
                        // The "＋" button runs DraftScaleAnimation, which is the only one of the
                        // three that is not given fitScale, so its change check leaves fitScale
                        // out.
                        zoomIn = DraftScaleAnimation(
                            maxWidthPx, maxHeightPx, scale, contentWidth, contentHeight, offsetX, offsetY
                        )
                        p.l0(zoomIn)
                    }
                    LabFormUiKt.ZoomButton("＋", zoomIn as we.a_2, p, 6)
                    p.q(true)
                } else {
                    p.V()
                }
                s_2.a
            }

            12 -> {
                // Index 12 is a search field for the project list. It shows the l2_2 value as a
                // String, which may be null, and reports edits to LabListViewModel.onQueryChange
                // through a cached MethodReference.
                val g0Var =
                    internalData1 as LabListViewModel
                val inputTopic =
                    internalData2 as l2_2
                val itemScope =
                    arg1 as d0.d_2
                val p = arg2 as p_2
                val intValue = arg3 as Int
                Intrinsics.checkNotNullParameter(itemScope, "\$this\$item")
                if (p.S(intValue and 1, (intValue and 17) != 16)) {
                    val value = inputTopic.value as String?
                    val changed = p.h(g0Var)
                    var onQueryChange = p.P()
                    if (changed || onQueryChange === l_2.a) {
                        val reference = MethodReference(
                            1, g0Var,
                            LabListViewModel::class.java, "onQueryChange", "onQueryChange(Ljava/lang/String;)V", 0, 5
                        )
                        p.l0(reference)
                        onQueryChange = reference
                    }
                    val function = onQueryChange as KFunction<*>
                    val modifierLambdaDispatcher2 = c_2.c(
                        o_2.a, 1.0f
                    )
                    val modifierTopProgressBar2 = e_2.a(12f)
                    val colors = od.c_2.a
                    val dispatcherP3 = colors.C
                    val labelColor = colors.F
                    // The field colors come from w3_2.c, using colors.C for the first two slots,
                    // colors.a and colors.F. The field is also given the 12f value from e_2.a,
                    // which the lab search field in index 8 does not have.
                    val nDispatcherP45 = w3_2.c(
                        dispatcherP3, dispatcherP3, colors.a, labelColor, 0L, 0L, p, 2147477455
                    )
                    d4_2.a(
                        value, function as Function1<Any?, s_2>, modifierLambdaDispatcher2, false, false, null, null,
                        ProjectListTexts.searchPlaceholder,
                        ProjectListTexts.searchIcon,
                        null,
                        null, null, false, null, null, null, true, 0, 0, modifierTopProgressBar2, nDispatcherP45, p, 113246592, 12582912, 1965688
                    )
                } else {
                    p.V()
                }
                s_2.a
            }

            13 -> {
                return renderInfoCard(arg1 as a0_2, arg2 as p_2, arg3 as Int)
            }

            14 -> {
                return renderPhotoButton(arg1 as v1_2, arg2 as p_2, arg3 as Int)
            }

            15 -> {
                return renderTopBarActions(arg1 as v1_2, arg2 as p_2, arg3 as Int)
            }

            16 -> {
                return renderBottomSheet(arg1 as a0_2, arg2 as p_2, arg3 as Int)
            }

            17 -> {
                return renderWorkPlanContent(arg1 as l1_2, arg2 as p_2, arg3 as Int)
            }

            18 -> {
                return renderTimeButton(arg1 as v1_2, arg2 as p_2, arg3 as Int)
            }

            else -> {
                // The default case draws one attached-file card: a row with a file icon, a column
                // of name and size text, and an action button. internalData1 must be the
                // WorkPlanViewModel and internalData2 the AttachedFile.
                val viewModel = internalData1 as WorkPlanViewModel
                val file = internalData2 as AttachedFile
                val cardScope = arg1 as a0_2
                val p = arg2 as p_2
                val intValueAnd1 = arg3 as Int
                Intrinsics.checkNotNullParameter(cardScope, "\$this\$Card")
                if (p.S(intValueAnd1 and 1, (intValueAnd1 and 17) != 16)) {
                    val gridItem2 = androidx.compose.foundation.layout.a_2.j(o_2.a, 12f)
                    val labelAccessorDispatcherP4 = i1.c_2.u
                    val rowMeasurePolicy = s1_2.a(
                        j_2.a,
                        labelAccessorDispatcherP4, p, 48
                    )
                    val rowScopeImpl = p.T.hashCode()
                    val rowMeasurePolicy2 = p.l()
                    val modifierLambdaDispatcher5 = i1.a_2.c(
                        gridItem2, p
                    )
                    val nodeFactory = h2.j_2.b
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    val drawableP23 = h2.j_2.f
                    w0.x_2.B(rowMeasurePolicy, p, drawableP23)
                    val modifierFilled3 = h2.j_2.e
                    w0.x_2.B(rowMeasurePolicy2, p, modifierFilled3)
                    val modifierTopProgressBar2 = h2.j_2.g
                    if (p.S || !Intrinsics.areEqual(p.P(), rowScopeImpl)) {
                        b_2.p(rowScopeImpl, p, rowScopeImpl, modifierTopProgressBar2)
                    }
                    val listOfStringCollection4 = h2.j_2.d
                    w0.x_2.B(modifierLambdaDispatcher5, p, listOfStringCollection4)
                    // The file icon comes from d8.s_2.x and is tinted with colors.j. An 8f spacer
                    // separates it from the text column, which has weight 1.0f so it takes the
                    // rest of the row width.
                    val fileIcon = d8.s_2.x()
                    val colors = od.c_2.a
                    s2_2.b(
                        fileIcon, null, null,
                        colors.j, p, 48, 4
                    )
                    c0.c_2.b(c_2.o(o_2.a, 8f), p)
                    val androidxFilledWithBounds2 = 1.0f
                    val modifierLambdaDispatcherWithEllipsis = LayoutWeightElement(
                        androidxFilledWithBounds2, true
                    )
                    val columnPolicy = x_2.a(
                        j_2.c, i1.c_2.w, p, 0
                    )
                    val columnHash = p.T.hashCode()
                    val dispatcherP53 = p.l()
                    val grayColor6 = i1.a_2.c(
                        modifierLambdaDispatcherWithEllipsis,
                        p
                    )
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    w0.x_2.B(columnPolicy, p, drawableP23)
                    w0.x_2.B(dispatcherP53, p, modifierFilled3)
                    if (p.S || !Intrinsics.areEqual(p.P(), columnHash)) {
                        b_2.p(columnHash, p, columnHash, modifierTopProgressBar2)
                    }
                    w0.x_2.B(grayColor6, p, listOfStringCollection4)
                    // The file name is drawn at size 14, with the values 2 and 1 in the slots
                    // where the other text calls pass 0.
                    m7_2.b(
                        file.name, null,
                        0L, c8.a0_2.B(14), null, null, null, 0L, null,
                        0L, 2, false, 1, 0, null, p, 3072, 3120, 120822
                    )
                    // The size is converted from bytes to mebibytes and shown with one decimal
                    // place. For example, 1,572,864 bytes gives 1.5, shown as "1.5 MB · 등록 시 서식 자동
                    // 분석" (the form is analyzed automatically when registered).
                    val sizeText = "%.1f".format(file.sizeBytes / 1024.0f / 1024.0f) +
                            " MB · 등록 시 서식 자동 분석"
                    val captionSize = c8.a0_2.B(12)
                    m7_2.b(
                        sizeText, null, colors.I, captionSize, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, p, 3072, 0, 131058
                    )
                    p.q(true)
                    // The card action is UpdateCallback(6, viewModel, file). It is rebuilt when
                    // either the view model or the file is reported changed, so each card keeps a
                    // callback tied to its own file.
                    val changed = p.h(viewModel) or p.h(file)
                    var onClick = p.P()
                    if (changed || onClick === l_2.a) {
                        onClick = UpdateCallback(6, viewModel, file)
                        p.l0(onClick)
                    }
                    q4_2.i(
                        onClick as we.a_2, null, false, null, WorkPlanScreens.attachmentActionIcon,
                        p, 196608, 30
                    )
                    // This closes the outer row. The earlier p.q(true) at the end of the text
                    // block closed the inner column.
                    p.q(true)
                } else {
                    p.V()
                }
                s_2.a
            }
        }
    }
}
