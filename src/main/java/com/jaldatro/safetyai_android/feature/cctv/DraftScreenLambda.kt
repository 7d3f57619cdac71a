/*
 * Builds one of four Jetpack Compose bodies when invoked with a composer and an Int of flags,
 * picking the body from the branch number fixed by the constructor that built the object. The four
 * constructors put differently typed values into the same seven fields, and invoke casts them back
 * per branch, so each field's runtime type must match the branch that reads it. Branch 0 builds a
 * header through t0.u_2.b from LabFormHeader, LabFormBody and b3.a_2 content. Branches 1 and 2
 * build a padded panel of buttons whose click lambdas come from DraftStateAction,
 * DraftViewModelAction, LabStateAction and DraftCounterStep. Any other branch hands its fields to
 * RenneViaUi.RenneViaSection. All fields are val, and the state that is read lives in the w0.y0_2,
 * l2_2 and w0.d1_2 values passed in.
 */
package com.jaldatro.safetyai_android.feature.cctv

import c0.s1_2
import c0.w1_2
import com.jaldatro.safetyai_android.core.auth.LabFormBody
import com.jaldatro.safetyai_android.feature.approval.LabFormHeader
import com.jaldatro.safetyai_android.feature.lab.LabStateAction
import com.jaldatro.safetyai_android.feature.lab.draft.DraftButtonLabels
import com.jaldatro.safetyai_android.feature.lab.draft.DraftCounterStep
import com.jaldatro.safetyai_android.feature.lab.draft.DraftLoadedState
import com.jaldatro.safetyai_android.feature.lab.draft.DraftStateAction
import com.jaldatro.safetyai_android.feature.lab.draft.DraftViewModelAction
import com.jaldatro.safetyai_android.feature.lab.draft.StartSessionContinuation
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaUi
import app.ui.m7_2
import app.ui.q4_2
import app.ui.q7_2
import w0.l2_2

/**
 * Composable content lambda shared by several screens; [branch] selects which
 * body is rendered. The constructor used decides the branch.
 */
class DraftScreenLambda private constructor(
    @JvmField val branch: Int,
    @JvmField val stateHolder: Any,
    @JvmField val isCompact: Boolean,
    @JvmField val valueState: Any,
    @JvmField val onAction: () -> Unit,
    @JvmField val draft: Any,
    @JvmField val items: Any,
) : (Any?, Any?) -> Any? {

    /**
     * Branch 1: items is read as a list whose elements are Maps with a "text" key, and draft is
     * the StartSessionContinuation used to build the confirm and state-action handlers.
     */
    constructor(
        stateHolder: w0.y0_2<*>,
        draft: StartSessionContinuation,
        valueState: w0.y0_2<*>,
        items: ArrayList<*>,
        isCompact: Boolean,
        onAction: () -> Unit,
    ) : this(1, stateHolder, isCompact, valueState, onAction, draft, items)

    /**
     * Branch 2: items carries the w0.d1_2 whose k() value chooses between the previous, next and
     * finish buttons; isCompact is the second argument here, unlike the branch 1 constructor.
     */
    constructor(
        stateHolder: w0.y0_2<*>,
        isCompact: Boolean,
        valueState: w0.y0_2<*>,
        draft: StartSessionContinuation,
        onAction: () -> Unit,
        items: w0.d1_2,
    ) : this(2, stateHolder, isCompact, valueState, onAction, draft, items)

    /**
     * Branch 3. Any branch value other than 0, 1 or 2 renders RenneViaSection, and flags is not
     * stored.
     */
    constructor(
        isCompact: Boolean,
        valueState: Function1<*, *>,
        onAction: () -> Unit,
        draft: Function2<*, *, *>,
        stateHolder: () -> Unit,
        items: i1.r_2,
        flags: Int,
    ) : this(3, stateHolder, isCompact, valueState, onAction, draft, items)

    /**
     * Branch 0: draft is another w0.y0_2 and items the CctvScreenModel, and both reach only
     * b3.a_2, which builds the actions content.
     */
    constructor(
        isCompact: Boolean,
        valueState: w0.y0_2<*>,
        stateHolder: w0.y0_2<*>,
        onAction: () -> Unit,
        draft: w0.y0_2<*>,
        items: CctvScreenModel,
    ) : this(0, stateHolder, isCompact, valueState, onAction, draft, items)

    /**
     * Every branch casts composerArg to w0.p_2 and returns Unit; a field whose runtime type does
     * not fit the stored branch fails with ClassCastException at its cast, before any call on the
     * composer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val branch = this.branch
        // rowScope, backgroundShape, baseModifier and emptySlot are read once for all branches,
        // but only branches 1 and 2 use them.
        val rowScope = w1_2.a
        val backgroundShape = p1.f0_2.a
        val baseModifier = i1.o_2.a
        val emptySlot = w0.l_2.a
        val isCompact = this.isCompact
        when (branch) {
            0 -> {
                val valueState = this.valueState as w0.y0_2<*>
                // The constructor types stateHolder as w0.y0_2, but here it is cast to l2_2, so
                // the object passed in must be both; it is read only by LabFormHeader.
                val stateHolder = this.stateHolder as l2_2<*>
                val draft = this.draft as w0.y0_2<*>
                val items = this.items as CctvScreenModel
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                // composer.S gets the low bit of changed and whether its two low bits differ from
                // 2. For changed = 2, (2 and 3) = 2 gives false, and only composer.V() runs. For
                // changed = 0, 1 or 3 the result is true. Branches 1 and 2 open with the same
                // check.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The header is emitted only when valueState holds null and the layout is not
                    // compact. Otherwise only a different a0 key is passed. Both paths end in the
                    // single q(false) below, so each a0 call is matched on every path.
                    if (valueState.value == null && !isCompact) {
                        composer.a0(-564205123)
                        // Each slot wraps a lambda object with e1.i_2.d and its own fixed key:
                        // LabFormHeader gets stateHolder, LabFormBody gets onAction, and b3.a_2
                        // gets draft and items.
                        val titleContent = e1.i_2.d(
                            -281437917,
                            LabFormHeader(stateHolder, 1),
                            composer
                        )
                        val navigationContent = e1.i_2.d(
                            -2006280155,
                            LabFormBody(onAction, 6, 0.toByte()),
                            composer
                        )
                        val actionsContent = e1.i_2.d(-1164345522, b3.a_2(5, draft, items), composer)
                        val expandedHeight = q7_2.a
                        val colors = od.c_2.a
                        // Field a of the colours object is the container colour, and field c is
                        // passed for all three following colour arguments of q7_2.b.
                        val containerColor = colors.a
                        val contentColor = colors.c
                        t0.u_2.b(
                            titleContent,
                            null,
                            navigationContent,
                            actionsContent,
                            0.0f,
                            null,
                            q7_2.b(containerColor, contentColor, contentColor, contentColor, composer, 2),
                            composer,
                            3462,
                            178
                        )
                    } else {
                        composer.a0(-567953240)
                    }
                    composer.q(false)
                } else {
                    composer.V()
                }
                return Unit
            }

            1 -> {
                val stateHolder = this.stateHolder as l2_2<*>
                val draft = this.draft as StartSessionContinuation
                val valueState = this.valueState as w0.y0_2<*>
                val items = this.items as ArrayList<*>
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Until the holder's value is a DraftLoadedState, nothing but the a0/q pair is
                    // emitted. Any other value, null included, takes the else path with its own a0
                    // key.
                    if (stateHolder.value is DraftLoadedState) {
                        composer.a0(-266514153)
                        // The panel modifier nests three steps: fill the width at fraction 1.0,
                        // then background colour C in backgroundShape, then a_2.j with 16f applied
                        // outermost.
                        val fillWidth = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
                        val colors = od.c_2.a
                        val panelModifier = androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.a_2.a(fillWidth, colors.C, backgroundShape),
                            16f
                        )
                        // The column is emitted in a fixed order: e0, then k(nodeFactory) or o0
                        // depending on composer.S, then the measure policy, locals, key hash and
                        // modifier through the h2.j_2 setters. The key hash is set only when S is
                        // set or P() differs. The row below repeats this order, and the column
                        // stays open until the q(true) after the count message.
                        val columnPolicy = c0.x_2.a(c0.j_2.g(6f), i1.c_2.w, composer, 6)
                        val columnKeyHash = composer.T.hashCode()
                        val columnLocals = composer.l()
                        val columnModifier = i1.a_2.c(panelModifier, composer)
                        val nodeFactory = h2.j_2.b
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        val setMeasurePolicy = h2.j_2.f
                        w0.x_2.B(columnPolicy, composer, setMeasurePolicy)
                        val setLocals = h2.j_2.e
                        w0.x_2.B(columnLocals, composer, setLocals)
                        val setKeyHash = h2.j_2.g
                        if (composer.S || composer.P() != columnKeyHash) {
                            u4.b_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        val setModifier = h2.j_2.d
                        w0.x_2.B(columnModifier, composer, setModifier)
                        // valueState must hold a non-null Boolean, because a null value makes this
                        // cast throw. false shows a row of two buttons; true shows one full-width
                        // state-action button.
                        if (!(valueState.value as Boolean)) {
                            composer.a0(17044482)
                            val rowPolicy = s1_2.a(c0.j_2.g(10f), i1.c_2.t, composer, 6)
                            val rowKeyHash = composer.T.hashCode()
                            val rowLocals = composer.l()
                            val rowModifier = i1.a_2.c(baseModifier, composer)
                            composer.e0()
                            if (composer.S) {
                                composer.k(nodeFactory)
                            } else {
                                composer.o0()
                            }
                            w0.x_2.B(rowPolicy, composer, setMeasurePolicy)
                            w0.x_2.B(rowLocals, composer, setLocals)
                            if (composer.S || composer.P() != rowKeyHash) {
                                u4.b_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
                            }
                            w0.x_2.B(rowModifier, composer, setModifier)
                            // Compact mode starts the row with an onAction button labelled
                            // actionButtonLabel, and non-compact mode with the toggle below.
                            // Exactly one of the two appears, and each path still makes its own a0
                            // and q(false) calls.
                            if (isCompact) {
                                composer.a0(969116630)
                                val shape = j0.e_2.a(12f)
                                val buttonModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), 50f)
                                val label = DraftButtonLabels.actionButtonLabel
                                q4_2.k(onAction, buttonModifier, false, shape, null, null, null, label, composer, 805306368, 500)
                            } else {
                                composer.a0(963271704)
                            }
                            composer.q(false)
                            if (!isCompact) {
                                composer.a0(969512655)
                                val shape = j0.e_2.a(12f)
                                val buttonModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), 50f)
                                // LabStateAction(8, valueState) is built only when composer.f
                                // reports valueState or P() returns emptySlot. Otherwise the
                                // object from P() is passed again. Every click lambda in branches
                                // 1 and 2 follows this same pattern.
                                val stateChanged = composer.f(valueState)
                                var onToggle = composer.P()
                                if (stateChanged || onToggle === emptySlot) {
                                    onToggle = LabStateAction(8, valueState)
                                    composer.l0(onToggle)
                                }
                                q4_2.b(
                                    onToggle as () -> Unit, buttonModifier, false, shape, null, null, null, null,
                                    DraftButtonLabels.toggleButtonLabel, composer, 805306368, 500
                                )
                            } else {
                                composer.a0(963271704)
                            }
                            composer.q(false)
                            // canConfirm is the confirm button's third argument. With isCompact
                            // false and an empty list it is true; with two pending items, or in
                            // compact mode, it is false.
                            val canConfirm = !isCompact && items.isEmpty()
                            val shape = j0.e_2.a(12f)
                            val buttonModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), 50f)
                            val draftChanged = composer.h(draft)
                            var onConfirm = composer.P()
                            if (draftChanged || onConfirm === emptySlot) {
                                onConfirm = DraftViewModelAction(draft, 0)
                                composer.l0(onConfirm)
                            }
                            q4_2.k(
                                onConfirm as () -> Unit, buttonModifier, canConfirm, shape, null, null, null,
                                DraftButtonLabels.confirmButtonLabel, composer, 805306368, 496
                            )
                            // The closes run in reverse order of opening: first the row begun with
                            // e0, then the a0(17044482) group.
                            composer.q(true)
                            composer.q(false)
                        } else {
                            composer.a0(18375839)
                            val shape = j0.e_2.a(12f)
                            val buttonModifier = androidx.compose.foundation.layout.c_2.e(
                                androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f),
                                50f
                            )
                            // Using or rather than || evaluates both composer.h(draft) and
                            // composer.f(valueState) on every pass, so the number of calls on the
                            // composer never depends on the first result.
                            val inputsChanged = composer.h(draft) or composer.f(valueState)
                            var onStateAction = composer.P()
                            if (inputsChanged || onStateAction === emptySlot) {
                                onStateAction = DraftStateAction(draft, valueState, 0)
                                composer.l0(onStateAction)
                            }
                            q4_2.b(
                                onStateAction as () -> Unit, buttonModifier, false, shape, null, null, null, null,
                                DraftButtonLabels.stateActionButtonLabel, composer, 805306416, 500
                            )
                            composer.q(false)
                        }
                        // The message appears under whichever button layout was chosen whenever
                        // items is non-empty. It joins the item count, fixed text and
                        // ef.h_2.D0(28, ...) applied to the text entry of the Map from
                        // ie.p_2.r0(items). For example, three items whose map holds text "abc"
                        // give a message with 3 and the result of D0(28, "abc").
                        if (!items.isEmpty()) {
                            composer.a0(18862818)
                            val size = items.size
                            // That value must be a Map or the cast throws. A missing or null
                            // "text" entry yields null here, which becomes the empty string handed
                            // to D0.
                            val firstText = (ie.p_2.r0(items) as Map<*, *>)["text"]
                            val text: String?
                            if (firstText != null) {
                                text = firstText.toString()
                            } else {
                                text = null
                            }
                            val message = "\ud544\uc218 " + size +
                                "\ud56d\ubaa9\uc774 \ub0a8\uc558\uc2b5\ub2c8\ub2e4 \u2014 " +
                                ef.h_2.D0(28, text ?: "")
                            val fontSize = c8.a0_2.B(12)
                            m7_2.b(
                                message, null, colors.I, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 3072, 0, 131058
                            )
                        } else {
                            composer.a0(11294137)
                        }
                        composer.q(false)
                        // This closes the column opened before the valueState check, and the
                        // q(false) after it closes the DraftLoadedState group.
                        composer.q(true)
                    } else {
                        composer.a0(-272059960)
                    }
                    composer.q(false)
                } else {
                    composer.V()
                }
                return Unit
            }

            2 -> {
                val stateHolder = this.stateHolder as l2_2<*>
                val valueState = this.valueState as w0.y0_2<*>
                val draft = this.draft as StartSessionContinuation
                // stepCounter is only read through k(). The previous and next handlers are
                // DraftCounterStep with 0 and 1, and they are rebuilt when composer.f reports the
                // counter.
                val stepCounter = this.items as w0.d1_2
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    if (stateHolder.value is DraftLoadedState) {
                        composer.a0(475114688)
                        // The panel modifier is the same as in branch 1, but the children go
                        // straight into a row with 10f spacing instead of a column, so branch 2
                        // shows no count message.
                        val panelModifier = androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.a_2.a(
                                androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f),
                                od.c_2.a.C,
                                backgroundShape
                            ),
                            16f
                        )
                        val rowPolicy = s1_2.a(c0.j_2.g(10f), i1.c_2.t, composer, 6)
                        val rowKeyHash = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowModifier = i1.a_2.c(panelModifier, composer)
                        val nodeFactory = h2.j_2.b
                        composer.e0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.o0()
                        }
                        w0.x_2.B(rowPolicy, composer, h2.j_2.f)
                        w0.x_2.B(rowLocals, composer, h2.j_2.e)
                        val setKeyHash = h2.j_2.g
                        if (composer.S || composer.P() != rowKeyHash) {
                            u4.b_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        w0.x_2.B(rowModifier, composer, h2.j_2.d)
                        // Branch 2 has the same non-null Boolean precondition as branch 1. false
                        // shows the toggle and confirm pair, or one onAction button when compact;
                        // true shows the step navigation.
                        if (!(valueState.value as Boolean)) {
                            composer.a0(30241477)
                            // Both buttons share corner radius 12f and height 50f and each takes
                            // weight 1.0 from rowScope. The confirm handler is
                            // DraftViewModelAction(draft, 1), and its third argument is fixed at
                            // false.
                            if (!isCompact) {
                                composer.a0(30315536)
                                val cornerRadius = 12f
                                val shape = j0.e_2.a(cornerRadius)
                                val weighted = rowScope.a(1.0f, true)
                                val buttonHeight = 50f
                                val toggleModifier = androidx.compose.foundation.layout.c_2.e(weighted, buttonHeight)
                                val stateChanged = composer.f(valueState)
                                var onToggle = composer.P()
                                if (stateChanged || onToggle === emptySlot) {
                                    onToggle = LabStateAction(9, valueState)
                                    composer.l0(onToggle)
                                }
                                q4_2.b(
                                    onToggle as () -> Unit, toggleModifier, false, shape, null, null, null, null,
                                    DraftButtonLabels.stepToggleButtonLabel, composer, 805306368, 500
                                )
                                val confirmShape = j0.e_2.a(cornerRadius)
                                val confirmModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), buttonHeight)
                                val draftChanged = composer.h(draft)
                                var onConfirm = composer.P()
                                if (draftChanged || onConfirm === emptySlot) {
                                    onConfirm = DraftViewModelAction(draft, 1)
                                    composer.l0(onConfirm)
                                }
                                q4_2.k(
                                    onConfirm as () -> Unit, confirmModifier, false, confirmShape, null, null, null,
                                    DraftButtonLabels.stepConfirmButtonLabel, composer, 805306368, 500
                                )
                                composer.q(false)
                            } else {
                                composer.a0(31001907)
                                val shape = j0.e_2.a(12f)
                                val buttonModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), 50f)
                                val label = DraftButtonLabels.stepActionButtonLabel
                                q4_2.k(onAction, buttonModifier, false, shape, null, null, null, label, composer, 805306368, 500)
                                composer.q(false)
                            }
                            composer.q(false)
                        } else {
                            composer.a0(31454414)
                            // canGoBack is false for k() = 1 and true for k() = 2 or more. The
                            // previous button has a fixed 96f width, while the next or finish
                            // button takes the weighted remainder.
                            val canGoBack = stepCounter.k() > 1
                            val cornerRadius = 12f
                            val shape = j0.e_2.a(cornerRadius)
                            val fixedWidth = androidx.compose.foundation.layout.c_2.o(baseModifier, 96f)
                            val buttonHeight = 50f
                            val backModifier = androidx.compose.foundation.layout.c_2.e(fixedWidth, buttonHeight)
                            val counterChanged = composer.f(stepCounter)
                            var onPrevious = composer.P()
                            if (counterChanged || onPrevious === emptySlot) {
                                onPrevious = DraftCounterStep(stepCounter, 0)
                                composer.l0(onPrevious)
                            }
                            q4_2.k(
                                onPrevious as () -> Unit, backModifier, canGoBack, shape, null, null, null,
                                DraftButtonLabels.previousStepButtonLabel, composer, 805306416, 496
                            )
                            // Counter values up to 4 show the next button, and 5 or more show the
                            // finish button built from DraftStateAction(draft, valueState, 2). k()
                            // is read again here rather than reused from canGoBack.
                            if (stepCounter.k() < 5) {
                                composer.a0(31815998)
                                val nextShape = j0.e_2.a(cornerRadius)
                                val nextModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), buttonHeight)
                                val nextCounterChanged = composer.f(stepCounter)
                                var onNext = composer.P()
                                if (nextCounterChanged || onNext === emptySlot) {
                                    onNext = DraftCounterStep(stepCounter, 1)
                                    composer.l0(onNext)
                                }
                                q4_2.b(
                                    onNext as () -> Unit, nextModifier, false, nextShape, null, null, null, null,
                                    DraftButtonLabels.nextStepButtonLabel, composer, 805306368, 500
                                )
                                composer.q(false)
                            } else {
                                composer.a0(32181209)
                                val finishShape = j0.e_2.a(cornerRadius)
                                val finishModifier = androidx.compose.foundation.layout.c_2.e(rowScope.a(1.0f, true), buttonHeight)
                                // As in branch 1, or keeps both change checks running on every
                                // pass.
                                val inputsChanged = composer.h(draft) or composer.f(valueState)
                                var onFinish = composer.P()
                                if (inputsChanged || onFinish === emptySlot) {
                                    onFinish = DraftStateAction(draft, valueState, 2)
                                    composer.l0(onFinish)
                                }
                                q4_2.b(
                                    onFinish as () -> Unit, finishModifier, false, finishShape, null, null, null, null,
                                    DraftButtonLabels.finishStepButtonLabel, composer, 805306368, 500
                                )
                                composer.q(false)
                            }
                            composer.q(false)
                        }
                        // This closes the row opened with e0; every nested a0 group has already
                        // been closed with q(false) on each path.
                        composer.q(true)
                    } else {
                        composer.a0(469518568)
                    }
                    composer.q(false)
                } else {
                    composer.V()
                }
                return Unit
            }

            else -> {
                // The constructor filled the fields crosswise for branch 3: valueState holds the
                // Function1, draft the Function2, stateHolder the () -> Unit and items the i1.r_2.
                val onChange = this.valueState as (Any?) -> Unit
                val content = this.draft as (Any?, Any?) -> Unit
                val onSecondaryAction = this.stateHolder as () -> Unit
                val modifier = this.items as i1.r_2
                val composer = composerArg as w0.p_2
                // changedArg is not read in this branch. The flags passed on come from
                // w0.x_2.E(196609), and no skip check is made before RenneViaSection runs.
                val flags = w0.x_2.E(196609)
                // isCompact and onAction are passed exactly as stored, next to the four cast
                // values and the composer.
                RenneViaUi.RenneViaSection(
                    this.isCompact,
                    onChange,
                    onAction,
                    content,
                    onSecondaryAction,
                    modifier,
                    composer,
                    flags
                )
                return Unit
            }
        }
    }
}
