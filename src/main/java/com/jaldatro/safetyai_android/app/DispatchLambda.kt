/*
 * Picks one of twenty-nine bodies by kind and runs it on two untyped arguments, with target as the
 * captured value. Kind 0 passes a context and two ids to MqttServiceLauncher.start. Kind 23
 * appends a point to a holder's item list. Every other kind casts first to w0.p_2, named composer,
 * and either hands it to a named screen function or emits text through m7_2.b. Most of those read
 * second as an Int bit mask and do their work only when composer.S accepts it; otherwise they call
 * composer.V. A mismatched argument fails at its cast, and invoke returns Unit for every kind.
 */
package com.jaldatro.safetyai_android.app

import android.content.Context
import approval.ApprovalRequest
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.core.mqtt.SosAlert
import com.jaldatro.safetyai_android.core.mqtt.SosAlertLocation
import com.jaldatro.safetyai_android.data.remote.dto.FormTemplateItem
import com.jaldatro.safetyai_android.data.remote.dto.FormWorkType
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmHazard
import com.jaldatro.safetyai_android.data.remote.dto.TbmProcedure
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanWorker
import com.jaldatro.safetyai_android.feature.lab.draft.LabFormUiKt
import com.jaldatro.safetyai_android.feature.lab.LabListUiState
import com.jaldatro.safetyai_android.feature.lab.LabDetailUiState
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreens
import com.jaldatro.safetyai_android.feature.instruction.InstructionLog
import com.jaldatro.safetyai_android.feature.instruction.MessageItem
import com.jaldatro.safetyai_android.feature.instruction.UiState
import com.jaldatro.safetyai_android.feature.lab.project.LabListViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabOptionsViewModel
import com.jaldatro.safetyai_android.feature.lab.project.BlockedState
import com.jaldatro.safetyai_android.feature.lab.project.ProjectFunctionReference
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioScreensKt
import com.jaldatro.safetyai_android.feature.main.MainComposablesKt
import com.jaldatro.safetyai_android.feature.sos.SosScreens
import com.jaldatro.safetyai_android.feature.sos.SosViewModel
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens
import com.jaldatro.safetyai_android.feature.tbm.TbmListHolder
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioUiState
import com.jaldatro.safetyai_android.feature.cctv.CctvScreenKt
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel2
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlKt
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel
import com.jaldatro.safetyai_android.feature.chat.ChatBubble
import com.jaldatro.safetyai_android.feature.chat.ChatMessageComposablesKt
import kotlin.reflect.KFunction
import mqtt.MqttServiceLauncher
import app.ui.m7_2
import app.ui.p5_2
import app.ui.q4_2
import app.ui.r7_2
import app.ui.s7_2
import theme.AppColors

/** Several two-argument lambdas merged into one class; [kind] selects which body runs. */
class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The first Int is never read, and target moves from first to last position; kind stays second
     * in both constructors.
     */
    constructor(ignored: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * Each kind casts target, first and second to different types, so a caller must pair a kind
     * with exactly the argument types its branch expects; a wrong type, or a null reaching a
     * non-null cast, throws instead of returning.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only kind 21 assigns this, and it starts null on every call, so no location carries over
        // from one invocation to the next.
        var location: SosAlertLocation? = null
        // Read on every call whatever the kind; the remember blocks in kinds 12, 15 and 17 compare
        // the value stored in the composer against it by identity (===).
        val emptyValue = w0.l_2.a
        val modifierCompanion = i1.o_2.a
        // Any kind outside 0 to 28, negative values included, falls to the else branch, which
        // treats target as a FormTemplateItem.
        when (kind) {
            0 -> {
                val context = target as Context
                // first is the company id and second the user id; both are cast to non-null
                // String, so a null for either throws before the launcher is called.
                val companyId = first as String
                val userId = second as String
                MqttForegroundService.trackedKeys
                // This kind never touches a composer and ignores the bit test used by the other
                // kinds.
                MqttServiceLauncher.start(context, companyId, userId)
            }
            1 -> {
                val request = target as ApprovalRequest
                val composer = first as w0.p_2
                val changed = second as Int
                // The body runs only when composer.S returns true for the low bit of changed and
                // for whether its two low bits differ from 2. For example, changed = 2 passes 0
                // and false, while changed = 3 passes 1 and true. Every branch that reads second
                // as an Int uses the same test.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Emits the column layout node
                    val measurePolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    // The hash taken from composer.T is compared further down with composer.P() to
                    // decide whether u4.b_2.p is called.
                    val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(modifierCompanion, composer)
                    val nodeFactory = h2.j_2.b
                    // This e0 pairs with the q(true) at the end of this branch; kind 21 repeats
                    // the same opening sequence step for step.
                    composer.e0()
                    // Here S is the property, not the two-argument method used above; it chooses
                    // between k with the node factory and o0.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    // The measure policy, local map and materialized modifier are stored under the
                    // h2.j_2 keys f, e and then d, with the hash step between the second and
                    // third; kind 21 keeps the same order.
                    w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setKeyHash = h2.j_2.g
                    // u4.b_2.p is called when composer.S is true or when the value from
                    // composer.P() differs from the hash just computed.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    m7_2.b(request.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            131070)
                    // The match is exact and case-sensitive: any other status text, or a null
                    // status, takes the else path and shows only the title.
                    if (request.status == "ESCALATED") {
                        // Each side of this if calls a0 with its own constant, so exactly one a0
                        // runs before the shared q(false) below.
                        composer.a0(6265941)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 8f), composer)
                        // This second line appears only for ESCALATED requests, drawn with
                        // p1.q_2.d and placed after an 8f spacer below the title.
                        m7_2.b("\uc544\uc9c1 \uc2b9\uc778\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4 \u2014 \uc0c1\uc704 \uad00\ub9ac\uc790\uc5d0\uac8c \uc804\ub2ec\ub41c \uc0c1\ud0dc\uc785\ub2c8\ub2e4",
                                null, p1.q_2.d, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390,
                                0, 131066)
                    } else {
                        composer.a0(-3501446)
                    }
                    composer.q(false)
                    composer.q(true)
                } else {
                    // Reached when the bit test on changed fails; every guarded branch ends with
                    // this same else.
                    composer.V()
                }
            }
            // The delegating kinds pass target and composer on, ignore second, and use
            // w0.x_2.E(1); kind 14 alone uses E(7).
            2 -> AiControlKt.AiControlScreen(target as AiControlViewModel, first as w0.p_2, w0.x_2.E(1))
            3 -> CctvScreenKt.CctvScreen(target as CctvViewModel2, first as w0.p_2, w0.x_2.E(1))
            4 -> ChatMessageComposablesKt.ChatBubbleItem(target as ChatBubble, first as w0.p_2, w0.x_2.E(1))
            // The cast checks only that target is a Function1; its parameter and return types are
            // not verified.
            5 -> ChatMessageComposablesKt.TaskListScreen(target as Function1<*, *>, first as w0.p_2, w0.x_2.E(1))
            6 -> {
                val response = target as WorkPlanResponse
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Only response.title is shown here; kinds 10, 11 and 18 follow the same
                    // shape, each with its own text field.
                    m7_2.b(response.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
            }
            7 -> {
                val state = target as UiState
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The heading depends only on whether editingInstruction is null; any non-null
                    // value selects the second text.
                    m7_2.b(if (state.editingInstruction == null) "\uc624\ub298 \uc9c0\uc2dc \uc791\uc131"
                            else "\uc624\ub298 \uc9c0\uc2dc \uc218\uc815", null, 0L, 0L, null, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
            }
            8 -> InstructionScreens.InstructionBody(target as MessageItem, first as w0.p_2, w0.x_2.E(1))
            9 -> InstructionScreens.InstructionCard(target as InstructionLog, first as w0.p_2, w0.x_2.E(1))
            10 -> {
                val state = target as LabDetailUiState
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(state.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            131070)
                } else {
                    composer.V()
                }
            }
            11 -> {
                val state = target as LabListUiState
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(state.title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            131070)
                } else {
                    composer.V()
                }
            }
            12 -> {
                val viewModel = target as LabViewModel
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The load reference is rebuilt when composer.h returns true for viewModel or
                    // when the stored value is identical to emptyValue; otherwise the reference
                    // stored on an earlier call is reused.
                    val instanceChanged = composer.h(viewModel)
                    var remembered = composer.P()
                    if (instanceChanged || remembered === emptyValue) {
                        // This is a bound reference to viewModel.load with JVM signature load()V.
                        // The trailing Int differs across the three retry branches (18, 25 and 3)
                        // and is passed through unchanged.
                        val reference = AppFunctionReference(0, viewModel, LabViewModel::class.java, "load", "load()V", 0, 18)
                        composer.l0(reference)
                        remembered = reference
                    }
                    val loadFunction = remembered as KFunction<*>
                    // Kinds 12, 15 and 17 show the same three strings, so a wording change must be
                    // made in all three; the Pair links the third string to loadFunction.
                    LabComposablesKt.ErrorMessage("\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4",
                            "\ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud55c \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.",
                            Pair("\ub2e4\uc2dc \uc2dc\ub3c4", loadFunction), composer, 54, 0)
                } else {
                    composer.V()
                }
            }
            13 -> {
                val response = target as LabRecordResponse
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The first row counts as signed when authorSignatureKey is non-null or
                    // isSubmitted is true, so either one alone is enough.
                    SeldaRioScreensKt.SignatureRow("\ub2f4\ub2f9",
                            response.submittedByName, response.submittedAt,
                            response.authorSignatureKey != null || response.isSubmitted, composer, 6)
                    // The second row has no name and is marked exactly by isConfirmed.
                    SeldaRioScreensKt.SignatureRow("\uc5f0\uad6c\uc18c\uc7a5", null,
                            response.confirmedAt, response.isConfirmed, composer, 54)
                    // The rejection box appears only when wasRejected is true; the prefix and
                    // rejectedReason are combined by k0.i0_2.h, so null handling of the reason
                    // depends on that call.
                    if (response.wasRejected) {
                        composer.a0(526328714)
                        val rejectionText = k0.i0_2.h("\ubc18\ub824 \u00b7 ", response.rejectedReason)
                        // The modifier is built from the inside out: full width through c_2.c with
                        // 1.0f, then a_2.f with j0.e_2.a(8f), then colors.errorBackground through
                        // foundation.a_2.a, and finally a_2.j with 10f.
                        val clipped = a.a_2.f(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), j0.e_2.a(8f))
                        val colors = AppColors.palette
                        val boxModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.a(clipped,
                                colors.errorBackground, p1.f0_2.a), 10f)
                        val fontSize = c8.a0_2.B(12)
                        m7_2.b(rejectionText, boxModifier, colors.errorText, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0,
                                131056)
                    } else {
                        composer.a0(503234706)
                    }
                    // A single q(false) follows whichever of the two a0 calls ran above, so each
                    // path must keep calling a0 exactly once.
                    composer.q(false)
                } else {
                    composer.V()
                }
            }
            14 -> LabFormUiKt.LabFormContent(target as Function3<*, *, *, *>, first as w0.p_2, w0.x_2.E(7))
            15 -> {
                val viewModel = target as LabOptionsViewModel
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val instanceChanged = composer.h(viewModel)
                    var remembered = composer.P()
                    if (instanceChanged || remembered === emptyValue) {
                        val reference = AppFunctionReference(0, viewModel, LabOptionsViewModel::class.java, "load",
                                "load()V", 0, 25)
                        composer.l0(reference)
                        remembered = reference
                    }
                    val loadFunction = remembered as KFunction<*>
                    // This kind repeats the remember pattern of kind 12, but calls the
                    // LabProjectComposablesKt ErrorMessage, whose extra fourth argument is passed
                    // as null here, with 8 as the last flag.
                    LabProjectComposablesKt.ErrorMessage("\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4",
                            "\ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud55c \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.",
                            Pair("\ub2e4\uc2dc \uc2dc\ub3c4", loadFunction), null, composer, 54, 8)
                } else {
                    composer.V()
                }
            }
            16 -> LabProjectComposablesKt.ProjectDetail(target as LabProjectDetailResponse, first as w0.p_2, w0.x_2.E(1))
            17 -> {
                val viewModel = target as LabListViewModel
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val instanceChanged = composer.h(viewModel)
                    var remembered = composer.P()
                    if (instanceChanged || remembered === emptyValue) {
                        // This kind uses ProjectFunctionReference rather than
                        // AppFunctionReference, with 3 as the trailing Int.
                        val reference = ProjectFunctionReference(0,
                                viewModel, LabListViewModel::class.java, "load",
                                "load()V", 0, 3)
                        composer.l0(reference)
                        remembered = reference
                    }
                    val loadFunction = remembered as KFunction<*>
                    // Where kind 15 passes null, this kind passes bg.d_2.u().
                    LabProjectComposablesKt.ErrorMessage("\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4",
                            "\ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud55c \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.",
                            Pair("\ub2e4\uc2dc \uc2dc\ub3c4", loadFunction), bg.d_2.u(), composer, 54, 0)
                } else {
                    composer.V()
                }
            }
            18 -> {
                val state = target as BlockedState
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(state.message, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            131070)
                } else {
                    composer.V()
                }
            }
            19 -> MainComposablesKt.WorkerItem(target as WorkPlanWorker, first as w0.p_2, w0.x_2.E(1))
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val content = target as ((Any?, Any?) -> Any?)?
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    if (content != null) {
                        composer.a0(-566021321)
                        // content receives composer first and 0 second, so if it is itself a
                        // DispatchLambda its bit test sees 0 and passes 0 and true to composer.S.
                        content.invoke(composer, 0)
                        composer.q(false)
                    } else {
                        composer.a0(-566020105)
                        m7_2.b("\ubb34\uc804 \ud1b5\ud654", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 196614, 0, 131038)
                        composer.q(false)
                    }
                } else {
                    composer.V()
                }
            }
            21 -> {
                val alert = target as SosAlert
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Emits the column layout node
                    val fillWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                    val alignment = i1.c_2.x
                    val measurePolicy = c0.x_2.a(c0.j_2.c, alignment, composer, 48)
                    val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(fillWidth, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setKeyHash = h2.j_2.g
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    val senderName = alert.senderName
                    // A null senderName falls back to the default text; an empty or blank name is
                    // shown as it is, because no blank check applies here.
                    val sender = senderName ?: "\ub3d9\ub8cc"
                    val textColor = p1.q_2.e
                    val typographyLocal = s7_2.a
                    // Each text style comes from the value composer.j returns for s7_2.a, cast to
                    // r7_2; sender, message, work plan and location use its fields g, j, k and l.
                    val senderStyle = (composer.j(typographyLocal) as r7_2).g
                    m7_2.b(sender, null, textColor, 0L, null, w2.t_2.r, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, senderStyle, composer,
                            196992, 0, 64986)
                    val spacing = 8f
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, spacing), composer)
                    val message = alert.message
                    val messageText = message ?: "\ub3c4\uc6c0\uc774 \ud544\uc694\ud569\ub2c8\ub2e4"
                    // The message, work plan and location lines derive their colour from textColor
                    // through p1.q_2.b, with 0.95f, 0.8f and 0.7f.
                    val messageColor = p1.q_2.b(0.95f, textColor)
                    val messageStyle = (composer.j(typographyLocal) as r7_2).j
                    m7_2.b(messageText, null, messageColor, 0L, null, null, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, messageStyle, composer, 384,
                            0, 65018)
                    var workPlanTitle = alert.workPlanTitle
                    // A blank title is cleared here, so both null and whitespace-only titles skip
                    // the work plan line; a title "A" yields the prefix followed by A.
                    if (workPlanTitle == null || workPlanTitle.isBlank()) {
                        workPlanTitle = null
                    }
                    if (workPlanTitle == null) {
                        composer.a0(-1695530834)
                    } else {
                        composer.a0(-1695530833)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, spacing), composer)
                        val workPlanText = "\uc791\uc5c5: " + workPlanTitle
                        val workPlanColor = p1.q_2.b(0.8f, textColor)
                        val workPlanStyle = (composer.j(typographyLocal) as r7_2).k
                        m7_2.b(workPlanText, null, workPlanColor, 0L, null, null, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, workPlanStyle, composer,
                                384, 0, 65018)
                    }
                    // Closes whichever of the two work plan a0 calls ran; the location block below
                    // has its own a0 and q(false) pair.
                    composer.q(false)
                    val alertLocation = alert.location
                    // The location is used only when the object and both lat and lng are non-null,
                    // so a location with lat but no lng is not shown.
                    if (alertLocation != null && alertLocation.lat != null && alertLocation.lng != null) {
                        location = alertLocation
                    }
                    if (location == null) {
                        composer.a0(-1695098539)
                    } else {
                        composer.a0(-1695098538)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 4f), composer)
                        val lat = location.lat
                        val lng = location.lng
                        // For lat 37.5 and lng 127.0, the text is the prefix followed by "37.5,
                        // 127.0".
                        m7_2.b("\uc704\uce58: " + lat + ", " + lng, null, p1.q_2.b(0.7f, textColor), 0L, null, null, null,
                                0L, null, 0L, 0, false, 0, 0, (composer.j(typographyLocal) as r7_2).l, composer, 384, 0, 65530)
                    }
                    composer.q(false)
                    // This pairs with the e0 issued before the column node at the top of this
                    // branch.
                    composer.q(true)
                } else {
                    composer.V()
                }
            }
            22 -> SosScreens.SosScreen(target as SosViewModel, first as w0.p_2, w0.x_2.E(1))
            23 -> {
                // This branch never uses a composer: it reads first as b2.v_2 and ignores second.
                val strokes = target as g1.q_2<*>
                val change = first as b2.v_2
                // If ie.p_2.C0 yields null, nothing is added; a null items list is skipped in the
                // same way.
                val holder = ie.p_2.C0(strokes) as TbmListHolder?
                if (holder != null) {
                    val points = holder.items
                    if (points != null) {
                        val position = change.c
                        // Each call appends one value built by o1.b_2 from change.c, so repeated
                        // calls grow the list in call order.
                        points.add(o1.b_2(position))
                    }
                }
            }
            24 -> TbmScreens.showProcedureItem(target as TbmProcedure, first as w0.p_2, w0.x_2.E(1))
            25 -> TbmScreens.showHazardItem(target as TbmHazard, first as w0.p_2, w0.x_2.E(1))
            26 -> {
                val state = target as p5_2
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Hands the p5_2 state to q4_2.l along with two nulls and the flag 6.
                    q4_2.l(state, null, null, composer, 6)
                } else {
                    composer.V()
                }
            }
            27 -> TbmScenarioContentKt.ScenarioContent(target as ScenarioUiState, first as w0.p_2, w0.x_2.E(1))
            28 -> {
                val type = target as FormWorkType
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 28 and the else branch share the size c8.a0_2.B(13) and the flags 3072
                    // and 131062.
                    m7_2.b(type.label, null, 0L, c8.a0_2.B(13), null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 3072, 0, 131062)
                } else {
                    composer.V()
                }
            }
            else -> {
                val item = target as FormTemplateItem
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Takes the first non-null of name, title and formCode, else the default text;
                    // with name null and title "Daily", "Daily" is shown. Only null is skipped, so
                    // an empty name still wins, unlike the blank check on workPlanTitle in kind
                    // 21.
                    val name = item.name ?: item.title ?: item.formCode ?: "\uc11c\uc2dd"
                    m7_2.b(name, null, 0L, c8.a0_2.B(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            3072, 0, 131062)
                } else {
                    composer.V()
                }
            }
        }
        // Every branch falls through to this line, so invoke returns Unit for every kind.
        return Unit
    }
}
