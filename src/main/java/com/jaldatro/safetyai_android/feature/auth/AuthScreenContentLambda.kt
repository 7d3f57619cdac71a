/*
 * AuthScreenContentLambda packs four untyped slots and a caseId into one two-argument function,
 * and invoke casts the slots to whatever the chosen branch needs before drawing one screen piece.
 * Each secondary constructor sets the slot order and sometimes a fixed caseId, so the constructor
 * and the branch reading the slots must agree. Branches 0, 1 and 6 to 10 run their body only when
 * p.S(...) on the changed bits returns true, and otherwise call p.V(). Click actions are read back
 * through p.P() and rebuilt only when an input is flagged or the stored value is the empty
 * sentinel. Branches 2 to 5 and the fallback pass straight through to screen functions.
 */
package com.jaldatro.safetyai_android.feature.auth

import android.content.Context
import c0.s1_2
import com.jaldatro.safetyai_android.feature.cctv.CctvScreens
import com.jaldatro.safetyai_android.feature.home.HomeScreens
import com.jaldatro.safetyai_android.feature.home.HomeUiState
import com.jaldatro.safetyai_android.feature.lab.LabContentRenderer
import com.jaldatro.safetyai_android.feature.lab.LabScreens
import com.jaldatro.safetyai_android.feature.lab.draft.DraftTopBarActions
import com.jaldatro.safetyai_android.feature.lab.draft.DraftTopBarNavigationIcon
import com.jaldatro.safetyai_android.feature.lab.draft.DraftTopBarTitle
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.lab.project.ProjectButtonContent
import com.jaldatro.safetyai_android.feature.settings.SettingsScreens
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel
import com.jaldatro.safetyai_android.feature.sos.DialEmergencyAction
import com.jaldatro.safetyai_android.feature.sos.SosScreens
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanScreens
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import app.ui.m4_2
import app.ui.m7_2
import app.ui.q4_2
import app.ui.q7_2
import app.ui.r7_2
import app.ui.s7_2
import w0.d1_2
import w0.l2_2
import w0.y0_2

// caseId로 구분되는 여러 Composable 람다
class AuthScreenContentLambda(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val quaternary: Any?,
    @JvmField val caseId: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Puts function into quaternary and drops mask; branches 0 and 1 read quaternary as their
     * click callback.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        function: he.c_2,
        mask: Int,
        caseId: Int,
    ) : this(primary, secondary, tertiary, function, caseId)

    /**
     * Always uses caseId 10, and the slots are filled in a different order than the parameters:
     * inputState goes to primary, selectionState to secondary, title to tertiary and viewModel to
     * quaternary, which is the order branch 10 casts them in.
     */
    constructor(
        title: String?,
        viewModel: TbmViewModel,
        inputState: y0_2<*>,
        selectionState: y0_2<*>,
    ) : this(inputState, selectionState, title, viewModel, 10)

    /**
     * Moves onSelect to the end: onBack goes to primary, function to secondary, viewModel to
     * tertiary and onSelect to quaternary, matching branch 3 and the fallback branch, both of
     * which read quaternary as the one-argument select callback.
     */
    constructor(
        onSelect: (Any?) -> Unit,
        onBack: () -> Unit,
        function: he.c_2,
        viewModel: androidx.lifecycle.x0_2,
        mask: Int,
        caseId: Int,
    ) : this(onBack, function, viewModel, onSelect, caseId)

    /**
     * Always uses caseId 6, with draftState moved to primary, draftInfo to secondary, viewModel to
     * tertiary and onBack to quaternary.
     */
    constructor(
        draftInfo: l8.i_2,
        viewModel: SeldaRioViewModel,
        onBack: () -> Unit,
        draftState: y0_2<*>,
    ) : this(draftState, draftInfo, viewModel, onBack, 6)

    /**
     * syncedEmailRef goes into tertiary and onLogin into quaternary, the reverse of their
     * parameter order; branches 0 and 1 read the slots that way.
     */
    constructor(
        autoLoginFlag: y0_2<*>,
        saveIdFlag: y0_2<*>,
        onLogin: he.c_2,
        syncedEmailRef: y0_2<*>,
        caseId: Int,
    ) : this(autoLoginFlag as Any?, saveIdFlag, syncedEmailRef, onLogin, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // This is the sentinel compared against p.P() results, so a stored slot that was never
        // filled leads to a new action instead of being cast and invoked.
        val empty = w0.l_2.a
        return when (caseId) {
            0 -> {
                val autoLoginFlag = primary as y0_2<*>
                val saveIdFlag = secondary as y0_2<*>
                val onLogin = quaternary as (Any?) -> Unit
                val syncedEmailRef = tertiary as y0_2<*>
                val p = composer as w0.p_2
                val cd = changed as Int
                // Example: with cd = 3, (cd and 1) is 1 and (cd and 3) != 2 is true; with cd = 2,
                // the arguments are 0 and false. In the false case the else path calls p.V() and
                // nothing is built.
                if (p.S(cd and 1, (cd and 3) != 2)) {
                    // The non-short-circuit or makes every p.f call run even after an earlier one
                    // returns true.
                    val invalid = p.f(autoLoginFlag) or p.f(saveIdFlag) or p.f(onLogin)
                    var onClick = p.P()
                    // A new AuthClickAction is built and handed to p.l0 only here, so later calls
                    // reuse the stored action until one of the three inputs is flagged.
                    if (invalid || onClick === empty) {
                        // The last argument is 1 here and 0 in branch 1. The slots passed are the
                        // same.
                        val action = AuthClickAction(onLogin, autoLoginFlag, saveIdFlag, syncedEmailRef, 1)
                        p.l0(action)
                        onClick = action
                    }
                    q4_2.b(
                        onClick as () -> Unit, null, false, null, null, null, null, null,
                        AuthScreens.primaryButtonLabel, p, 805306368, 510
                    )
                } else {
                    p.V()
                }
                Unit
            }
            // Mirrors branch 0 except that quaternary is cast to a two-argument function, the
            // AuthClickAction variant is 0 and the label is secondaryButtonLabel.
            1 -> {
                val autoLoginFlag = primary as y0_2<*>
                val saveIdFlag = secondary as y0_2<*>
                val onRegister = quaternary as (Any?, Any?) -> Unit
                val syncedEmailRef = tertiary as y0_2<*>
                val p = composer as w0.p_2
                val cd = changed as Int
                if (p.S(cd and 1, (cd and 3) != 2)) {
                    val invalid = p.f(autoLoginFlag) or p.f(saveIdFlag) or p.f(onRegister)
                    var onClick = p.P()
                    if (invalid || onClick === empty) {
                        val action = AuthClickAction(onRegister, autoLoginFlag, saveIdFlag, syncedEmailRef, 0)
                        p.l0(action)
                        onClick = action
                    }
                    q4_2.b(
                        onClick as () -> Unit, null, false, null, null, null, null, null,
                        AuthScreens.secondaryButtonLabel, p, 805306368, 510
                    )
                } else {
                    p.V()
                }
                Unit
            }
            2 -> {
                // No changed-bit gate here: the four slots go straight to CctvScreens.CctvCard, in
                // slot order.
                val item = primary as mc.g_2
                val modifier = secondary as i1.r_2
                val onClick = tertiary as () -> Unit
                val onLongClick = quaternary as () -> Unit
                val p = composer as w0.p_2
                CctvScreens.CctvCard(item, modifier, onClick, onLongClick, p, w0.x_2.E(49))
                Unit
            }
            3 -> {
                val onSelect = quaternary as (Any?) -> Unit
                val onFirstAction = primary as () -> Unit
                val onSecondAction = secondary as () -> Unit
                val uiState = tertiary as HomeUiState
                val p = composer as w0.p_2
                // Argument order differs from slot order: quaternary comes first, then primary,
                // secondary and tertiary.
                HomeScreens.HomeContent(onSelect, onFirstAction, onSecondAction, uiState, p, w0.x_2.E(1))
                Unit
            }
            // The options slot must be an ArrayList in this branch; any other List type throws at
            // the cast.
            4 -> {
                val label = primary as String?
                val options = secondary as ArrayList<*>
                val selected = tertiary as String?
                val onSelect = quaternary as (Any?) -> Unit
                val p = composer as w0.p_2
                LabScreens.LabOptionSelector(label, options, selected, onSelect, p, w0.x_2.E(1))
                Unit
            }
            // Unlike branch 4, the options are in tertiary and the selected value in secondary,
            // and any List is accepted.
            5 -> {
                val label = primary as String?
                val selected = secondary as String?
                val options = tertiary as List<*>
                val onSelect = quaternary as (Any?) -> Unit
                val p = composer as w0.p_2
                LabScreens.LabDropdownField(label, selected, options, onSelect, p, w0.x_2.E(1))
                Unit
            }
            6 -> {
                val draftInfo = secondary as l8.i_2
                val viewModel = tertiary as SeldaRioViewModel
                val onBack = quaternary as () -> Unit
                val draftState = primary as y0_2<*>
                val p = composer as w0.p_2
                val cd = changed as Int
                if (p.S(cd and 1, (cd and 3) != 2)) {
                    // The title, navigationIcon and actions objects are each wrapped by e1.i_2.d
                    // with their own fixed key, and all three use variant 0; branch 7 uses variant
                    // 1.
                    val title = e1.i_2.d(138830847, DraftTopBarTitle(draftInfo, 0), p)
                    val navigationIcon = e1.i_2.d(268695425, DraftTopBarNavigationIcon(viewModel, onBack, 0), p)
                    val actions = e1.i_2.d(985047786, DraftTopBarActions(viewModel, draftState, 0), p)
                    // palette.c is passed twice to q7_2.b, next to palette.a.
                    val palette = od.c_2.a
                    val titleColor = palette.c
                    t0.u_2.b(
                        title, null, navigationIcon, actions, 0.0f, null,
                        q7_2.b(palette.a, titleColor, titleColor, 0L, p, 18), p, 3462, 178
                    )
                } else {
                    p.V()
                }
                Unit
            }
            // Same layout as branch 6, but the title comes from LabContentRenderer(4, draftState,
            // counter), the extra d1_2 slot is used only there, and the icon and actions use
            // variant 1.
            7 -> {
                val draftState = primary as y0_2<*>
                val counter = secondary as d1_2
                val viewModel = tertiary as SeldaRioViewModel
                val onBack = quaternary as () -> Unit
                val p = composer as w0.p_2
                val cd = changed as Int
                if (p.S(cd and 1, (cd and 3) != 2)) {
                    val title = e1.i_2.d(-957782625, LabContentRenderer(4, draftState, counter), p)
                    val navigationIcon = e1.i_2.d(-673797087, DraftTopBarNavigationIcon(viewModel, onBack, 1), p)
                    val actions = e1.i_2.d(971533578, DraftTopBarActions(viewModel, draftState, 1), p)
                    val palette = od.c_2.a
                    val titleColor = palette.c
                    t0.u_2.b(
                        title, null, navigationIcon, actions, 0.0f, null,
                        q7_2.b(palette.a, titleColor, titleColor, 0L, p, 18), p, 3462, 178
                    )
                } else {
                    p.V()
                }
                Unit
            }
            8 -> {
                val updateInfo = primary as l2_2<*>
                val viewModel = secondary as SettingsViewModel
                val checking = tertiary as l2_2<*>
                val statusMessage = quaternary as l2_2<*>
                val p = composer as w0.p_2
                val cd = changed as Int
                if (p.S(cd and 1, (cd and 3) != 2)) {
                    // updateInfo.value is read and cast three times. When it is non-null, fields b
                    // and c of ed.g_2 supply the version text and the build number. Otherwise a
                    // fixed status row is shown instead.
                    if ((updateInfo.value as ed.g_2?) != null) {
                        // Each p.a0 call in this if/else has its own key and is closed by
                        // p.q(false) before the branch ends. Removing either call would leave the
                        // calls unmatched.
                        p.a0(1213277259)
                        val latest = updateInfo.value as ed.g_2?
                        val versionName = latest?.b
                        val latestBuild = updateInfo.value as ed.g_2?
                        SettingsScreens.SettingsInfoRow(
                            "\uc0c8 \ubc84\uc804",
                            versionName + "  (\ube4c\ub4dc " + (latestBuild?.c).toString() + ")",
                            true, p, 390, 0
                        )
                        p.q(false)
                    } else {
                        p.a0(1213391804)
                        SettingsScreens.SettingsInfoRow(
                            "\uc0c1\ud0dc",
                            "\uc124\uce58\ub41c \ubc84\uc804\uc774 \ucd5c\uc2e0\uc785\ub2c8\ub2e4",
                            false, p, 54, 4
                        )
                        p.q(false)
                    }
                    // i1.o_2.a is the base modifier for the spacer, the row and the progress
                    // element below.
                    val modifier = i1.o_2.a
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 0f), p)
                    // 확인 버튼과 진행 표시를 담는 Row 노드 생성
                    val rowPolicy = s1_2.a(c0.j_2.a, i1.c_2.u, p, 48)
                    // The key hash is written through u4.b_2.p only when p.S is true or the value
                    // from p.P() differs from it.
                    val compositeKeyHash = p.T.hashCode()
                    val localMap = p.l()
                    val rowModifier = i1.a_2.c(modifier, p)
                    val nodeFactory = h2.j_2.b
                    // p.e0() starts the row. Then p.k(nodeFactory) runs when p.S is true, and
                    // p.o0() runs otherwise. The four w0.x_2.B calls must come after this, in the
                    // order policy, local map, key hash, modifier.
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    w0.x_2.B(rowPolicy, p, h2.j_2.f)
                    w0.x_2.B(localMap, p, h2.j_2.e)
                    val setKeyHash = h2.j_2.g
                    if (p.S || p.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, p, compositeKeyHash, setKeyHash)
                    }
                    w0.x_2.B(rowModifier, p, h2.j_2.d)
                    // The check action a3.e_2(viewModel, 9) is rebuilt only when p.h flags the
                    // viewModel or the stored value is the empty sentinel.
                    val invalid = p.h(viewModel)
                    var onCheck = p.P()
                    if (invalid || onCheck === empty) {
                        onCheck = a3.e_2(viewModel, 9)
                        p.l0(onCheck)
                    }
                    // The enabled flag is the negation of checking.value, so while checking is
                    // true the control is disabled and the block below adds a spacer and m4_2.a.
                    q4_2.b(
                        onCheck as () -> Unit, null, !(checking.value as Boolean), null, null, null, null, null,
                        e1.i_2.d(993982300, ProjectButtonContent(checking, 1), p), p, 805306368, 506
                    )
                    // checking.value is cast to Boolean, so a null value throws here.
                    if (checking.value as Boolean) {
                        p.a0(785108801)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 12f), p)
                        m4_2.a(androidx.compose.foundation.layout.c_2.o(modifier, 20f), 0L, 0.0f, 0L, 0, p, 6, 30)
                    } else {
                        p.a0(781425846)
                    }
                    // p.q(false) closes the p.a0 group opened in the if/else above, and p.q(true)
                    // closes the row started by p.e0(). Both must run on every path.
                    p.q(false)
                    p.q(true)
                    // When the message is null, only an empty keyed group is opened. Otherwise the
                    // text gets top padding 8f and the style from field k of the r7_2 returned by
                    // p.j(s7_2.a).
                    val message = statusMessage.value as String?
                    if (message == null) {
                        p.a0(1213941929)
                    } else {
                        p.a0(1213941930)
                        val style = (p.j(s7_2.a) as r7_2).k
                        m7_2.b(
                            message, androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 8f, 0.0f, 0.0f, 13),
                            0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, p, 48, 0, 65532
                        )
                    }
                    // Closes whichever message group was opened just above.
                    p.q(false)
                } else {
                    p.V()
                }
                Unit
            }
            // Builds a column of three full-width, 48-high actions separated by 8f spacers. The
            // first uses q4_2.b with colors from t0.z_2.a, and the other two use q4_2.k.
            9 -> {
                val onPrimaryAction = primary as () -> Unit
                val context = secondary as Context
                val onDialed = tertiary as () -> Unit
                val onSecondaryAction = quaternary as () -> Unit
                val p = composer as w0.p_2
                val cd = changed as Int
                if (p.S(cd and 1, (cd and 3) != 2)) {
                    val modifier = i1.o_2.a
                    val columnModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    // 버튼 세 개를 세로로 배치하는 Column 노드 생성
                    val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, p, 0)
                    val compositeKeyHash = p.T.hashCode()
                    val localMap = p.l()
                    val materialized = i1.a_2.c(columnModifier, p)
                    val nodeFactory = h2.j_2.b
                    p.e0()
                    if (p.S) {
                        p.k(nodeFactory)
                    } else {
                        p.o0()
                    }
                    w0.x_2.B(columnPolicy, p, h2.j_2.f)
                    w0.x_2.B(localMap, p, h2.j_2.e)
                    val setKeyHash = h2.j_2.g
                    if (p.S || p.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, p, compositeKeyHash, setKeyHash)
                    }
                    w0.x_2.B(materialized, p, h2.j_2.d)
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val buttonHeight = 48f
                    val buttonModifier = androidx.compose.foundation.layout.c_2.e(fullWidth, buttonHeight)
                    val buttonColors = t0.z_2.a(p1.q_2.e, 0L, p, 14)
                    val spacing = 8f
                    q4_2.b(
                        onPrimaryAction, buttonModifier, false, j0.e_2.a(spacing), buttonColors, null, null, null,
                        SosScreens.primaryActionContent, p, 805306416, 484
                    )
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, spacing), p)
                    // Only the middle action is stored and reused. DialEmergencyAction is rebuilt
                    // when p.h flags the context or p.f flags onDialed. The first and third
                    // callbacks are passed through directly.
                    val invalid = p.h(context) or p.f(onDialed)
                    var onDial = p.P()
                    if (invalid || onDial === empty) {
                        onDial = DialEmergencyAction(context, onDialed, 0)
                        p.l0(onDial)
                    }
                    q4_2.k(
                        onDial as () -> Unit,
                        androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), buttonHeight
                        ),
                        false, j0.e_2.a(spacing), null, null, null,
                        SosScreens.dialActionContent, p, 805306416, 500
                    )
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, spacing), p)
                    q4_2.k(
                        onSecondaryAction,
                        androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), buttonHeight
                        ),
                        false, j0.e_2.a(spacing), null, null, null,
                        SosScreens.secondaryActionContent, p, 805306416, 500
                    )
                    // Closes the column opened by p.e0() at the start of this branch.
                    p.q(true)
                } else {
                    p.V()
                }
                Unit
            }
            10 -> {
                val title = tertiary as String?
                val viewModel = quaternary as TbmViewModel
                val inputState = primary as y0_2<*>
                val selectionState = secondary as y0_2<*>
                val p = composer as w0.p_2
                val cd = changed as Int
                if (p.S(cd and 1, (cd and 3) != 2)) {
                    // Only title and viewModel can trigger a rebuild. inputState and
                    // selectionState are captured by the stored action but do not cause one.
                    val invalid = p.f(title) or p.h(viewModel)
                    var onClick = p.P()
                    if (invalid || onClick === empty) {
                        onClick = AuthClickAction(title, viewModel, inputState, selectionState, 5)
                        p.l0(onClick)
                    }
                    // 입력이 비어 있지 않고 제목이 있을 때만 활성화
                    q4_2.m(
                        onClick as () -> Unit, null,
                        !ef.h_2.j0(inputState.value as String) && title != null,
                        null, null, null, TbmScreens.submitButtonContent, p, 805306368, 506
                    )
                } else {
                    p.V()
                }
                Unit
            }
            else -> {
                // Every caseId outside 0 to 10, negatives included, lands here.
                val onSelect = quaternary as (Any?) -> Unit
                val onBack = primary as () -> Unit
                val onChange = secondary as (Any?) -> Unit
                val viewModel = tertiary as WorkPlanViewModel
                val p = composer as w0.p_2
                WorkPlanScreens.WorkPlanContent(onSelect, onBack, onChange, viewModel, p, w0.x_2.E(1))
                Unit
            }
        }
    }
}
