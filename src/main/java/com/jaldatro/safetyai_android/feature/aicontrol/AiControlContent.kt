/*
 * Renders one of fourteen content blocks picked by caseId. The blocks are an AI-control screen
 * body, a CCTV work-plan list, chat and home top-bar menus, instruction and lab-field items, a
 * titled card, a project list, work-type and option chip rows, work-plan detail views and a
 * clear-selection button. Each constructor stores three values in captured1..captured3, and invoke
 * casts them back according to caseId, so the storage order and the casts must stay in step. Every
 * branch has the same shape. It reads the changed flags, then either renders or calls
 * composer.V(). Callbacks are built again only when their inputs report a change or the read-back
 * value is the emptySlot sentinel.
 */
package com.jaldatro.safetyai_android.feature.aicontrol

import c0.a0_2
import c0.l1_2
import c0.n1_2
import c0.s1_2
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.ActionLambda
import com.jaldatro.safetyai_android.app.ArgumentLambda
import com.jaldatro.safetyai_android.app.ListContent
import com.jaldatro.safetyai_android.app.MethodReference
import com.jaldatro.safetyai_android.app.SlotContent
import com.jaldatro.safetyai_android.app.StateAction
import com.jaldatro.safetyai_android.core.common.UiState
import com.jaldatro.safetyai_android.data.remote.dto.FormField
import com.jaldatro.safetyai_android.data.remote.dto.FormWorkType
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.cctv.CctvListContent
import com.jaldatro.safetyai_android.feature.cctv.CctvRetryAction
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel
import com.jaldatro.safetyai_android.feature.chat.ChatMenuAction
import com.jaldatro.safetyai_android.feature.chat.ChatMenuItems
import com.jaldatro.safetyai_android.feature.echo.EchoViewModel
import com.jaldatro.safetyai_android.feature.home.HomeHeaderState
import com.jaldatro.safetyai_android.feature.home.HomeTopBarIcons
import com.jaldatro.safetyai_android.feature.instruction.Instruction
import com.jaldatro.safetyai_android.feature.instruction.InstructionCard
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.lab.LabContent
import com.jaldatro.safetyai_android.feature.lab.LabField
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListFailed
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListLoaded
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListLoading
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListState
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListUnavailable
import com.jaldatro.safetyai_android.feature.lab.project.ProjectStateContainer
import com.jaldatro.safetyai_android.feature.lab.project.ProjectViewModel
import com.jaldatro.safetyai_android.feature.lab.project.projectEmptyContent
import com.jaldatro.safetyai_android.feature.lab.project.projectLoadingContent
import com.jaldatro.safetyai_android.feature.tbm.scenario.OptionLabel
import com.jaldatro.safetyai_android.feature.update.SelectAction
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailContent
import components.EmptyView
import components.ErrorView
import components.LoadingView
import components.TextActionButton
import kotlin.jvm.internal.i0_2
import kotlin.reflect.KFunction
import p1.f0_2
import p1.k0_2
import p1.q_2
import app.ui.d4_2
import app.ui.e2_2
import app.ui.m4_2
import app.ui.m7_2
import app.ui.q4_2
import app.ui.r7_2
import app.ui.s7_2
import theme.AppColors
import v1.g0_2
import w0.l2_2
import w0.p_2
import w0.x_2
import w0.y0_2
import w2.t_2

class AiControlContent : Function3<Any?, Any?, Any?, Unit> {
    // Selects which piece of content this instance renders.
    val caseId: Int
    /**
     * The three captured values have no fixed meaning. Each case of invoke casts them to different
     * types, so a value stored in the wrong slot fails with a ClassCastException only when invoke
     * runs.
     */
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?

    constructor(owner: he.c_2?, state: l2_2<*>?, extra: Any?, caseId: Int) {
        this.caseId = caseId
        captured2 = owner
        captured1 = state
        captured3 = extra
    }

    /**
     * General form: values are stored in argument order, and caseId alone decides how invoke later
     * casts them.
     */
    constructor(first: Any?, second: Any?, third: Any?, caseId: Int) {
        this.caseId = caseId
        captured1 = first
        captured2 = second
        captured3 = third
    }

    /**
     * Fixes caseId to 1 and stores state, onSelect and viewModel in captured1, captured2 and
     * captured3, the slots case 1 reads.
     */
    constructor(onSelect: Function1<*, *>?, viewModel: CctvViewModel?, state: y0_2<*>?) {
        caseId = 1
        captured2 = onSelect
        captured3 = viewModel
        captured1 = state
    }

    /**
     * Fixes caseId to 13, which no numbered branch matches, so invoke falls to its else branch.
     * onClear goes to captured1, secondState to captured2 and firstState to captured3.
     */
    constructor(onClear: Function1<*, *>?, firstState: y0_2<*>?, secondState: y0_2<*>?) {
        caseId = 13
        captured1 = onClear
        captured3 = firstState
        captured2 = secondState
    }

    /**
     * Case 9 emits one chip per FormWorkType in captured1. A chip counts as selected when
     * captured2 contains its key, and clicking it passes the type to the toggle callback in
     * captured3.
     */
    @Suppress("UNCHECKED_CAST")
    private fun renderWorkTypeChips(receiver: Any?, rawComposer: Any?, rawChanged: Any?) {
        val workTypes = captured1 as List<FormWorkType>
        val selectedKeys = captured2 as Set<Any?>
        val onToggle = captured3 as Function1<*, *>
        val composer = rawComposer as p_2
        val changed = rawChanged as Int
        // This check passes changed and 1 plus a flag computed from bits 0x11. For example,
        // changed = 16 gives 16 and 0x11 = 16, so the flag is false; changed = 0 or 17 gives true.
        // When the check fails, composer.V() runs instead of the loop.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            for (type in workTypes) {
                // Selection is matched on type.key, not on the type object, so two types that
                // share a key are selected together.
                val selected = selectedKeys.contains(type.key)
                // Only onToggle and type feed the change test. selectedKeys is not part of it
                // because the selected flag is recomputed on every pass and never captured in the
                // click action.
                val inputsChanged = composer.f(onToggle) or composer.f(type)
                var onClick = composer.P()
                if (inputsChanged || onClick === w0.l_2.a) {
                    onClick = SelectAction(4, onToggle, type)
                    composer.l0(onClick)
                }
                val action = onClick as we.a_2
                // Builds the chip label from the type through SlotContent variant 28. The integer
                // key keeps this slot apart from the other labels in the file.
                val label = e1.i_2.d(-729065221, SlotContent(type, 28), composer)
                val defaultChipSize = e2_2.a
                val colors = AppColors.palette
                // Chip colours come from e2_2.a: a 0.12-alpha tint of the palette primary, plus
                // the primary itself. The trailing 384 and 3832 are flag arguments to t0.v0_2.a.
                t0.v0_2.a(
                    selected, action, label, null, false, null,
                    e2_2.a(q_2.b(0.12f, colors.primary), colors.primary, composer), null, null, composer,
                    384, 3832,
                )
            }
        } else {
            composer.V()
        }
    }

    /**
     * Case 10 emits one chip per option of the FormField in captured1. A chip counts as selected
     * when the set in captured2 contains the option itself.
     */
    @Suppress("UNCHECKED_CAST")
    private fun renderOptionChips(receiver: Any?, rawComposer: Any?, rawChanged: Any?) {
        val field = captured1 as FormField
        val selectedKeys = captured2 as Set<Any?>
        val onToggle = captured3 as Function1<*, *>
        val composer = rawComposer as p_2
        val changed = rawChanged as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // A null options list becomes empty, so such a field renders no chips rather than
            // throwing.
            for (option in field.options.orEmpty()) {
                val selected = selectedKeys.contains(option)
                // Unlike the work-type chips, selectedKeys is part of this change test because
                // ActionLambda variant 12 captures the set along with the callback and option.
                val inputsChanged = composer.h(selectedKeys) or composer.f(option) or composer.f(onToggle)
                var onClick = composer.P()
                if (inputsChanged || onClick === w0.l_2.a) {
                    onClick = ActionLambda(12, selectedKeys, onToggle, option)
                    composer.l0(onClick)
                }
                t0.v0_2.a(
                    selected, onClick as we.a_2,
                    e1.i_2.d(-10068527, OptionLabel(option, 5), composer),
                    null, false, null, null, null, null, composer, 384, 4088,
                )
            }
        } else {
            composer.V()
        }
    }

    /**
     * Case 11 passes the detail response and its edit and delete callbacks straight to
     * WorkPlanDetailContent when the skip check allows.
     */
    private fun renderWorkPlanDetailItem(receiver: Any?, rawComposer: Any?, rawChanged: Any?) {
        val detail = captured1 as WorkPlanDetailResponse
        val onEdit = captured2 as Function1<*, *>
        val onDelete = captured3 as we.a_2
        val composer = rawComposer as p_2
        val changed = rawChanged as Int
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            WorkPlanDetailContent(detail, onEdit, onDelete, composer, 0)
        } else {
            composer.V()
        }
    }

    /**
     * Case 12 renders a UiState of work-plan detail inside the receiver padding. Loading shows a
     * centred indicator, Success shows a list, Error and NetworkError show centred text, Idle
     * shows nothing, and any other subtype throws.
     */
    private fun renderWorkPlanDetailState(receiver: Any?, rawComposer: Any?, rawChanged: Any?) {
        val uiState = captured1 as UiState<*>
        val onEdit = captured2 as Function1<*, *>
        val onDelete = captured3 as we.a_2
        val innerPadding = receiver as l1_2
        val composer = rawComposer as p_2
        var changed = rawChanged as Int
        val center = i1.c_2.o
        // When bits 6 are unset, the padding is tested and 4 or 2 is OR-ed in. Example: changed =
        // 0 and an unchanged padding give 2; 2 and 0x13 = 2, which is not 18, so the block
        // renders. Only changed = 18 after this step takes the composer.V() path.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(innerPadding)) 4 else 2)
        }
        if (composer.S(changed and 1, (changed and 0x13) != 18)) {
            // Each state branch opens with composer.a0 and its own integer and closes with
            // composer.q(false). The branches keep that pairing so every path leaves the same
            // number of open calls.
            if (uiState is UiState.Loading) {
                composer.a0(6092544)
                val paddedModifier =
                    androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c, innerPadding)
                val boxPolicy = c0.q_2.e(center, false)
                val hash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = i1.a_2.c(paddedModifier, composer)
                val nodeFactory = h2.j_2.b
                // Opens a layout node. composer.k(nodeFactory) runs when composer.S is set,
                // otherwise composer.o0(). Then the policy, local map, hash and modifier are
                // written through x_2.B, in the same order as every other node in this file.
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                x_2.B(boxPolicy, composer, h2.j_2.f)
                x_2.B(localMap, composer, h2.j_2.e)
                val setHash = h2.j_2.g
                // The hash is written again only when composer.S is set or the stored value
                // differs from the current hash.
                if (composer.S || composer.P() != hash) {
                    u4.b_2.p(hash, composer, hash, setHash)
                }
                x_2.B(materialized, composer, h2.j_2.d)
                m4_2.a(null, AppColors.palette.primary, 0.0f, 0L, 0, composer, 0, 29)
                composer.q(true)
                composer.q(false)
            } else if (uiState is UiState.Success<*>) {
                composer.a0(6476138)
                val detail = uiState.data as WorkPlanDetailResponse
                val paddedModifier =
                    androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c, innerPadding)
                // detail is compared through composer.h and the callbacks through composer.f.
                // ListContent variant 17 is rebuilt only when one of the three differs or the slot
                // holds the sentinel.
                val inputsChanged = composer.h(detail) or composer.f(onEdit) or composer.f(onDelete)
                var listContent = composer.P()
                if (inputsChanged || listContent === w0.l_2.a) {
                    listContent = ListContent(detail, onEdit, onDelete, 17)
                    composer.l0(listContent)
                }
                lg.h_2.b(paddedModifier, null, null, null, null, null, false, listContent as Function1<*, *>, composer, 0, 254)
                composer.q(false)
            } else if (uiState is UiState.Error) {
                composer.a0(9262883)
                val paddedModifier =
                    androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c, innerPadding)
                val boxPolicy = c0.q_2.e(center, false)
                val hash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = i1.a_2.c(paddedModifier, composer)
                val nodeFactory = h2.j_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                x_2.B(boxPolicy, composer, h2.j_2.f)
                x_2.B(localMap, composer, h2.j_2.e)
                val setHash = h2.j_2.g
                if (composer.S || composer.P() != hash) {
                    u4.b_2.p(hash, composer, hash, setHash)
                }
                x_2.B(materialized, composer, h2.j_2.d)
                composer.a0(-565696149)
                // An empty message falls back to R.string.error_unknown; a non-empty server
                // message is shown as given.
                val text = uiState.message.ifEmpty { a.a_2.M(R.string.error_unknown, composer) }
                composer.q(false)
                m7_2.b(
                    text, null, AppColors.palette.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 131066,
                )
                composer.q(true)
                composer.q(false)
            } else if (uiState is UiState.NetworkError) {
                composer.a0(9687149)
                val paddedModifier =
                    androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c, innerPadding)
                val boxPolicy = c0.q_2.e(center, false)
                val hash = java.lang.Long.hashCode(composer.T)
                val localMap = composer.l()
                val materialized = i1.a_2.c(paddedModifier, composer)
                val nodeFactory = h2.j_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                x_2.B(boxPolicy, composer, h2.j_2.f)
                x_2.B(localMap, composer, h2.j_2.e)
                val setHash = h2.j_2.g
                if (composer.S || composer.P() != hash) {
                    u4.b_2.p(hash, composer, hash, setHash)
                }
                x_2.B(materialized, composer, h2.j_2.d)
                m7_2.b(
                    a.a_2.M(R.string.error_network, composer), null, AppColors.palette.warning, 0L, null, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066,
                )
                composer.q(true)
                composer.q(false)
            } else {
                // Idle opens and closes an empty group. A state that is none of the five known
                // subtypes reaches ag.b_2.d and is thrown.
                if (uiState !is UiState.Idle) {
                    throw ag.b_2.d(415840635, composer, false)
                }
                composer.a0(9997645)
                composer.q(false)
            }
        } else {
            composer.V()
        }
    }

    /**
     * Dispatches on caseId. Cases 0–8 are inline, 9–12 go to the private helpers, and every other
     * value, including 13, takes the clear-selection button branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, rawComposer: Any?, rawChanged: Any?) {
        val emptyModifier = i1.o_2.a
        // Compared by identity against values read from composer.P(). A match means nothing has
        // been stored yet, so the lambda or method reference has to be created and stored with
        // composer.l0.
        val emptySlot = w0.l_2.a
        when (caseId) {
            // Case 0: the AI-control screen body, taking the state holder, the AiControlViewModel
            // and the action-sheet state.
            0 -> {
                val state = captured1 as l2_2<*>
                val viewModel = captured2 as AiControlViewModel
                val actionState = captured3 as y0_2<*>
                val pad = receiver as l1_2
                val composer = rawComposer as p_2
                var changed = rawChanged as Int
                val center = i1.c_2.o
                // Same padding flag step as in renderWorkPlanDetailState: 4 when composer.f(pad)
                // is true, else 2, applied only when bits 6 are clear.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(pad)) 4 else 2)
                }
                // Outer column filling the size inside pad. The node factory and the four setters
                // fetched here are reused by every nested node in this case.
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val paddedModifier = androidx.compose.foundation.layout.a_2.i(fillMaxSize, pad)
                    val arrangementTop = c0.j_2.c
                    val alignStart = i1.c_2.w
                    val columnPolicy = c0.x_2.a(arrangementTop, alignStart, composer, 0)
                    val hash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(paddedModifier, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = h2.j_2.f
                    x_2.B(columnPolicy, composer, setMeasurePolicy)
                    val setLocalMap = h2.j_2.e
                    x_2.B(localMap, composer, setLocalMap)
                    val setHash = h2.j_2.g
                    if (composer.S || composer.P() != hash) {
                        u4.b_2.p(hash, composer, hash, setHash)
                    }
                    val setModifier = h2.j_2.d
                    x_2.B(materialized, composer, setModifier)
                    // Priority is loading first, then a non-null errorMessage, then the full
                    // content. A state that is loading and has an error shows only the indicator.
                    if ((state.value as AiControlUiState).isLoading) {
                        composer.a0(-472638754)
                        val boxPolicy = c0.q_2.e(center, false)
                        val boxHash = java.lang.Long.hashCode(composer.T)
                        val boxLocalMap = composer.l()
                        val boxModifier = i1.a_2.c(fillMaxSize, composer)
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        x_2.B(boxPolicy, composer, setMeasurePolicy)
                        x_2.B(boxLocalMap, composer, setLocalMap)
                        if (composer.S || composer.P() != boxHash) {
                            u4.b_2.p(boxHash, composer, boxHash, setHash)
                        }
                        x_2.B(boxModifier, composer, setModifier)
                        m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        composer.q(true)
                        composer.q(false)
                    } else if ((state.value as AiControlUiState).errorMessage != null) {
                        composer.a0(-472633115)
                        val errorModifier = androidx.compose.foundation.layout.a_2.j(fillMaxSize, 28f)
                        val boxPolicy = c0.q_2.e(center, false)
                        val boxHash = java.lang.Long.hashCode(composer.T)
                        val boxLocalMap = composer.l()
                        val boxModifier = i1.a_2.c(errorModifier, composer)
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        x_2.B(boxPolicy, composer, setMeasurePolicy)
                        x_2.B(boxLocalMap, composer, setLocalMap)
                        if (composer.S || composer.P() != boxHash) {
                            u4.b_2.p(boxHash, composer, boxHash, setHash)
                        }
                        x_2.B(boxModifier, composer, setModifier)
                        // errorMessage is read again from state.value. The ?: "" covers a value
                        // that has turned null since the check above.
                        val errorMessage = (state.value as AiControlUiState).errorMessage
                        m7_2.b(
                            errorMessage ?: "", null, AppColors.palette.textSecondary, 0L, null, null, null, 0L,
                            d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 130554,
                        )
                        composer.q(true)
                        composer.q(false)
                    } else {
                        // Content is a column holding a scrolling inner column plus the bottom bar
                        // outside it, so the bar stays in place while the sections scroll.
                        composer.a0(-472620518)
                        val outerPolicy = c0.x_2.a(arrangementTop, alignStart, composer, 0)
                        val outerHash = java.lang.Long.hashCode(composer.T)
                        val outerLocalMap = composer.l()
                        val outerModifier = i1.a_2.c(fillMaxSize, composer)
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        x_2.B(outerPolicy, composer, setMeasurePolicy)
                        x_2.B(outerLocalMap, composer, setLocalMap)
                        if (composer.S || composer.P() != outerHash) {
                            u4.b_2.p(outerHash, composer, outerHash, setHash)
                        }
                        x_2.B(outerModifier, composer, setModifier)
                        // The scroll modifier is built from a0_2.a applied to emptyModifier,
                        // passed through q0.b_2.k with the value from q0.b_2.i(composer).
                        val scrollModifier = q0.b_2.k(a0_2.a(emptyModifier), q0.b_2.i(composer))
                        val scrollPolicy = c0.x_2.a(arrangementTop, alignStart, composer, 0)
                        val scrollHash = java.lang.Long.hashCode(composer.T)
                        val scrollLocalMap = composer.l()
                        val scrollMaterialized = i1.a_2.c(scrollModifier, composer)
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        x_2.B(scrollPolicy, composer, setMeasurePolicy)
                        x_2.B(scrollLocalMap, composer, setLocalMap)
                        if (composer.S || composer.P() != scrollHash) {
                            u4.b_2.p(scrollHash, composer, scrollHash, setHash)
                        }
                        x_2.B(scrollMaterialized, composer, setModifier)
                        // Sections render in a fixed order: summary, optional notice, settings,
                        // control, then a 16 spacer. Each gets the same state snapshot and view
                        // model.
                        SummarySection(state.value as AiControlUiState, viewModel, composer, 0)
                        val notice = (state.value as AiControlUiState).noticeMessage
                        // The two group keys differ by one between the absent and present notice,
                        // and both paths share the single q(false) that follows.
                        if (notice == null) {
                            composer.a0(-454682302)
                        } else {
                            composer.a0(-454682301)
                            NoticeBanner(notice, composer, 0)
                        }
                        composer.q(false)
                        SettingsSection(state.value as AiControlUiState, viewModel, composer, 0)
                        ControlSection(state.value as AiControlUiState, viewModel, composer, 0)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(emptyModifier, 16f), composer)
                        composer.q(true)
                        // current is read after the scroll column closes; this snapshot is what
                        // BottomActionBar receives.
                        val current = state.value as AiControlUiState
                        // StateAction variant 3 is created only once, when the slot is empty,
                        // because actionState is not part of any change test.
                        var toggleAction = composer.P()
                        if (toggleAction === emptySlot) {
                            toggleAction = StateAction(3, actionState)
                            composer.l0(toggleAction)
                        }
                        val toggle = toggleAction as we.a_2
                        // The discard method reference is rebuilt when the view model instance
                        // changes, so it never calls discard on an old view model.
                        val viewModelChanged = composer.h(viewModel)
                        var discardReference = composer.P()
                        if (viewModelChanged || discardReference === emptySlot) {
                            discardReference = MethodReference(
                                0, viewModel, AiControlViewModel::class.java, "discard", "discard()V", 0, 7,
                            )
                            composer.l0(discardReference)
                        }
                        // The method reference is cast first to KFunction and then to we.a_2 so
                        // the bar can call it as a plain action. The 48 is a flag argument.
                        BottomActionBar(current, toggle, (discardReference as KFunction<*>) as we.a_2, composer, 48)
                        composer.q(true)
                        composer.q(false)
                    }
                    composer.q(true)
                } else {
                    composer.V()
                }
            }

            // Case 1: the CCTV work-plan list, driven by a UiState of List<WorkPlanResponse> held
            // in captured1.
            1 -> {
                val onSelect = captured2 as Function1<*, *>
                val viewModel = captured3 as CctvViewModel
                val state = captured1 as l2_2<*>
                val innerPadding = receiver as l1_2
                val composer = rawComposer as p_2
                var changed = rawChanged as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(innerPadding)) 4 else 2)
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // state.value is read once here. The Success branch reads it again with a
                    // typed cast to get the list.
                    val uiState = state.value as UiState<*>
                    if (uiState is UiState.Loading) {
                        composer.a0(-1708296716)
                        LoadingView(androidx.compose.foundation.layout.a_2.i(emptyModifier, innerPadding), composer, 0, 0)
                        composer.q(false)
                    } else if (uiState is UiState.Success<*>) {
                        composer.a0(-1417477616)
                        val workPlans = (state.value as UiState.Success<List<WorkPlanResponse>>).data
                        if (workPlans.isEmpty()) {
                            composer.a0(-1417373053)
                            // The empty-state vector icon is built once and cached in q0.b_2.b.
                            // Later passes reuse it while that field is non-null.
                            var icon = q0.b_2.b
                            if (icon == null) {
                                val builder = v1.e_2(
                                    "Outlined.VideocamOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96,
                                )
                                val defaultFillType = g0_2.a
                                val brush = k0_2(q_2.b)
                                val path = i0_2(3, false)
                                path.p(9.56f, 8.0f)
                                path.o(-2.0f, -2.0f)
                                path.o(-4.15f, -4.14f)
                                path.n(2.0f, 3.27f)
                                path.n(4.73f, 6.0f)
                                path.n(4.0f, 6.0f)
                                path.j(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                                path.t(10.0f)
                                path.j(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                                path.m(12.0f)
                                path.j(0.21f, 0.0f, 0.39f, -0.08f, 0.55f, -0.18f)
                                path.n(19.73f, 21.0f)
                                path.o(1.41f, -1.41f)
                                path.o(-8.86f, -8.86f)
                                path.n(9.56f, 8.0f)
                                path.h()
                                path.p(5.0f, 16.0f)
                                path.n(5.0f, 8.0f)
                                path.m(1.73f)
                                path.o(8.0f, 8.0f)
                                path.n(5.0f, 16.0f)
                                path.h()
                                path.p(15.0f, 8.0f)
                                path.t(2.61f)
                                path.o(6.0f, 6.0f)
                                path.n(21.0f, 6.5f)
                                path.o(-4.0f, 4.0f)
                                path.n(17.0f, 7.0f)
                                path.j(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                                path.m(-5.61f)
                                path.o(2.0f, 2.0f)
                                path.n(15.0f, 8.0f)
                                path.h()
                                v1.e_2.a(builder, path.b, 0, brush)
                                icon = builder.b()
                                q0.b_2.b = icon
                            }
                            // Empty list: EmptyView gets the cached icon, two fixed strings and
                            // the padded modifier. The 432 is a flag argument.
                            EmptyView(
                                icon, "\uc9c4\ud589 \uc911\uc778 \uc791\uc5c5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4",
                                "\uc791\uc5c5\uc774 \uc2dc\uc791\ub418\uba74 \uc601\uc0c1\uc744 \ubaa8\ub2c8\ud130\ub9c1\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4",
                                androidx.compose.foundation.layout.a_2.i(emptyModifier, innerPadding), composer, 432, 0,
                            )
                            composer.q(false)
                        } else {
                            // Non-empty list: fills the size inside the padding, with 16 content
                            // padding on each side and 12 between items.
                            composer.a0(-1417046561)
                            val listModifier = androidx.compose.foundation.layout.a_2.i(
                                androidx.compose.foundation.layout.c_2.c, innerPadding,
                            )
                            val spacing = 16f
                            val contentPadding = n1_2(spacing, spacing, spacing, spacing)
                            val arrangement = c0.j_2.g(12f)
                            // CctvListContent variant 0 is rebuilt when the list (compared through
                            // composer.h) or onSelect changes.
                            val inputsChanged = composer.h(workPlans) or composer.f(onSelect)
                            var listContent = composer.P()
                            if (inputsChanged || listContent === emptySlot) {
                                listContent = CctvListContent(workPlans, onSelect, 0)
                                composer.l0(listContent)
                            }
                            lg.h_2.b(
                                listModifier, null, contentPadding, arrangement, null, null, false,
                                listContent as Function1<*, *>, composer, 24960, 234,
                            )
                            composer.q(false)
                        }
                        composer.q(false)
                    } else if (uiState is UiState.Error) {
                        composer.a0(-1708262535)
                        val viewModelChanged = composer.h(viewModel)
                        var onRetry = composer.P()
                        if (viewModelChanged || onRetry === emptySlot) {
                            // CctvRetryAction variant 1 serves Error and variant 2 serves
                            // NetworkError. Each is rebuilt only when the view model changes.
                            onRetry = CctvRetryAction(viewModel, 1)
                            composer.l0(onRetry)
                        }
                        ErrorView(
                            "\uc601\uc0c1\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4", null,
                            onRetry as we.a_2, androidx.compose.foundation.layout.a_2.i(emptyModifier, innerPadding),
                            composer, 6, 2,
                        )
                        composer.q(false)
                    } else if (uiState is UiState.NetworkError) {
                        composer.a0(-1708255527)
                        val viewModelChanged = composer.h(viewModel)
                        var onRetry = composer.P()
                        if (viewModelChanged || onRetry === emptySlot) {
                            onRetry = CctvRetryAction(viewModel, 2)
                            composer.l0(onRetry)
                        }
                        ErrorView(
                            "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0\uc744 \ud655\uc778\ud558\uc138\uc694", null,
                            onRetry as we.a_2, androidx.compose.foundation.layout.a_2.i(emptyModifier, innerPadding),
                            composer, 6, 2,
                        )
                        composer.q(false)
                    } else {
                        composer.a0(-1416116065)
                        composer.q(false)
                    }
                } else {
                    composer.V()
                }
            }

            // Case 2: two chat menu items, each wrapping its callback in a ChatMenuAction together
            // with the expanded state.
            2 -> {
                val onFirst = captured1 as we.a_2
                val onSecond = captured2 as we.a_2
                val expanded = captured3 as y0_2<*>
                val composer = rawComposer as p_2
                val changed = rawChanged as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val firstText = ChatMenuItems.firstText
                    // Only the callback is in the change test. The expanded state is taken as
                    // stable once captured.
                    val firstChanged = composer.f(onFirst)
                    var firstAction = composer.P()
                    if (firstChanged || firstAction === emptySlot) {
                        firstAction = ChatMenuAction(0, expanded, onFirst)
                        composer.l0(firstAction)
                    }
                    t0.m.b(firstText, firstAction as we.a_2, null, null, false, null, null, composer, 6, 508)
                    val secondText = ChatMenuItems.secondText
                    val secondChanged = composer.f(onSecond)
                    var secondAction = composer.P()
                    if (secondChanged || secondAction === emptySlot) {
                        secondAction = ChatMenuAction(1, expanded, onSecond)
                        composer.l0(secondAction)
                    }
                    t0.m.b(secondText, secondAction as we.a_2, null, null, false, null, null, composer, 6, 508)
                } else {
                    composer.V()
                }
            }

            // Case 3: one menu item per WorkPlanResponse in the list that captured1 holds.
            3 -> {
                val workPlans = captured1 as l2_2<*>
                val viewModel = captured2 as EchoViewModel
                val expanded = captured3 as y0_2<*>
                val composer = rawComposer as p_2
                val changed = rawChanged as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // An empty list emits no items; the cast assumes every element is a
                    // WorkPlanResponse.
                    for (response in workPlans.value as List<WorkPlanResponse>) {
                        val label = e1.i_2.d(-600164059, SlotContent(response, 6), composer)
                        // ActionLambda variant 7 binds the view model, the response and the
                        // expanded state. It is rebuilt when the view model or the response
                        // changes.
                        val inputsChanged = composer.h(viewModel) or composer.h(response)
                        var onClick = composer.P()
                        if (inputsChanged || onClick === emptySlot) {
                            onClick = ActionLambda(viewModel, response, expanded, 7)
                            composer.l0(onClick)
                        }
                        t0.m.b(label, onClick as we.a_2, null, null, false, null, null, composer, 6, 508)
                    }
                } else {
                    composer.V()
                }
            }

            // Case 4: home top-bar content. It shows an optional title column, then an action icon
            // button and a menu icon button.
            4 -> {
                val onAction = captured2 as we.a_2
                val headerState = captured1 as l2_2<*>
                val menuState = captured3 as y0_2<*>
                val composer = rawComposer as p_2
                val changed = rawChanged as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The whole title column, and the 8 spacer after it, is skipped when the title
                    // is blank. For example, a title of " " renders only the two buttons.
                    if (!(headerState.value as HomeHeaderState).title.isBlank()) {
                        composer.a0(648918531)
                        val alignCenter = i1.c_2.y
                        val columnPolicy = c0.x_2.a(c0.j_2.c, alignCenter, composer, 48)
                        val hash = java.lang.Long.hashCode(composer.T)
                        val localMap = composer.l()
                        val materialized = i1.a_2.c(emptyModifier, composer)
                        val nodeFactory = h2.j_2.b
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        x_2.B(columnPolicy, composer, h2.j_2.f)
                        x_2.B(localMap, composer, h2.j_2.e)
                        val setHash = h2.j_2.g
                        if (composer.S || composer.P() != hash) {
                            u4.b_2.p(hash, composer, hash, setHash)
                        }
                        x_2.B(materialized, composer, h2.j_2.d)
                        val title = (headerState.value as HomeHeaderState).title
                        val typography = s7_2.a
                        val titleStyle = (composer.j(typography) as r7_2).i
                        val semiBold = t_2.r
                        val colors = AppColors.palette
                        m7_2.b(
                            title, null, colors.onPrimary, 0L, null, semiBold, null, 0L, null, 0L, 0, false, 0, 0,
                            titleStyle, composer, 196608, 0, 65498,
                        )
                        // A subtitle needs both a non-blank title and a non-blank subtitle. It is
                        // drawn in onPrimary at 0.8 alpha.
                        if (!(headerState.value as HomeHeaderState).subtitle.isBlank()) {
                            composer.a0(50883122)
                            val subtitle = (headerState.value as HomeHeaderState).subtitle
                            val subtitleStyle = (composer.j(typography) as r7_2).o
                            m7_2.b(
                                subtitle, null, q_2.b(0.8f, colors.onPrimary), 0L, null, null, null, 0L, null, 0L, 0,
                                false, 0, 0, subtitleStyle, composer, 0, 0, 65530,
                            )
                        } else {
                            composer.a0(33699636)
                        }
                        composer.q(false)
                        composer.q(true)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.o(emptyModifier, 8f), composer)
                    } else {
                        composer.a0(632157637)
                    }
                    composer.q(false)
                    // The action button calls onAction directly, so no lambda is cached for it.
                    q4_2.i(onAction, null, false, null, HomeTopBarIcons.actionIcon, composer, 196608, 30)
                    // StateAction variant 26 over menuState is created once and never rebuilt,
                    // since menuState is not tested for change.
                    var menuToggle = composer.P()
                    if (menuToggle === emptySlot) {
                        menuToggle = StateAction(26, menuState)
                        composer.l0(menuToggle)
                    }
                    q4_2.i(menuToggle as we.a_2, null, false, null, HomeTopBarIcons.menuIcon, composer, 196614, 30)
                } else {
                    composer.V()
                }
            }

            // Case 5: an InstructionCard whose open callback is StateAction variant 29 over the
            // dialog state. That callback is created once, when the slot is empty.
            5 -> {
                val instruction = captured1 as Instruction
                val viewModel = captured2 as InstructionViewModel
                val dialogState = captured3 as y0_2<*>
                val composer = rawComposer as p_2
                val changed = rawChanged as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    var onOpen = composer.P()
                    if (onOpen === emptySlot) {
                        onOpen = StateAction(29, dialogState)
                        composer.l0(onOpen)
                    }
                    InstructionCard(instruction, viewModel, onOpen as we.a_2, composer, 384)
                } else {
                    composer.V()
                }
            }

            // Case 6: a labelled text input for one LabField. Its value is looked up in the values
            // map, and edits go to the two-argument callback in captured3.
            6 -> {
                val field = captured1 as LabField
                val values = captured2 as Map<Any?, Any?>
                val onValueChange = captured3 as we.o_2
                val composer = rawComposer as p_2
                val changed = rawChanged as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val horizontal = 16f
                    // Padding is 16 on both sides, 20 on top and 8 at the bottom. The label, a 6
                    // spacer and the full-width input stack inside it.
                    val itemModifier = androidx.compose.foundation.layout.a_2.m(emptyModifier, horizontal, 20f, horizontal, 8f)
                    val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val hash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(itemModifier, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    x_2.B(columnPolicy, composer, h2.j_2.f)
                    x_2.B(localMap, composer, h2.j_2.e)
                    val setHash = h2.j_2.g
                    if (composer.S || composer.P() != hash) {
                        u4.b_2.p(hash, composer, hash, setHash)
                    }
                    x_2.B(materialized, composer, h2.j_2.d)
                    val label = field.label
                    val labelStyle = (composer.j(s7_2.a) as r7_2).m
                    m7_2.b(
                        label, null, AppColors.palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, labelStyle, composer, 0, 0, 65530,
                    )
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(emptyModifier, 6f), composer)
                    // A missing key shows an empty field. The map holds Any? values, so a
                    // non-String entry fails this cast.
                    val stored = values[field.key] as String?
                    val value = stored ?: ""
                    // ArgumentLambda variant 9 binds the callback and the field, so the callback
                    // can be told which field changed. It is rebuilt when either one changes.
                    val inputsChanged = composer.f(onValueChange) or composer.f(field)
                    var onChange = composer.P()
                    if (inputsChanged || onChange === emptySlot) {
                        onChange = ArgumentLambda(9, onValueChange, field)
                        composer.l0(onChange)
                    }
                    // The input spans the full width through c_2.c with 1.0f. The remaining
                    // arguments are the defaults and flags expected by d4_2.a.
                    d4_2.a(
                        value, onChange as Function1<*, *>, androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f),
                        false, false, null, null, null, null, null, null, null, false, null, null, null, false, 0, 2,
                        null, null, composer, 384, 805306368, 7864312,
                    )
                    composer.q(true)
                } else {
                    composer.V()
                }
            }

            // Case 7: a titled card. A full-width column padded by 16 and spaced 12 holds a header
            // row, then the caller content in captured1.
            7 -> {
                val content = captured1 as e1.c_2
                val badge = captured2 as String?
                val title = captured3 as String
                val composer = rawComposer as p_2
                val changed = rawChanged as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val cardModifier = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.layout.c_2.c(emptyModifier, 1.0f), 16f,
                    )
                    // The 12 spacing and start alignment go to c0.x_2.a with flag 6. The header
                    // row below uses 8 spacing with centred vertical alignment.
                    val columnPolicy = c0.x_2.a(c0.j_2.g(12f), i1.c_2.w, composer, 6)
                    val hash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(cardModifier, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = h2.j_2.f
                    x_2.B(columnPolicy, composer, setMeasurePolicy)
                    val setLocalMap = h2.j_2.e
                    x_2.B(localMap, composer, setLocalMap)
                    val setHash = h2.j_2.g
                    if (composer.S || composer.P() != hash) {
                        u4.b_2.p(hash, composer, hash, setHash)
                    }
                    val setModifier = h2.j_2.d
                    x_2.B(materialized, composer, setModifier)
                    val centerVertically = i1.c_2.u
                    // The row policy comes from s1_2.a with flag 54; its children are the optional
                    // badge and the title.
                    val rowPolicy = s1_2.a(c0.j_2.g(8f), centerVertically, composer, 54)
                    val rowHash = java.lang.Long.hashCode(composer.T)
                    val rowLocalMap = composer.l()
                    val rowModifier = i1.a_2.c(emptyModifier, composer)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    x_2.B(rowPolicy, composer, setMeasurePolicy)
                    x_2.B(rowLocalMap, composer, setLocalMap)
                    if (composer.S || composer.P() != rowHash) {
                        u4.b_2.p(rowHash, composer, rowHash, setHash)
                    }
                    x_2.B(rowModifier, composer, setModifier)
                    // A null badge opens and closes an empty group, so only the title shows in the
                    // row.
                    if (badge == null) {
                        composer.a0(81544870)
                        composer.q(false)
                    } else {
                        composer.a0(81544871)
                        // The badge box is 22 in size, clipped with j0.e_2.a(7f) and filled with
                        // the palette accent colour. It centres the badge text.
                        val clipped = a.a_2.f(androidx.compose.foundation.layout.c_2.k(emptyModifier, 22f), j0.e_2.a(7f))
                        val colors = AppColors.palette
                        val badgeModifier = androidx.compose.foundation.a_2.a(clipped, colors.accent, f0_2.a)
                        val boxPolicy = c0.q_2.e(i1.c_2.o, false)
                        val boxHash = java.lang.Long.hashCode(composer.T)
                        val boxLocalMap = composer.l()
                        val boxModifier = i1.a_2.c(badgeModifier, composer)
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        x_2.B(boxPolicy, composer, setMeasurePolicy)
                        x_2.B(boxLocalMap, composer, setLocalMap)
                        if (composer.S || composer.P() != boxHash) {
                            u4.b_2.p(boxHash, composer, boxHash, setHash)
                        }
                        x_2.B(boxModifier, composer, setModifier)
                        // Badge text uses size value 12 passed through c8.a0_2.B, while the title
                        // uses 14, both semi-bold.
                        val badgeSize = c8.a0_2.B(12)
                        val semiBold = t_2.r
                        m7_2.b(
                            badge, null, colors.onAccent, badgeSize, null, semiBold, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 199680, 0, 131026,
                        )
                        composer.q(true)
                        composer.q(false)
                    }
                    val titleSize = c8.a0_2.B(14)
                    val semiBold = t_2.r
                    m7_2.b(
                        title, null, AppColors.palette.textPrimary, titleSize, null, semiBold, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 199680, 0, 131026,
                    )
                    // Closes the header row before the content runs, so the caller content stacks
                    // under the header in the column rather than inside the row.
                    composer.q(true)
                    // The caller content gets the same composer and a changed value of 0.
                    content.invoke(composer, 0)
                    composer.q(true)
                } else {
                    composer.V()
                }
            }

            // Case 8: the project list. Loading, Unavailable, Failed and empty Loaded states go
            // through ProjectStateContainer; a non-empty Loaded state renders the list.
            8 -> {
                val onOpenProject = captured2 as we.o_2
                val state = captured1 as l2_2<*>
                val viewModel = captured3 as ProjectViewModel
                val pad = receiver as l1_2
                val composer = rawComposer as p_2
                var changed = rawChanged as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(pad)) 4 else 2)
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val value = state.value as ProjectListState
                    if (value is ProjectListLoading) {
                        composer.a0(1900814129)
                        // The flag keeps the padding bits and adds 0x30. For example, changed = 4
                        // gives (4 and 0xe) or 0x30 = 52.
                        ProjectStateContainer(pad, projectLoadingContent, composer, (changed and 0xe) or 0x30)
                        composer.q(false)
                    } else if (value is ProjectListUnavailable) {
                        composer.a0(1900818291)
                        ProjectStateContainer(
                            pad, e1.i_2.d(-1019477059, SlotContent(viewModel, 15), composer), composer,
                            (changed and 0xe) or 0x30,
                        )
                        composer.q(false)
                    } else if (value is ProjectListFailed) {
                        composer.a0(1900824406)
                        ProjectStateContainer(
                            pad, e1.i_2.d(471091646, LabContent(6, value, viewModel), composer), composer,
                            (changed and 0xe) or 0x30,
                        )
                        composer.q(false)
                    } else {
                        // Any subtype that is not one of the four handled above is thrown through
                        // ag.b_2.d.
                        if (value !is ProjectListLoaded) {
                            throw ag.b_2.d(1900815393, composer, false)
                        }
                        // Loaded opens an outer group here, and each inner branch must close it
                        // too.
                        composer.a0(-1203711733)
                        // The empty branch closes the inner and outer groups back to back; the
                        // non-empty branch closes the inner group at once and the outer one after
                        // the list.
                        if (value.projects.isEmpty()) {
                            composer.a0(-1203778135)
                            ProjectStateContainer(pad, projectEmptyContent, composer, (changed and 0xe) or 0x30)
                            composer.q(false)
                            composer.q(false)
                        } else {
                            // The list fills the size inside pad, with padding of 16 on the sides,
                            // 12 on top and 24 at the bottom, and 10 between items.
                            composer.a0(-1209205894)
                            composer.q(false)
                            val listModifier = androidx.compose.foundation.layout.a_2.i(
                                androidx.compose.foundation.layout.c_2.c, pad,
                            )
                            val horizontal = 16f
                            val contentPadding = n1_2(horizontal, 12f, horizontal, 24f)
                            val arrangement = c0.j_2.g(10f)
                            // ArgumentLambda variant 13 binds the loaded state and the open
                            // callback. It is rebuilt when the state (compared through composer.h)
                            // or the callback changes.
                            val inputsChanged = composer.h(value) or composer.f(onOpenProject)
                            var listContent = composer.P()
                            if (inputsChanged || listContent === emptySlot) {
                                listContent = ArgumentLambda(13, value, onOpenProject)
                                composer.l0(listContent)
                            }
                            lg.h_2.b(
                                listModifier, null, contentPadding, arrangement, null, null, false,
                                listContent as Function1<*, *>, composer, 24576, 234,
                            )
                            composer.q(false)
                        }
                    }
                } else {
                    composer.V()
                }
            }

            // Cases 9 to 12 read the same captured slots through the helpers, each with its own
            // casts.
            9 -> renderWorkTypeChips(receiver, rawComposer, rawChanged)
            10 -> renderOptionChips(receiver, rawComposer, rawChanged)
            11 -> renderWorkPlanDetailItem(receiver, rawComposer, rawChanged)
            12 -> renderWorkPlanDetailState(receiver, rawComposer, rawChanged)
            else -> {
                // Reached by caseId 13 and by any unlisted value. Both read onClear from
                // captured1, secondState from captured2 and firstState from captured3.
                val onClear = captured1 as Function1<*, *>
                val firstState = captured3 as y0_2<*>
                val secondState = captured2 as y0_2<*>
                val composer = rawComposer as p_2
                val changed = rawChanged as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // ActionLambda variant 18 binds onClear and both states. Only onClear is in
                    // the change test, so the two states are kept as first captured.
                    val clearChanged = composer.f(onClear)
                    var onClick = composer.P()
                    if (clearChanged || onClick === emptySlot) {
                        onClick = ActionLambda(onClear, firstState, secondState, 18)
                        composer.l0(onClick)
                    }
                    // The button has a fixed label, with 438 as its flag argument.
                    TextActionButton("\uc120\ud0dd \ud574\uc81c", null, false, onClick as we.a_2, composer, 438)
                } else {
                    composer.V()
                }
            }
        }
    }
}
