/*
 * Routes one composable call to one of twenty branches chosen by index. Each instance holds three
 * untyped captured values. invoke casts those values to the types its branch expects, then either
 * forwards them with the composer to a screen function or builds a top bar, control buttons or a
 * card in place. Branches 4, 8, 11, 14, 16 and 17 first test the changed flags and call composer.V
 * when the test fails. Click actions are kept through P and l0 and are rebuilt only when h or f
 * reports true or P returns w0.l_2.a.
 */
package com.jaldatro.safetyai_android.feature.tbm

import checklist.Checklist
import com.jaldatro.safetyai_android.app.SwitchAction
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposeLambda
import com.jaldatro.safetyai_android.feature.approval.ApprovalComposableLambda
import com.jaldatro.safetyai_android.feature.lab.LabComposableLambda
import com.jaldatro.safetyai_android.feature.lab.project.ProjectComposableLambda
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.update.TaggedUpdateAction
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaAction
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaUi
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel2
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanLambda
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusComponents
import document.DocumentRecord
import app.theme.ThemeTokens
import rennevia.RenneViaUiState

/**
 * Composable bodies shared by several screens; [index] selects which one runs.
 */
class TbmComposableLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val index: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Drops extra and keeps the positional order, so two instances that differ only in extra
     * behave the same.
     */
    constructor(first: Any?, second: Any?, third: Any?, extra: Int, index: Int) :
        this(first, second, third, index)

    /**
     * Takes the Function1 in second position and the other value in third, then swaps them into
     * the primary constructor. The Function1 therefore lands in the third field, where branches
     * such as 7 and 12 read onSelect or onSubmit. extra is discarded.
     */
    constructor(first: Any?, third: Function1<*, *>?, second: Any?, extra: Int, index: Int) :
        this(first, second, third, index)

    /**
     * Every branch casts composerArg to the non-null w0.p_2, so a null composer fails before any
     * UI call. A captured value of the wrong type fails its cast the same way. A null captured
     * value passes the nullable casts and is forwarded as null.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (index) {
            0 -> {
                val checklist = first as Checklist?
                val answers = second as LinkedHashMap<*, *>?
                val onChange = third as Function1<*, *>?
                val composer = composerArg as w0.p_2
                TbmScreens.ChecklistSection(checklist, answers, onChange, composer, w0.x_2.E(385))
            }
            1 -> {
                val title = first as String?
                val onConfirm = second as Function0<*>?
                val onDismiss = third as Function0<*>?
                val composer = composerArg as w0.p_2
                TbmScreens.ConfirmDialog(title, onConfirm, onDismiss, composer, w0.x_2.E(1))
            }
            2 -> {
                val title = first as String?
                val onDismiss = second as Function0<*>?
                val onSubmit = third as Function1<*, *>?
                val composer = composerArg as w0.p_2
                TbmScreens.InputDialog(title, onDismiss, onSubmit, composer, w0.x_2.E(49))
            }
            3 -> {
                // second is forwarded uncast, so OptionPicker receives whatever type the caller
                // captured there.
                val option = first as TbmOption?
                val onSelect = third as Function1<*, *>?
                val composer = composerArg as w0.p_2
                TbmScreens.OptionPicker(option, second, onSelect, composer, w0.x_2.E(1))
            }
            4 -> {
                val firstState = first as w0.y0_2?
                val secondState = second as w0.y0_2?
                val onBack = third as Function0<*>?
                val composer = composerArg as w0.p_2
                val changedFlags = changedArg as Int
                // The first argument is the low bit and the second is false only when the low two
                // bits equal 2. For example, changedFlags 2 gives 0 and false, changedFlags 3
                // gives 1 and true, and changedFlags 0 gives 0 and true.
                if (composer.S(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The title is built from both state holders through TbmStateLambda variant 0,
                    // and the navigation icon wraps onBack in ProjectComposableLambda variant 6.
                    // The colors passed to t0.q7_2.b are primary and then onPrimary twice.
                    val title = e1.i_2.d(-2123473951, TbmStateLambda(firstState, secondState, 0), composer)
                    val navigationIcon = e1.i_2.d(205506591, ProjectComposableLambda(6, onBack), composer)
                    val palette = ThemeTokens.colors
                    val contentColor = palette.onPrimary
                    t0.u_2.b(
                        title, null, navigationIcon, null, 0.0f, null,
                        t0.q7_2.b(palette.primary, contentColor, contentColor, 0L, composer, 18),
                        composer, 390, 186
                    )
                } else {
                    // Taken when the flag test fails; no title or icon lambdas are created on this
                    // path.
                    composer.V()
                }
            }
            5 -> {
                val title = first as String?
                val onBack = second as Function0<*>?
                val viewModel = third as TbmViewModel?
                val composer = composerArg as w0.p_2
                TbmScreens.TbmTopBar(title, onBack, viewModel, composer, w0.x_2.E(1))
            }
            6 -> {
                val title = first as String?
                val onBack = second as Function0<*>?
                val viewModel = third as TbmScenarioViewModel?
                val composer = composerArg as w0.p_2
                TbmScenarioContentKt.ScenarioTopBar(title, onBack, viewModel, composer, w0.x_2.E(1))
            }
            7 -> {
                // onSelect is read from third and onBack from second, but ScenarioList takes them
                // in the order list, onSelect, onBack.
                val scenarios = first as ArrayList<*>?
                val onSelect = third as Function1<*, *>?
                val onBack = second as Function0<*>?
                val composer = composerArg as w0.p_2
                TbmScenarioContentKt.ScenarioList(scenarios, onSelect, onBack, composer, w0.x_2.E(385))
            }
            8 -> {
                val viewModel = first as RenneViaViewModel2?
                val onClose = second as Function0<*>?
                val uiState: w0.l2_2 = third as w0.y0_2
                val composer = composerArg as w0.p_2
                val changedFlags = changedArg as Int
                if (composer.S(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val closeIcon = d8.s_2.u()
                    val closeColor = ThemeTokens.colors.danger
                    // The close action captures both viewModel and onClose, so both are checked.
                    // If either reports true, or P returns the w0.l_2.a marker, a new
                    // TaggedUpdateAction variant 1 is built and stored with l0; otherwise the
                    // stored one is reused.
                    val closeChanged = composer.h(viewModel) or composer.f(onClose)
                    var closeAction = composer.P()
                    if (closeChanged || closeAction === w0.l_2.a) {
                        closeAction = TaggedUpdateAction(1, viewModel, onClose)
                        composer.l0(closeAction)
                    }
                    RenneViaUi.ControlButton(
                        closeIcon, "\uc885\ub8cc", closeColor, closeAction as Function0<*>, composer,
                        48
                    )
                    // Camera-switch icon is built once and cached
                    var switchIcon = l8.f_2.b
                    // The cache is the static field l8.f_2.b, so every instance of this class
                    // shares one icon, and the path below runs only while that field is null.
                    if (switchIcon == null) {
                        val builder = v1.e_2("Filled.Cameraswitch", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val black = p1.q_2.b
                        val bodyFill = p1.k0_2(black)
                        // The body shape is recorded as path commands on i0_2 and added with its
                        // own black fill. Each of the two arrow shapes after it is an explicit
                        // node list that ends with the shared v1.j_2.c node.
                        val body = kotlin.jvm.internal.i0_2(3, false)
                        body.p(16.0f, 7.0f)
                        body.m(-1.0f)
                        body.o(-1.0f, -1.0f)
                        body.m(-4.0f)
                        body.n(9.0f, 7.0f)
                        body.l(8.0f)
                        body.i(6.9f, 7.0f, 6.0f, 7.9f, 6.0f, 9.0f)
                        body.t(6.0f)
                        body.j(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        body.m(8.0f)
                        body.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        body.s(9.0f)
                        body.i(18.0f, 7.9f, 17.1f, 7.0f, 16.0f, 7.0f)
                        body.h()
                        body.p(12.0f, 14.0f)
                        body.j(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                        body.j(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                        body.r(2.0f, 0.9f, 2.0f, 2.0f)
                        body.i(14.0f, 13.1f, 13.1f, 14.0f, 12.0f, 14.0f)
                        body.h()
                        v1.e_2.a(builder, body.b, 0, bodyFill)
                        val upperArrowFill = p1.k0_2(black)
                        val upperArrow = ArrayList<Any>(32)
                        upperArrow.add(v1.n_2(8.57f, 0.51f))
                        upperArrow.add(v1.u_2(4.48f, 4.48f))
                        upperArrow.add(v1.a0_2(2.04f))
                        upperArrow.add(v1.s_2(4.72f, 0.47f, 8.48f, 4.23f, 8.95f, 8.95f))
                        upperArrow.add(v1.s_2(0.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f))
                        upperArrow.add(v1.k_2(23.34f, 3.02f, 15.49f, -1.59f, 8.57f, 0.51f))
                        val close = v1.j_2.c
                        upperArrow.add(close)
                        v1.e_2.a(builder, upperArrow, 0, upperArrowFill)
                        val lowerArrowFill = p1.k0_2(black)
                        val lowerArrow = ArrayList<Any>(32)
                        lowerArrow.add(v1.n_2(10.95f, 21.96f))
                        lowerArrow.add(v1.k_2(6.23f, 21.49f, 2.47f, 17.73f, 2.0f, 13.01f))
                        lowerArrow.add(v1.s_2(0.0f, 0.0f, -2.0f, 0.0f, -2.0f, 0.0f))
                        lowerArrow.add(v1.s_2(0.66f, 7.97f, 8.51f, 12.58f, 15.43f, 10.48f))
                        lowerArrow.add(v1.u_2(-4.48f, -4.48f))
                        lowerArrow.add(v1.a0_2(21.96f))
                        lowerArrow.add(close)
                        v1.e_2.a(builder, lowerArrow, 0, lowerArrowFill)
                        // The icon is finished only after all three shapes are added, and the
                        // field is assigned after that, so it never holds a partly built icon.
                        switchIcon = builder.b()
                        l8.f_2.b = switchIcon
                    }
                    val switchColor = p1.q_2.b(0.18f, p1.q_2.e)
                    // Only viewModel is checked here, because RenneViaAction takes no other
                    // captured value.
                    val switchChanged = composer.h(viewModel)
                    var switchAction = composer.P()
                    if (switchChanged || switchAction === w0.l_2.a) {
                        // This is variant 3 of RenneViaAction; the toggle below uses variant 4
                        // with the same viewModel, so the two stored actions differ only by that
                        // number.
                        switchAction = RenneViaAction(viewModel, 3)
                        composer.l0(switchAction)
                    }
                    RenneViaUi.ControlButton(
                        switchIcon, "\uce74\uba54\ub77c \uc804\ud658", switchColor,
                        switchAction as Function0<*>, composer, 432
                    )
                    // Read from the captured state holder on every pass through this branch; the
                    // cast fails if its value is not a RenneViaUiState.
                    val enabled = (uiState.value as RenneViaUiState).isEnabled
                    val toggleChanged = composer.h(viewModel)
                    var toggleAction = composer.P()
                    if (toggleChanged || toggleAction === w0.l_2.a) {
                        toggleAction = RenneViaAction(viewModel, 4)
                        composer.l0(toggleAction)
                    }
                    // Only enabled and the stored action are passed, so the button follows the
                    // state read just above.
                    RenneViaUi.ToggleButton(enabled, toggleAction as Function0<*>, composer, 0)
                } else {
                    composer.V()
                }
            }
            9 -> {
                val onBack = first as Function0<*>?
                val onConfirm = second as Function0<*>?
                val viewModel = third as RenneViaViewModel2?
                val composer = composerArg as w0.p_2
                RenneViaUi.RenneViaContent(onBack, onConfirm, viewModel, composer, w0.x_2.E(1))
            }
            10 -> {
                val label = first as String?
                val value = second as String?
                val style = third as i2.h1_2?
                val composer = composerArg as w0.p_2
                RenneViaUi.InfoRow(label, value, style, composer, w0.x_2.E(7))
            }
            11 -> {
                val state = first as w0.l2_2?
                val viewModel = second as WorkPlanCreateViewModel?
                val onBack = third as Function0<*>?
                val composer = composerArg as w0.p_2
                val changedFlags = changedArg as Int
                if (composer.S(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The title comes from ApprovalComposableLambda variant 5 over state, and the
                    // navigation icon from LabComposableLambda variant 26 with viewModel and
                    // onBack. Only the container color is set; the other three colors are passed
                    // as 0L.
                    val title = e1.i_2.d(-1321368606, ApprovalComposableLambda(state, 5), composer)
                    val navigationIcon = e1.i_2.d(-1590533984, LabComposableLambda(26, viewModel, onBack), composer)
                    t0.u_2.b(
                        title, null, navigationIcon, null, 0.0f, null,
                        t0.q7_2.b(ThemeTokens.colors.primary, 0L, 0L, 0L, composer, 30),
                        composer, 390, 186
                    )
                } else {
                    composer.V()
                }
            }
            12 -> {
                val onBack = first as Function0<*>?
                val onSubmit = third as Function1<*, *>?
                val viewModel = second as WorkPlanCreateViewModel?
                val composer = composerArg as w0.p_2
                WorkPlanCardKt.CreateContent(onBack, onSubmit, viewModel, composer, w0.x_2.E(1))
            }
            13 -> {
                val response = first as WorkPlanDetailResponse?
                val onSelect = third as Function1<*, *>?
                val onBack = second as Function0<*>?
                val composer = composerArg as w0.p_2
                WorkPlanComposables.DetailContent(response, onSelect, onBack, composer, w0.x_2.E(1))
            }
            14 -> {
                val document = first as DocumentRecord?
                val onBack = second as Function0<*>?
                val onAction = third as Function0<*>?
                val composer = composerArg as w0.p_2
                val changedFlags = changedArg as Int
                if (composer.S(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val title = e1.i_2.d(-1039077182, WorkPlanLambda(document, 2), composer)
                    val navigationIcon = e1.i_2.d(-1759996604, ProjectComposableLambda(9, onBack), composer)
                    // Unlike branches 4 and 11, this bar also fills the actions slot, built from
                    // onAction through AiControlComposeLambda variant 26. It passes 3462 and 178
                    // as the trailing values instead of 390 and 186.
                    val actions = e1.i_2.d(-1649189587, AiControlComposeLambda(onAction, 26), composer)
                    val palette = ThemeTokens.colors
                    val containerColor = palette.primary
                    val contentColor = palette.onPrimary
                    t0.u_2.b(
                        title, null, navigationIcon, actions, 0.0f, null,
                        t0.q7_2.b(containerColor, contentColor, contentColor, contentColor, composer, 2),
                        composer, 3462, 178
                    )
                } else {
                    composer.V()
                }
            }
            15 -> {
                val document = first as WorkPlanDocument?
                val onOpen = second as Function0<*>?
                val onDelete = third as Function0<*>?
                val composer = composerArg as w0.p_2
                WorkPlanCardKt.DocumentCard(document, onOpen, onDelete, composer, w0.x_2.E(1))
            }
            16 -> {
                val viewModel = first as WorkPlanViewModel?
                val text = second as String?
                val dialogState = third as w0.y0_2?
                val composer = composerArg as w0.p_2
                val changedFlags = changedArg as Int
                if (composer.S(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // SwitchAction variant 15 captures viewModel, dialogState and text; the check
                    // uses viewModel and text, and the action is rebuilt when either reports true
                    // or P returns w0.l_2.a.
                    val changed = composer.h(viewModel) or composer.f(text)
                    var onClick = composer.P()
                    if (changed || onClick === w0.l_2.a) {
                        onClick = SwitchAction(15, viewModel, dialogState, text)
                        composer.l0(onClick)
                    }
                    t0.q4_2.m(
                        onClick as Function0<*>, null, false, null, null, null,
                        WorkPlanCardKt.buttonContent, composer, 805306368, 510
                    )
                } else {
                    composer.V()
                }
            }
            17 -> {
                val detail = first as WorkPlanDocumentDetail?
                val viewModel = second as WorkPlanViewModel?
                val state = third as w0.l2_2?
                val composer = composerArg as w0.p_2
                val changedFlags = changedArg as Int
                if (composer.S(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Content is emitted only for a captured detail whose extractedSchema is
                    // non-null; a null detail takes the other branch, which emits nothing after
                    // its a0 call.
                    if (detail != null && detail.extractedSchema != null) {
                        composer.a0(262737965)
                        t0.z5.a(
                            null, null, ThemeTokens.colors.surface, 0L, 0.0f, 8, null,
                            e1.i_2.d(113761886, LabComposableLambda(28, viewModel, state), composer),
                            composer, 12779520, 91
                        )
                    } else {
                        composer.a0(256493294)
                    }
                    // Runs after either branch, so each a0 call above is matched by exactly one
                    // q(false).
                    composer.q(false)
                } else {
                    composer.V()
                }
            }
            18 -> {
                val title = first as String?
                val onBack = second as Function0<*>?
                val viewModel = third as WorkPlanViewModel?
                val composer = composerArg as w0.p_2
                WorkPlanCardKt.DetailTopBar(title, onBack, viewModel, composer, w0.x_2.E(1))
            }
            else -> {
                // Reached for index 19 and for any index outside 0 to 18, including negatives, so
                // an unexpected index renders an action button as long as the casts succeed.
                val icon = first as v1.f_2?
                val label = second as String?
                val onClick = third as Function0<*>?
                val composer = composerArg as w0.p_2
                WorkStatusComponents.ActionButton(icon, label, onClick, composer, w0.x_2.E(49))
            }
        }
        // Every branch falls through to Unit; nothing a called screen function produces is
        // returned.
        return Unit
    }
}
