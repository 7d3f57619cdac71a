/*
 * Routes one composable callback to many screen bodies by an integer [kind]: the three captured
 * objects are cast to the types that branch needs, then handed to a screen function or used to
 * build a button, top bar or form in place. The host calls invoke with the composer as the first
 * argument. In the branches that read it, the second argument is a changed-flags Int. Branches
 * that build content themselves first test those flags through composer.S and otherwise call
 * composer.V. They rebuild click lambdas only when a watched capture changed or the slot read back
 * is the empty marker, and every branch returns the same unit value.
 */
package com.jaldatro.safetyai_android.feature.aicontrol

import androidx.lifecycle.x0_2

import c0.s1_2

import com.jaldatro.safetyai_android.app.ClickLambda
import com.jaldatro.safetyai_android.app.TopBarTitleLambda
import com.jaldatro.safetyai_android.core.auth.BackButtonLambda
import com.jaldatro.safetyai_android.feature.approval.StateTextLambda
import com.jaldatro.safetyai_android.feature.approval.SubmitLambda
import com.jaldatro.safetyai_android.feature.approval.TextChangeLambda
import com.jaldatro.safetyai_android.feature.auth.AuthScreen
import com.jaldatro.safetyai_android.feature.auth.AuthUiState
import com.jaldatro.safetyai_android.feature.cctv.CameraGrid
import com.jaldatro.safetyai_android.feature.cctv.CctvScreen
import com.jaldatro.safetyai_android.feature.cctv.CctvUiState
import com.jaldatro.safetyai_android.feature.chat.ChatComposables
import com.jaldatro.safetyai_android.feature.chat.ChatItem
import com.jaldatro.safetyai_android.feature.chat.ChatViewModel
import com.jaldatro.safetyai_android.feature.edu.EduScreen
import com.jaldatro.safetyai_android.feature.edu.EduUiState
import com.jaldatro.safetyai_android.feature.event.EventDetail
import com.jaldatro.safetyai_android.feature.event.EventScreen
import com.jaldatro.safetyai_android.feature.event.EventUiState
import com.jaldatro.safetyai_android.feature.home.HomeScreen
import com.jaldatro.safetyai_android.feature.home.HomeUiState
import com.jaldatro.safetyai_android.feature.lab.LabListState
import com.jaldatro.safetyai_android.feature.lab.LabLoadError
import com.jaldatro.safetyai_android.feature.lab.LabMemberState
import com.jaldatro.safetyai_android.feature.lab.LabMemberViewModel
import com.jaldatro.safetyai_android.feature.lab.LabScreen
import com.jaldatro.safetyai_android.feature.lab.LabSectionState
import com.jaldatro.safetyai_android.feature.lab.LabUiState
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.RetryLambda
import com.jaldatro.safetyai_android.feature.lab.SelectLambda
import com.jaldatro.safetyai_android.feature.lab.StateToggleLambda
import com.jaldatro.safetyai_android.feature.lab.draft.DraftPreview
import com.jaldatro.safetyai_android.feature.lab.draft.DraftScreen
import com.jaldatro.safetyai_android.feature.lab.draft.DraftUiState
import com.jaldatro.safetyai_android.feature.lab.project.ProjectActionsLambda
import com.jaldatro.safetyai_android.feature.lab.project.ProjectBackLambda
import com.jaldatro.safetyai_android.feature.lab.project.ProjectDetailUiState
import com.jaldatro.safetyai_android.feature.lab.project.ProjectEditState
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListUiState
import com.jaldatro.safetyai_android.feature.lab.project.ProjectScreen
import com.jaldatro.safetyai_android.feature.lab.project.ProjectTitleLambda
import com.jaldatro.safetyai_android.feature.lab.project.ProjectViewModel
import com.jaldatro.safetyai_android.feature.settings.SettingsScreen
import com.jaldatro.safetyai_android.feature.settings.SettingsUiState
import com.jaldatro.safetyai_android.feature.tbm.TbmScreen

import he.s_2

import i1.r_2

import app.ui.d4_2
import app.ui.m7_2
import app.ui.q4_2
import app.ui.q7_2
import app.ui.r7_2
import app.ui.s7_2
import app.ui.u_2

import w0.l2_2
import w0.p_2
import w0.x_2
import w0.y0_2

/**
 * Composable lambda bodies of several screens, selected by [kind];
 * each is invoked with the composer and the changed flags.
 */
class LambdaRouter(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : we.o_2 {

    /**
     * Accepts a flags Int and discards it; only the three captures and kind reach the primary
     * constructor, so the value a caller passes for flags has no effect on invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, kind: Int) : this(
        first = first,
        second = second,
        third = third,
        kind = kind,
    )

    /**
     * Takes the third capture before the second, so a call site lists them as first, third,
     * second; flags is dropped here as well.
     */
    constructor(
        first: Any?,
        third: Any?,
        second: we.a_2?,
        flags: Int,
        kind: Int,
    ) : this(
        first = first,
        second = second,
        third = third,
        kind = kind,
    )

    /**
     * Narrows the captures: third must be a y0_2 and second a we.a_2, both nullable, while kind is
     * passed through unchanged.
     */
    constructor(
        first: Any?,
        third: y0_2<*>?,
        second: we.a_2?,
        kind: Int,
    ) : this(
        first = first,
        second = second,
        third = third,
        kind = kind,
    )

    /**
     * Puts the second capture first in the parameter list, followed by first and then third; flags
     * is again dropped.
     */
    constructor(
        second: we.a_2?,
        first: he.c_2?,
        third: x0_2?,
        flags: Int,
        kind: Int,
    ) : this(
        first = first,
        second = second,
        third = third,
        kind = kind,
    )

    /**
     * Fixes kind at 13, so an instance built this way always takes the branch that uses first,
     * second and third as top-bar inputs.
     */
    constructor(second: we.a_2?, first: y0_2<*>?, third: y0_2<*>?) : this(
        first = first,
        second = second,
        third = third,
        kind = 13,
    )

    /**
     * o1 is cast to the composer in every branch. o2 is read as an Int of changed flags only by
     * branches 1, 7, 8, 13, 15, 16, 17, 18, 25, 27 and 28; the others ignore it. A capture of the
     * wrong type, or a null where a non-null type is expected, fails at its cast.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // Marker compared by identity (===) with what composer.P() returns; a match is treated
        // like a changed input and leads to a fresh lambda being built and passed to composer.l0.
        val empty = w0.l_2.a
        // Returned after every branch, so callers receive the same object whatever kind ran,
        // including when composer.V was called instead of emitting content.
        val unit = s_2.a
        // Each number from 0 to 28 has its own branch; any other value, negative ones included,
        // falls through to the TbmScreen branch at the end.
        when (kind) {
            // Delegates to AiControlScreen.content with the state and the two callbacks in capture
            // order; x_2.E receives 49 here, while other delegating branches use 1 or 385.
            0 -> {
                val state = first as AiControlUiState
                val onFirst = second as we.a_2
                val onSecond = third as we.a_2
                val composer = o1 as p_2
                AiControlScreen.content(state, onFirst, onSecond, composer, x_2.E(49))
            }

            1 -> {
                val onSubmit = first as Function1<*, *>
                val input = second as y0_2<*>
                val label = third as String
                val composer = o1 as p_2
                val changed = o2 as Int
                // The flags test passes bit 0, and whether the low two bits differ from 2. For
                // changed = 3 it passes (1, true), and for changed = 2 it passes (0, false). For
                // changed = 6 it also passes (0, false), because 6 and 3 is 2. When composer.S
                // returns false the branch emits nothing and calls composer.V instead; later
                // branches use the same test.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // composer.f(onSubmit) is the only change check, so a new input state alone
                    // does not rebuild the click lambda; the existing SubmitLambda keeps the input
                    // it captured until onSubmit changes or the empty marker comes back.
                    val submitChanged = composer.f(onSubmit)
                    var onClick = composer.P()
                    if (submitChanged || onClick === empty) {
                        onClick = SubmitLambda(0, onSubmit, input)
                        composer.l0(onClick)
                    }
                    // Enabled only while the input is not blank
                    q4_2.m(
                        onClick as we.a_2, null, !ef.h_2.j0(input.value as String), null, null, null,
                        e1.i_2.d(1433342952, b3.a_2(3, label, input), composer), composer, 805306368, 506
                    )
                } else {
                    composer.V()
                }
            }

            // Passes the captures to AuthScreen.content in first, second, third order without
            // reading the flags argument.
            2 -> {
                val onChange = first as Function1<*, *>
                val content = second as we.o_2
                val state = third as AuthUiState
                val composer = o1 as p_2
                AuthScreen.content(onChange, content, state, composer, x_2.E(1))
            }

            // CameraGrid.content receives the list, modifier and selection callback as given;
            // x_2.E gets 385, the same value used by the camera detail, event detail and TBM
            // branches.
            3 -> {
                val cameras = first as List<*>
                val modifier = second as r_2
                val onSelect = third as Function1<*, *>
                val composer = o1 as p_2
                CameraGrid.content(cameras, modifier, onSelect, composer, x_2.E(385))
            }

            4 -> {
                val onSelect = first as Function1<*, *>
                val onBack = second as we.a_2
                val state = third as CctvUiState
                val composer = o1 as p_2
                CctvScreen.content(onSelect, onBack, state, composer, x_2.E(1))
            }

            // Reads third before second: the title is the third capture and onBack the second, and
            // they go to cameraDetail as camera, title, onBack.
            5 -> {
                val camera = first as mc.g_2
                val title = third as String
                val onBack = second as we.a_2
                val composer = o1 as p_2
                CctvScreen.cameraDetail(camera, title, onBack, composer, x_2.E(385))
            }

            // cameraView gets the camera id string, the back callback and the whole CctvUiState.
            6 -> {
                val cameraId = first as String
                val onBack = second as we.a_2
                val state = third as CctvUiState
                val composer = o1 as p_2
                CctvScreen.cameraView(cameraId, onBack, state, composer, x_2.E(1))
            }

            7 -> {
                val viewModel = first as ChatViewModel
                val item = second as ChatItem
                val state = third as y0_2<*>
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Only viewModel and item are change-checked; the y0_2 state captured in the
                    // ClickLambda is not, so a new state object with the same viewModel and item
                    // keeps the earlier lambda.
                    val argsChanged = composer.h(viewModel) or composer.h(item)
                    var onClick = composer.P()
                    if (argsChanged || onClick === empty) {
                        // ClickLambda takes tag 5 here; branch 17 builds the same class with tag 8
                        // and lab member captures.
                        onClick = ClickLambda(viewModel, item, state, 5)
                        composer.l0(onClick)
                    }
                    // The third argument is fixed at false, unlike branch 1 where that slot holds
                    // the non-blank test; the label comes from ChatComposables.buttonLabel.
                    q4_2.m(onClick as we.a_2, null, false, null, null, null, ChatComposables.buttonLabel, composer, 805306368, 510)
                } else {
                    composer.V()
                }
            }

            8 -> {
                val titleSlot = first as we.o_2
                val titleState = third as l2_2<*>
                val onBack = second as we.a_2
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Title and back button are each wrapped by e1.i_2.d with a fixed integer key
                    // before going to u_2.b; branch 18 repeats this layout with its own keys and
                    // lambda tags.
                    val title = e1.i_2.d(-1367951568, TopBarTitleLambda(9, titleSlot, titleState), composer)
                    val backButton = e1.i_2.d(-2088870990, BackButtonLambda(onBack, 7, 0.toByte()), composer)
                    // The container colour is colors.a, colors.c fills the next two colour slots
                    // of q7_2.b, and the fourth slot is 0L.
                    val colors = od.c_2.a
                    val contentColor = colors.c
                    u_2.b(
                        title, null, backButton, null, 0.0f, null,
                        q7_2.b(colors.a, contentColor, contentColor, 0L, composer, 18), composer, 390, 186
                    )
                } else {
                    composer.V()
                }
            }

            // Here second (onBack) is read before first (onSelect), and they are passed to
            // EduScreen.content in that order.
            9 -> {
                val onBack = second as we.a_2
                val onSelect = first as Function1<*, *>
                val state = third as EduUiState
                val composer = o1 as p_2
                EduScreen.content(onBack, onSelect, state, composer, x_2.E(1))
            }

            // EventScreen.content gets the event id, the back callback and the state.
            10 -> {
                val eventId = first as String
                val onBack = second as we.a_2
                val state = third as EventUiState
                val composer = o1 as p_2
                EventScreen.content(eventId, onBack, state, composer, x_2.E(1))
            }

            // The details map is passed with its title; the Map<*, *> cast does not check key or
            // value types.
            11 -> {
                val title = first as String
                val details = second as Map<*, *>
                val modifier = third as r_2
                val composer = o1 as p_2
                EventDetail.content(title, details, modifier, composer, x_2.E(385))
            }

            // Same shape as branch 0 but for HomeScreen, with x_2.E(1) instead of 49.
            12 -> {
                val state = first as HomeUiState
                val onFirst = second as we.a_2
                val onSecond = third as we.a_2
                val composer = o1 as p_2
                HomeScreen.content(state, onFirst, onSecond, composer, x_2.E(1))
            }

            13 -> {
                val onBack = second as we.a_2
                val titleState = first as l2_2<*>
                val menuState = third as y0_2<*>
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The actions slot is a TripleCaptureLambda holding onBack, the title state
                    // and the menu state with tag 4; the title comes from HomeScreen.title and no
                    // back-button slot is filled.
                    val actions = e1.i_2.d(-41066659, TripleCaptureLambda(onBack, titleState, menuState, 4), composer)
                    // Only the container colour is set; the other three colour slots are 0L.
                    val colors = q7_2.b(od.c_2.a.a, 0L, 0L, 0L, composer, 30)
                    u_2.b(HomeScreen.title, null, null, actions, 0.0f, null, colors, composer, 3078, 182)
                } else {
                    composer.V()
                }
            }

            // LabScreen.labContent gets the state first and then the two callbacks.
            14 -> {
                val state = first as LabUiState
                val onBack = second as we.a_2
                val onSelect = third as Function1<*, *>
                val composer = o1 as p_2
                LabScreen.labContent(state, onBack, onSelect, composer, x_2.E(1))
            }

            15 -> {
                val error = first as LabLoadError
                val viewModel = second as LabViewModel
                val documentId = third as String
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val message = error.message
                    // The RetryLambda is rebuilt when either the view model or the document id
                    // changes, so it holds the current documentId after either capture changes.
                    val argsChanged = composer.h(viewModel) or composer.f(documentId)
                    var onRetry = composer.P()
                    if (argsChanged || onRetry === empty) {
                        onRetry = RetryLambda(viewModel, documentId, 1)
                        composer.l0(onRetry)
                    }
                    // The fixed heading literal, the error's message and the retry callback go to
                    // errorState together with 6 and 0.
                    LabScreen.errorState(
                        "\ubb38\uc11c\ub97c \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
                        message, onRetry as we.a_2, composer, 6, 0
                    )
                } else {
                    composer.V()
                }
            }

            16 -> {
                // Builds a column of tappable member rows, then a text field bound to input. The
                // loop treats every element of members as a String.
                val members = first as List<*>
                val onSelect = second as Function1<*, *>
                val input = third as y0_2<*>
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Column layout node
                    val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val modifier = i1.o_2.a
                    val columnModifier = i1.a_2.c(modifier, composer)
                    val columnFactory = h2.j_2.b
                    // composer.e0 comes first, then composer.S picks between k, which receives the
                    // factory, and o0. Each row below repeats this sequence.
                    composer.e0()
                    if (composer.S) {
                        composer.k(columnFactory)
                    } else {
                        composer.o0()
                    }
                    x_2.B(columnPolicy, composer, h2.j_2.f)
                    x_2.B(columnLocals, composer, h2.j_2.e)
                    val setColumnHash = h2.j_2.g
                    // The hash goes through u4.b_2.p when composer.S is true or composer.P()
                    // returns a value other than columnHash; an equal value leaves it untouched.
                    if (composer.S || composer.P() != columnHash) {
                        u4.b_2.p(columnHash, composer, columnHash, setColumnHash)
                    }
                    x_2.B(columnModifier, composer, h2.j_2.d)
                    // With an empty list the header, spacer and rows are left out and only a0 with
                    // a different key followed by q(false) is emitted, so the text-field label
                    // follows directly.
                    if (!members.isEmpty()) {
                        composer.a0(2043515643)
                        val headerStyle = (composer.j(s7_2.a) as r7_2).n
                        m7_2.b(
                            "\uc5f0\uad6c\uc2e4 \uad6c\uc131\uc6d0", null, od.c_2.a.I, 0L, null, null, null, 0L,
                            null, 0L, 0, false, 0, 0, headerStyle, composer, 6, 0, 65530
                        )
                        // A spacer of 4 separates the header from the first row; the same call
                        // appears again before the text field.
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 4f), composer)
                        composer.a0(-349712999)
                        // Each member becomes a full-width row clipped with a corner of 6 and made
                        // clickable, and its SelectLambda captures the member and onSelect.
                        for (member in members as List<String>) {
                            val rowWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                            val corner = 6f
                            val clipped = a.a_2.f(rowWidth, j0.e_2.a(corner))
                            // The change test includes the member text itself, so a different
                            // member at this row rebuilds its SelectLambda.
                            val selectChanged = composer.f(onSelect) or composer.f(member)
                            var onClick = composer.P()
                            if (selectChanged || onClick === empty) {
                                onClick = SelectLambda(0, member, onSelect)
                                composer.l0(onClick)
                            }
                            // corner (6f) is reused as the second argument of a_2.k, with 12 as
                            // the third.
                            val rowModifier = androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.a_2.d(7, clipped, null, onClick as we.a_2, false), corner, 12
                            )
                            // Row layout node for one member
                            val verticalAlignment = i1.c_2.u
                            // The row's policy is built from s1_2.a with vertical alignment
                            // i1.c_2.u and 48, and the node steps that follow mirror those of the
                            // column.
                            val rowPolicy = s1_2.a(c0.j_2.a, verticalAlignment, composer, 48)
                            val rowHash = composer.T.hashCode()
                            val rowLocals = composer.l()
                            val materializedRow = i1.a_2.c(rowModifier, composer)
                            val rowFactory = h2.j_2.b
                            composer.e0()
                            if (composer.S) {
                                composer.k(rowFactory)
                            } else {
                                composer.o0()
                            }
                            x_2.B(rowPolicy, composer, h2.j_2.f)
                            x_2.B(rowLocals, composer, h2.j_2.e)
                            val setRowHash = h2.j_2.g
                            if (composer.S || composer.P() != rowHash) {
                                u4.b_2.p(rowHash, composer, rowHash, setRowHash)
                            }
                            x_2.B(materializedRow, composer, h2.j_2.d)
                            m7_2.b(
                                member, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                (composer.j(s7_2.a) as r7_2).j, composer, 0, 0, 65534
                            )
                            // composer.q(true) follows each row's text; q4_2.e is then called
                            // after every row, the last one included.
                            composer.q(true)
                            q4_2.e(null, 0.0f, od.c_2.a.F, composer, 0)
                        }
                        composer.q(false)
                        // After the rows, ag.b_2.v receives the base modifier, 14 and false.
                        ag.b_2.v(modifier, 14, composer, false)
                    } else {
                        composer.a0(2023218300)
                        composer.q(false)
                    }
                    // This second label and the text field are emitted whether or not members is
                    // empty.
                    val labelStyle = (composer.j(s7_2.a) as r7_2).n
                    m7_2.b(
                        "\uc9c1\uc811 \uc785\ub825", null, od.c_2.a.I, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, labelStyle, composer, 6, 0, 65530
                    )
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 4f), composer)
                    // The field shows input.value cast to String, so a null value fails at this
                    // cast.
                    val value = input.value as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    // No change test guards this lambda: it is built only when composer.P()
                    // returns the empty marker, so it keeps the input captured at that point.
                    var onValueChange = composer.P()
                    if (onValueChange === empty) {
                        onValueChange = TextChangeLambda(14, input)
                        composer.l0(onValueChange)
                    }
                    // The field takes its full width from fieldModifier and its label from
                    // LabScreen.inputLabel.
                    d4_2.a(
                        value, onValueChange as Function1<*, *>, fieldModifier, false, false, null, null,
                        LabScreen.inputLabel, null, null, null, null, false, null,
                        null, null, true, 0, 0, null, null, composer, 12583344, 12582912, 8257400
                    )
                    // composer.q(true) here mirrors the call that follows each row, this time
                    // after the column's content.
                    composer.q(true)
                } else {
                    composer.V()
                }
            }

            17 -> {
                val viewModel = first as LabMemberViewModel
                val memberState = second as LabMemberState
                val state = third as y0_2<*>
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // As in branch 7, the change test covers viewModel and memberState but not the
                    // y0_2 state; tag 8 and LabScreen.addButtonLabel set this button apart.
                    val argsChanged = composer.h(viewModel) or composer.h(memberState)
                    var onClick = composer.P()
                    if (argsChanged || onClick === empty) {
                        onClick = ClickLambda(viewModel, memberState, state, 8)
                        composer.l0(onClick)
                    }
                    q4_2.m(onClick as we.a_2, null, false, null, null, null, LabScreen.addButtonLabel, composer, 805306368, 510)
                } else {
                    composer.V()
                }
            }

            18 -> {
                val viewModel = first as LabMemberViewModel
                val titleState = third as l2_2<*>
                val onBack = second as we.a_2
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Same top bar as branch 8, except that the title lambda captures the
                    // LabMemberViewModel with tag 22 and the back button uses tag 17.
                    val title = e1.i_2.d(1290379521, TopBarTitleLambda(22, viewModel, titleState), composer)
                    val backButton = e1.i_2.d(1896154303, BackButtonLambda(onBack, 17, 0.toByte()), composer)
                    val colors = od.c_2.a
                    val contentColor = colors.c
                    u_2.b(
                        title, null, backButton, null, 0.0f, null,
                        q7_2.b(colors.a, contentColor, contentColor, 0L, composer, 18), composer, 390, 186
                    )
                } else {
                    composer.V()
                }
            }

            // memberForm gets the member state, back callback and change callback, with x_2.E(49)
            // as in branches 0 and 22.
            19 -> {
                val memberState = first as LabMemberState
                val onBack = second as we.a_2
                val onChange = third as Function1<*, *>
                val composer = o1 as p_2
                LabScreen.memberForm(memberState, onBack, onChange, composer, x_2.E(49))
            }

            // section receives the section, a map of values and a we.o_2 change callback.
            20 -> {
                val section = first as LabSectionState
                val values = second as Map<*, *>
                val onChange = third as we.o_2
                val composer = o1 as p_2
                LabScreen.section(section, values, onChange, composer, x_2.E(1))
            }

            // Reads onBack from second and onSelect from first, then passes them to memberList
            // back-first.
            21 -> {
                val onBack = second as we.a_2
                val onSelect = first as Function1<*, *>
                val state = third as LabListState
                val composer = o1 as p_2
                LabScreen.memberList(onBack, onSelect, state, composer, x_2.E(1))
            }

            // The draft preview gets an l8.i_2 document, a title and a modifier, with x_2.E(49).
            22 -> {
                val document = first as l8.i_2
                val title = second as String
                val modifier = third as r_2
                val composer = o1 as p_2
                DraftPreview.content(document, title, modifier, composer, x_2.E(49))
            }

            // Same argument shape as branches 0 and 12, this time for DraftScreen.content.
            23 -> {
                val state = first as DraftUiState
                val onFirst = second as we.a_2
                val onSecond = third as we.a_2
                val composer = o1 as p_2
                DraftScreen.content(state, onFirst, onSecond, composer, x_2.E(1))
            }

            // onSelect is a two-argument we.o_2 here, unlike the Function1 callbacks passed by the
            // other list screens.
            24 -> {
                val onBack = second as we.a_2
                val onSelect = first as we.o_2
                val state = third as ProjectListUiState
                val composer = o1 as p_2
                ProjectScreen.list(onBack, onSelect, state, composer, x_2.E(1))
            }

            25 -> {
                val titleState = first as l2_2<*>
                val onBack = second as we.a_2
                val viewModel = third as ProjectViewModel
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The title comes from a StateTextLambda over the title state with tag 4, and
                    // the actions come from a SingleCaptureLambda holding the view model with tag
                    // 8.
                    val title = e1.i_2.d(819360604, StateTextLambda(titleState, 4), composer)
                    val backButton = e1.i_2.d(592139614, BackButtonLambda(onBack, 24, 0.toByte()), composer)
                    val actions = e1.i_2.d(-821351929, SingleCaptureLambda(viewModel, 8), composer)
                    val colors = od.c_2.a
                    val containerColor = colors.a
                    val contentColor = colors.c
                    // colors.c fills all three colour slots after the container colour, with 2 as
                    // the last argument, and the actions slot is filled; branch 27 uses the same
                    // call.
                    u_2.b(
                        title, null, backButton, actions, 0.0f, null,
                        q7_2.b(containerColor, contentColor, contentColor, contentColor, composer, 2), composer, 3462, 178
                    )
                } else {
                    composer.V()
                }
            }

            // editor receives onBack before onSave, although onSave is the first capture.
            26 -> {
                val onBack = second as we.a_2
                val onSave = first as Function1<*, *>
                val state = third as ProjectEditState
                val composer = o1 as p_2
                ProjectScreen.editor(onBack, onSave, state, composer, x_2.E(1))
            }

            27 -> {
                val state = first as ProjectDetailUiState
                val titleState = third as l2_2<*>
                val onBack = second as we.a_2
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Title and actions both capture the ProjectDetailUiState; only the title also
                    // reads the title state, and the back button wraps onBack with tag 0.
                    val title = e1.i_2.d(-1848335612, ProjectTitleLambda(state, titleState), composer)
                    val backButton = e1.i_2.d(-957260990, ProjectBackLambda(0, onBack), composer)
                    val actions = e1.i_2.d(-1777905479, ProjectActionsLambda(state, 1), composer)
                    val colors = od.c_2.a
                    val containerColor = colors.a
                    val contentColor = colors.c
                    u_2.b(
                        title, null, backButton, actions, 0.0f, null,
                        q7_2.b(containerColor, contentColor, contentColor, contentColor, composer, 2), composer, 3462, 178
                    )
                } else {
                    composer.V()
                }
            }

            28 -> {
                val state = first as SettingsUiState
                val dialogState = second as y0_2<*>
                val messageState = third as l2_2<*>
                val composer = o1 as p_2
                val changed = o2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Blank values are shown as a dash
                    val loginId = state.loginId
                    // Each of the three info rows gets a fixed label literal plus 6 and 4; the
                    // blank test is ef.h_2.j0, the same check used for the submit button in branch
                    // 1.
                    SettingsScreen.infoRow(
                        "\uc544\uc774\ub514",
                        if (ef.h_2.j0(loginId)) "\u2014" else loginId, false, composer, 6, 4
                    )
                    val userId = state.userId
                    SettingsScreen.infoRow(
                        "\uc0ac\uc6a9\uc790 ID",
                        if (ef.h_2.j0(userId)) "\u2014" else userId, false, composer, 6, 4
                    )
                    val companyId = state.companyId
                    SettingsScreen.infoRow(
                        "\ud68c\uc0ac ID",
                        if (ef.h_2.j0(companyId)) "\u2014" else companyId, false, composer, 6, 4
                    )
                    // The dialog toggle is built only on the empty marker, with no change test, so
                    // it keeps the first dialogState it captured.
                    var onClick = composer.P()
                    if (onClick === empty) {
                        onClick = StateToggleLambda(17, dialogState)
                        composer.l0(onClick)
                    }
                    val modifier = i1.o_2.a
                    // topPadding (8f) goes to the second slot of a_2.n with 0 in the others and 13
                    // as the mask, and it is reused for the message below.
                    val topPadding = 8f
                    q4_2.k(
                        onClick as we.a_2, androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13), false, null,
                        null, null, null, SettingsScreen.buttonLabel, composer, 805306422,
                        508
                    )
                    // messageState.value may be null. A null value emits only a0(-1058281701),
                    // while a non-null value emits a0(-1058281700) plus the text. Both paths then
                    // reach composer.q(false).
                    val message = messageState.value as String?
                    if (message == null) {
                        composer.a0(-1058281701)
                    } else {
                        composer.a0(-1058281700)
                        val messageStyle = (composer.j(s7_2.a) as r7_2).k
                        m7_2.b(
                            message, androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, topPadding, 0.0f, 0.0f, 13), 0L,
                            0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 48, 0, 65532
                        )
                    }
                    composer.q(false)
                } else {
                    composer.V()
                }
            }

            else -> {
                // Fallback for every kind outside 0..28: TbmScreen.content gets the modifier from
                // first, onSelect from third and onBack from second.
                val modifier = first as r_2
                val onSelect = third as Function1<*, *>
                val onBack = second as we.a_2
                val composer = o1 as p_2
                TbmScreen.content(modifier, onSelect, onBack, composer, x_2.E(385))
            }
        }
        return unit
    }
}
