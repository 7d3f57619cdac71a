/*
 * Implements the (Composer, Int) -> Unit content shape and dispatches on a stored branch number.
 * Most branches call one screen-level composable again with the five stored arguments cast back to
 * its parameter types, while two branches emit UI directly. Branch 1 builds a stop-request form
 * where the user picks a work plan, types a reason into a state-backed field and long-presses a
 * button; branch 6 builds a column of four action buttons. Callers choose a branch by picking a
 * typed constructor, which fixes branchId and places each argument in the slot that branch reads.
 * Both direct branches emit in one order: start a reusable layout node, set its measure policy,
 * locals, key hash and modifier, emit the children, then end the node.
 */
package com.jaldatro.safetyai_android.feature.approval

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.home.HomeClickLambda
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCard
import com.jaldatro.safetyai_android.feature.home.reasonFieldLabel
import com.jaldatro.safetyai_android.feature.lab.LabClickLambda
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel
import com.jaldatro.safetyai_android.feature.lab.LabScreen
import com.jaldatro.safetyai_android.feature.lab.LabTitleText
import com.jaldatro.safetyai_android.feature.lab.LabZoneViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.lab.project.createDraft
import com.jaldatro.safetyai_android.feature.sos.SosClickLambda
import com.jaldatro.safetyai_android.feature.sos.sosCloseButtonContent
import com.jaldatro.safetyai_android.feature.sos.sosPrimaryButtonContent
import com.jaldatro.safetyai_android.feature.sos.sosSecondButtonContent
import com.jaldatro.safetyai_android.feature.sos.sosThirdButtonContent
import com.jaldatro.safetyai_android.feature.tbm.TbmStep
import com.jaldatro.safetyai_android.feature.tbm.TbmUiState
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.showTbmStep
import com.jaldatro.safetyai_android.feature.rennevia.ConfirmDialog
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanListViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanRoute
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanTimeField
import components.HoldToConfirmButton
import java.time.LocalTime
import theme.appColors

/**
 * Composable content and recomposition callbacks of several screens, selected by [branchId].
 */
class ApprovalComposableLambda : Function2<Composer, Int, Unit> {
    /**
     * Selects the arm of invoke. Each typed constructor fixes it, and the general constructor
     * stores it as given.
     */
    val branchId: Int
    /**
     * The five untyped slots hold whatever the chosen branch reads. invoke casts them back, so a
     * slot holding the wrong class fails with ClassCastException when invoke runs, not when the
     * object is built. Casts to generic types such as List<WorkPlanResponse> check only the outer
     * class.
     */
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    val arg4: Any?
    val arg5: Any?

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Function1<*, *>, changed: Int, branchId: Int) {
        // The general constructor is the only way to reach branches 0, 4, 7 and 8, because no
        // typed constructor sets those numbers. Any value outside 0 to 9 runs the final
        // WorkPlanRoute arm.
        this.branchId = branchId
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    /**
     * Parameters follow createDraft's own parameter order, while their names keep the slot each
     * value is stored in. That is why the arm in invoke reads arg3 as the view model even though
     * it is passed last.
     */
    constructor(
        arg1: String,
        arg2: String,
        arg4: () -> Unit,
        arg5: Function1<*, *>,
        arg3: LabProjectViewModel,
        changed: Int
    ) {
        branchId = 5
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg3 = arg3
    }

    /**
     * Branch 9 keeps the LocalTime in arg2 and the Context in arg3, in the order WorkPlanTimeField
     * takes them.
     */
    constructor(arg1: String, arg2: LocalTime, arg5: Function1<*, *>, arg3: Context, arg4: Modifier, changed: Int) {
        branchId = 9
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg5 = arg5
        this.arg3 = arg3
        this.arg4 = arg4
    }

    /**
     * Branch 10 has no case of its own in invoke and relies on the else arm. Adding a case
     * numbered 10 would take over the objects built by this constructor.
     */
    constructor(
        arg1: String,
        arg4: () -> Unit,
        arg5: Function1<*, *>,
        arg2: Function1<*, *>,
        arg3: WorkPlanListViewModel,
        changed: Int
    ) {
        branchId = 10
        this.arg1 = arg1
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /**
     * Branch 2 feeds WorkPlanCard: the list goes in arg2, the selected id in arg1, and the two
     * callbacks in arg5 and arg3.
     */
    constructor(arg2: List<*>, arg1: String, arg5: Function1<*, *>, arg4: () -> Unit, arg3: Function1<*, *>, changed: Int) {
        branchId = 2
        this.arg2 = arg2
        this.arg1 = arg1
        this.arg5 = arg5
        this.arg4 = arg4
        this.arg3 = arg3
    }

    /**
     * Branch 1 is the stop-request form built inline in invoke. arg4 must be a
     * MutableState<String> because the reason field both reads and writes it.
     */
    constructor(arg2: List<*>, arg5: Function1<*, *>, arg3: Function1<*, *>, arg1: String, arg4: MutableState<*>) {
        branchId = 1
        this.arg2 = arg2
        this.arg5 = arg5
        this.arg3 = arg3
        this.arg1 = arg1
        this.arg4 = arg4
    }

    /**
     * Branch 3 passes the content lambda in arg1 through to LabScreen, together with both view
     * models.
     */
    constructor(
        arg4: () -> Unit,
        arg5: Function1<*, *>,
        arg1: Function2<*, *, *>,
        arg2: LabDetailViewModel,
        arg3: LabZoneViewModel,
        changed: Int
    ) {
        branchId = 3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /**
     * Branch 6 stores the primary and second actions, a Context for the third button's handler,
     * and the MutableState<Boolean> the close button's handler holds.
     */
    constructor(arg4: () -> Unit, arg1: () -> Unit, arg2: Context, arg3: () -> Unit, arg5: MutableState<*>) {
        branchId = 6
        this.arg4 = arg4
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg5 = arg5
    }

    /**
     * Dispatches on branchId, with unchecked generic casts covered by the suppression. Arms that
     * wrap a composable forward the composer and a fixed mask through updateChangedFlags, not the
     * incoming changed value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit {
        when (branchId) {
            // Recomposes ApprovalScreen
            0 -> {
                ApprovalScreen(
                    arg1 as String,
                    arg2 as String,
                    arg3 as String,
                    arg4 as () -> Unit,
                    arg5 as Function1<String, Unit>,
                    composer,
                    updateChangedFlags(3073)
                )
            }
            // Stop request form: work plan choice, reason field and hold-to-send button
            1 -> {
                // Slot meanings here match the branch 1 constructor. The selected id is compared
                // with each WorkPlanResponse.id further down.
                val workPlans = arg2 as List<WorkPlanResponse>
                val onStopRequest = arg5 as (String) -> Unit
                val onSelectWorkPlan = arg3 as (WorkPlanResponse) -> Unit
                val selectedWorkPlanId = arg1 as String
                val reason = arg4 as MutableState<String>
                // Runs the body unless the low two bits of changed equal 2 and the composer can
                // skip. In that case skipToGroupEnd keeps the column emitted on the previous pass.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(Modifier)
                    val columnFactory = ComposeUiNode.Constructor
                    // A new node is created only on first insertion. Later passes reuse the
                    // existing node and only update the properties set below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The composite key hash is remembered, so the node is written only when it is
                    // new or the hash has moved, not on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setColumnKeyHash)
                    }
                    Updater(composer).set(columnModifier, ComposeUiNode.SetModifier)
                    // The choice UI appears only with two or more plans. Three plans give a prompt
                    // plus three radio rows, one plan shows just its title, and zero plans show a
                    // fallback title plus a note.
                    if (workPlans.size > 1) {
                        // Each side of the if opens a replace group with its own key. Switching
                        // between the list layout and the single-title layout therefore replaces
                        // the other side's slots instead of mixing them. The endReplaceGroup after
                        // the if closes either group.
                        composer.startReplaceGroup(876574396)
                        Text(
                            "\uc5b4\ub290 \uc791\uc5c5\uc785\ub2c8\uae4c?", null, appColors.subtleText, 13.sp, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058
                        )
                        val rowPadding = 6.dp
                        Spacer(Modifier.height(rowPadding), composer)
                        // This inner group wraps the loop and is closed right after it. Rows carry
                        // no per-item key, so they are matched by position when the list changes.
                        composer.startReplaceGroup(721018518)
                        for (response in workPlans) {
                            val rowAlignment = Alignment.CenterVertically
                            val rowWidth = Modifier.fillMaxWidth()
                            // Uses or instead of || so both changed checks always run. Each check
                            // consumes a slot, and short-circuiting would shift the slot reads on
                            // later passes.
                            val rowClickChanged = composer.changed(onSelectWorkPlan) or composer.changedInstance(response)
                            var onRowClick = composer.rememberedValue()
                            // A new click handler is built only when the callback or this row's
                            // plan changed, which keeps the clickable modifier's lambda stable
                            // between passes.
                            if (rowClickChanged || onRowClick === Composer.Empty) {
                                onRowClick = HomeClickLambda(onSelectWorkPlan, response, 0)
                                composer.updateRememberedValue(onRowClick)
                            }
                            // The whole row is clickable and selects the same plan as its radio
                            // button. It is padded vertically by the same 6 dp used for the spacer
                            // above the list.
                            val rowModifierBase = rowWidth
                                .clickable(onClick = onRowClick as () -> Unit)
                                .padding(vertical = rowPadding)
                            val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                            val rowLocals = composer.currentCompositionLocalMap
                            val rowModifier = composer.materializeModifier(rowModifierBase)
                            val rowFactory = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(rowFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                            val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
                            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                                composer.updateRememberedValue(rowKeyHash)
                                composer.apply(rowKeyHash, setRowKeyHash)
                            }
                            Updater(composer).set(rowModifier, ComposeUiNode.SetModifier)
                            // A row is selected when its id equals selectedWorkPlanId. If no id
                            // matches, every radio is off, and duplicate ids would select several
                            // rows.
                            val selected = response.id == selectedWorkPlanId
                            // The radio button gets its own remembered handler, built from the
                            // same callback and plan under the same two change checks.
                            val radioClickChanged = composer.changed(onSelectWorkPlan) or composer.changedInstance(response)
                            var onRadioClick = composer.rememberedValue()
                            if (radioClickChanged || onRadioClick === Composer.Empty) {
                                onRadioClick = HomeClickLambda(onSelectWorkPlan, response, 1)
                                composer.updateRememberedValue(onRadioClick)
                            }
                            RadioButton(selected, onRadioClick as () -> Unit, null, false, null, composer, 0)
                            Text(
                                response.title, null, 0L, 15.sp, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 3072, 0, 131062
                            )
                            // Closes the row node opened for this plan; each iteration opens and
                            // closes exactly one node.
                            composer.endNode()
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(877379745)
                        // firstOrNull covers the empty list. With one plan its title is shown;
                        // with none, the literal fallback title is used.
                        val response = workPlans.firstOrNull()
                        val title = response?.title ?: "\ud604\uc7a5 \uc804\uccb4"
                        Text(
                            title, null, 0L, 16.sp, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 199680, 0, 131030
                        )
                        // Only the empty case adds the 4 dp spacer and a second line of text. The
                        // else branch opens an empty group so that both paths leave exactly one
                        // group for the following endReplaceGroup to close.
                        if (response == null) {
                            composer.startReplaceGroup(877631341)
                            Spacer(Modifier.height(4.dp), composer)
                            Text(
                                "\uc9c4\ud589 \uc911\uc778 \uc791\uc5c5\uc774 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4 \u2014 \ud604\uc7a5 \uc804\uccb4\ub85c \uc62c\ub9bd\ub2c8\ub2e4.",
                                null, appColors.subtleText, 12.sp, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 3078, 0, 131058
                            )
                        } else {
                            composer.startReplaceGroup(847135432)
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    Spacer(Modifier.height(8.dp), composer)
                    // Reading reason.value during composition subscribes this scope to the state,
                    // so each edit recomposes the form with the new text.
                    val reasonText = reason.value
                    val fieldModifier = Modifier.fillMaxWidth()
                    // The change handler is remembered with no keys and created only once. It
                    // wraps reason, the same state read just above.
                    var onReasonChange = composer.rememberedValue()
                    if (onReasonChange === Composer.Empty) {
                        onReasonChange = ApprovalStateLambda(12, reason)
                        composer.updateRememberedValue(onReasonChange)
                    }
                    t0.d4_2.a(
                        reasonText, onReasonChange as (String) -> Unit, fieldModifier, false, false, null,
                        reasonFieldLabel, null, null, null, null, null, false, null, null, null, false, 0, 2, null,
                        null, composer, 1573296, 805306368, 7864248
                    )
                    Spacer(Modifier.height(8.dp), composer)
                    val colors = appColors
                    Text(
                        "\uc694\uccad\uacfc \ub3d9\uc2dc\uc5d0 \ud604\uc7a5 \uc0ac\uc9c4\uc774 \uc790\ub3d9 \ucd2c\uc601\ub429\ub2c8\ub2e4. \ucd2c\uc601\uc774 \uc548 \ub418\uc5b4\ub3c4 \uc694\uccad\uc740 \uc804\uc1a1\ub429\ub2c8\ub2e4.",
                        null, colors.subtleText, 12.sp, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3078, 0, 131058
                    )
                    Spacer(Modifier.height(12.dp), composer)
                    val icon = c8.a0_2.u()
                    val dangerColor = colors.danger
                    val buttonModifier = Modifier.fillMaxWidth()
                    // The hold handler is rebuilt only when onStopRequest changes. It also
                    // captures reason, the state the text field writes into.
                    val stopChanged = composer.changed(onStopRequest)
                    var onHoldComplete = composer.rememberedValue()
                    if (stopChanged || onHoldComplete === Composer.Empty) {
                        onHoldComplete = ApprovalClickLambda(2, onStopRequest, reason)
                        composer.updateRememberedValue(onHoldComplete)
                    }
                    HoldToConfirmButton(
                        icon, "\uc911\uc9c0 \uc694\uccad (\uae38\uac8c \ub204\ub974\uae30)", dangerColor, 2000L,
                        buttonModifier, onHoldComplete as () -> Unit, composer, 27696
                    )
                    // Closes the column node opened at the start of this arm; everything emitted
                    // since then is its children.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Recomposes WorkPlanCard
            2 -> {
                WorkPlanCard(
                    arg2 as List<WorkPlanResponse>,
                    arg1 as String,
                    arg5 as Function1<String, Unit>,
                    arg4 as () -> Unit,
                    arg3 as Function1<WorkPlanResponse, Unit>,
                    composer,
                    updateChangedFlags(3457)
                )
            }
            // Recomposes LabScreen
            3 -> {
                LabScreen(
                    arg4 as () -> Unit,
                    arg5 as Function1<Long, Unit>,
                    arg1 as Function2<Composer, Int, Unit>,
                    arg2 as LabDetailViewModel,
                    arg3 as LabZoneViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
            // Recomposes LabTitleText
            4 -> {
                LabTitleText(
                    arg1 as String,
                    arg2 as String,
                    arg3 as List<*>,
                    arg4 as () -> Unit,
                    arg5 as Function1<Long, Unit>,
                    composer,
                    updateChangedFlags(3073)
                )
            }
            // Recomposes createDraft
            5 -> {
                createDraft(
                    arg1 as String,
                    arg2 as String,
                    arg4 as () -> Unit,
                    arg5 as Function1<Long, Unit>,
                    arg3 as LabProjectViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
            // Column of four full-width action buttons
            6 -> {
                // Slots follow the branch 6 constructor order: two plain actions, a Context, the
                // third action and the close state.
                val onPrimaryAction = arg4 as () -> Unit
                val onSecondAction = arg1 as () -> Unit
                val context = arg2 as Context
                val onThirdAction = arg3 as () -> Unit
                val closeState = arg5 as MutableState<Boolean>
                // Same skip rule as branch 1: the column is emitted again unless the mask reports
                // no change and skipping is allowed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Unlike branch 1, this column fills the available width, and that modifier is
                    // materialized onto the node below.
                    val columnModifierBase = Modifier.fillMaxWidth()
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materializeModifier(columnModifierBase)
                    val columnFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setColumnKeyHash)
                    }
                    Updater(composer).set(columnModifier, ComposeUiNode.SetModifier)
                    // All four buttons share this 48 dp height.
                    val buttonHeight = 48.dp
                    val primaryModifier = Modifier.fillMaxWidth().height(buttonHeight)
                    val primaryColors = t0.z_2.a(p1.q_2.e, 0L, composer, 14)
                    // gap serves both as the spacer height between buttons and as every button's
                    // corner radius, so changing it alters both.
                    val gap = 8.dp
                    // The first button calls a different button function than the rest and passes
                    // primaryColors. The other three share one function and pass null in that
                    // argument position.
                    t0.q4_2.b(
                        onPrimaryAction, primaryModifier, false, RoundedCornerShape(gap), primaryColors, null, null,
                        null, sosPrimaryButtonContent, composer, 805306416, 484
                    )
                    Spacer(Modifier.height(gap), composer)
                    t0.q4_2.k(
                        onSecondAction, Modifier.fillMaxWidth().height(buttonHeight), false, RoundedCornerShape(gap),
                        null, null, null, sosSecondButtonContent, composer, 805306416, 500
                    )
                    Spacer(Modifier.height(gap), composer)
                    // The third handler combines context and onThirdAction and is rebuilt when
                    // either changes. The or keeps both slot checks running on every pass.
                    val thirdClickChanged = composer.changedInstance(context) or composer.changed(onThirdAction)
                    var onThirdClick = composer.rememberedValue()
                    if (thirdClickChanged || onThirdClick === Composer.Empty) {
                        onThirdClick = SosClickLambda(context, onThirdAction, 1)
                        composer.updateRememberedValue(onThirdClick)
                    }
                    t0.q4_2.k(
                        onThirdClick as () -> Unit, Modifier.fillMaxWidth().height(buttonHeight), false,
                        RoundedCornerShape(gap), null, null, null, sosThirdButtonContent, composer, 805306416, 500
                    )
                    Spacer(Modifier.height(gap), composer)
                    // The close handler is remembered once with no keys and keeps the closeState
                    // instance it was first given.
                    var onCloseClick = composer.rememberedValue()
                    if (onCloseClick === Composer.Empty) {
                        onCloseClick = LabClickLambda(19, closeState)
                        composer.updateRememberedValue(onCloseClick)
                    }
                    t0.q4_2.k(
                        onCloseClick as () -> Unit, Modifier.fillMaxWidth().height(buttonHeight), false,
                        RoundedCornerShape(gap), null, null, null, sosCloseButtonContent, composer, 805306422, 500
                    )
                    // Closes the column node, whose children are the four buttons and the three
                    // spacers between them.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Recomposes showTbmStep
            7 -> {
                showTbmStep(
                    arg1 as TbmStep,
                    arg2 as TbmGuide,
                    arg3 as TbmUiState,
                    arg4 as TbmViewModel,
                    arg5 as Function1<String, Unit>,
                    composer,
                    updateChangedFlags(24577)
                )
            }
            // Recomposes ConfirmDialog
            8 -> {
                ConfirmDialog(
                    arg1 as String,
                    arg2 as String,
                    arg3 as List<*>,
                    arg4 as List<*>,
                    arg5 as Function1<String, Unit>,
                    composer,
                    updateChangedFlags(3463)
                )
            }
            // Recomposes WorkPlanTimeField
            9 -> {
                WorkPlanTimeField(
                    arg1 as String,
                    arg2 as LocalTime,
                    arg5 as Function1<LocalTime, Unit>,
                    arg3 as Context,
                    arg4 as Modifier,
                    composer,
                    updateChangedFlags(7)
                )
            }
            // Recomposes WorkPlanRoute
            else -> {
                // Every branchId not matched above lands here, including 10 from its typed
                // constructor and any out-of-range value from the general constructor.
                WorkPlanRoute(
                    arg1 as String,
                    arg4 as () -> Unit,
                    arg5 as Function1<String, Unit>,
                    arg2 as Function1<String, Unit>,
                    arg3 as WorkPlanListViewModel,
                    composer,
                    updateChangedFlags(1)
                )
            }
        }
    }
}
