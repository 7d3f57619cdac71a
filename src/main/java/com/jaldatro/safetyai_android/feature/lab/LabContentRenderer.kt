/*
 * Implements the two-argument callback we.o_2, whose invoke picks one UI block by the integer kind
 * and draws it from the untyped pair first and second. Each instance is fixed to one kind when it
 * is built. invoke casts first, second and the first call argument to the types that kind expects,
 * so a kind paired with values of other types fails with ClassCastException. Kinds 2, 3, 4, 5, 6,
 * 9, 10, 11, 16, 18 and 19 build their content inline. Kinds 23 and 25 to 28 hand off to private
 * helpers, and every other kind passes both values straight to a screen function in another
 * feature package. Every path returns he.s_2.a, and a kind missing from the when, negative or
 * above 28, falls through to the work status row.
 */
package com.jaldatro.safetyai_android.feature.lab

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import com.jaldatro.safetyai_android.app.AppActions
import com.jaldatro.safetyai_android.app.AppComposables
import com.jaldatro.safetyai_android.core.auth.AuthComposables
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyNotice
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposables
import com.jaldatro.safetyai_android.feature.approval.ApprovalActions
import com.jaldatro.safetyai_android.feature.auth.AuthActions
import com.jaldatro.safetyai_android.feature.lab.project.ApprovalBoxErrorState
import com.jaldatro.safetyai_android.feature.lab.project.ApprovalBoxViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectScreens
import com.jaldatro.safetyai_android.feature.lab.project.ProjectComposables
import com.jaldatro.safetyai_android.feature.lab.project.ProjectErrorState
import com.jaldatro.safetyai_android.feature.lab.project.ProjectLabels
import com.jaldatro.safetyai_android.feature.lab.project.ProjectViewModel
import com.jaldatro.safetyai_android.feature.lab.project.RecordListErrorState
import com.jaldatro.safetyai_android.feature.lab.project.RecordListViewModel
import com.jaldatro.safetyai_android.feature.main.MainScreens
import com.jaldatro.safetyai_android.feature.news.NewsScreens
import com.jaldatro.safetyai_android.feature.news.NewsUiState
import com.jaldatro.safetyai_android.feature.settings.NotificationPermissionState
import com.jaldatro.safetyai_android.feature.settings.SettingsScreens
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens
import com.jaldatro.safetyai_android.feature.tbm.TbmSummary
import com.jaldatro.safetyai_android.feature.update.UpdateActions
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaScreens
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaUiState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanChoice
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanController
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItem
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanScreens
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanStep
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanSubmitter
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanUiState
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusItem
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusScreens
import kotlin.reflect.KFunction
import app.ui.d4_2
import app.ui.m7_2
import app.ui.q4_2
import app.ui.q7_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2
import w0.l2_2
import w0.m2

/** 여러 화면에서 쓰는 컴포저블 람다 본문 — kind 로 분기. */
class LabContentRenderer(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : we.o_2 {

    // 첫 인자는 쓰지 않는다.
    constructor(arity: Int, kind: Int, first: Any?, second: Any?) : this(kind, first, second)

    /**
     * Kind 23: first must be a TbmWorker and second a w0.y0_2 whose value is a String; the worker
     * name and the note value are laid out inside one e0 … q(true) block. Inline kinds here follow
     * one shape: body guard, e0 with k(factory) or o0(), then three B calls and a conditional p
     * call keyed by the composer hash, then content, then q(true).
     */
    private fun renderWorkerNote(composerArg: Any?, changedArg: Any?): Any {
        val worker = first as TbmWorker
        val note = second as w0.y0_2
        val composer = composerArg as w0.p_2
        val changed = changedArg as Int
        // The body runs only when composer.S returns true for bit 0 of changed together with the
        // test that bits 0–1 are not 2. For example, changed = 2 gives (2 and 3) == 2 and a false
        // second argument, while 0, 1 or 3 give true. When S returns false, V() runs instead and
        // nothing else is emitted.
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
            val keyHash = composer.T.hashCode()
            val locals = composer.l()
            val base = i1.o_2.a
            val columnModifier = i1.a_2.c(base, composer)
            val factory = h2.j_2.b
            // Every e0 in this file is closed later by composer.q(true), here at the end of the
            // branch, so content added for this worker must go between the two calls.
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            w0.x_2.B(columnPolicy, composer, h2.j_2.f)
            w0.x_2.B(locals, composer, h2.j_2.e)
            val setKeyHash = h2.j_2.g
            // The hash is passed on to u4.b_2.p only when composer.S is true or composer.P()
            // returns a different value, so an unchanged hash skips that call.
            if (composer.S || composer.P() != keyHash) {
                u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
            }
            w0.x_2.B(columnModifier, composer, h2.j_2.d)
            val name = worker.name
            // Only a null name is replaced by the fixed fallback; an empty name is passed on as an
            // empty string.
            val workerName = name ?: "\uc791\uc5c5\uc790"
            m7_2.b(
                workerName, null, od.c_2.a.I, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                0, 0, 131066,
            )
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(base, 8f), composer)
            val value = note.value as String
            val fieldModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
            // The change handler is reused from composer.P(). A new ApprovalActions(22, note) is
            // built and stored with l0 only when that value is identical to w0.l_2.a. No input
            // check is combined here, unlike the other handlers in this file.
            var onNoteChange = composer.P()
            if (onNoteChange === w0.l_2.a) {
                onNoteChange = ApprovalActions(22, note)
                composer.l0(onNoteChange)
            }
            @Suppress("UNCHECKED_CAST")
            d4_2.a(
                value, onNoteChange as Function1<Any?, Unit>, fieldModifier, false, false, null, null,
                TbmScreens.workerNotePlaceholder, null, null, null, null, false, null, null, null,
                false, 0, 0, null, null, composer, 12583344, 0, 8388472,
            )
            composer.q(true)
        } else {
            composer.V()
        }
        return he.s_2.a
    }

    /**
     * Kind 25: first is the WorkPlanController and second an l2_2. Its value is read and cast to
     * WorkPlanUiState on each run of the body, then passed with the controller to
     * WorkPlanScreens.WorkPlanContent.
     */
    private fun renderWorkPlan(composerArg: Any?, changedArg: Any?): Any {
        val controller = first as WorkPlanController
        val uiState = second as l2_2
        val composer = composerArg as w0.p_2
        val changed = changedArg as Int
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            WorkPlanScreens.WorkPlanContent(uiState.value as WorkPlanUiState, controller, composer, 0)
        } else {
            composer.V()
        }
        return he.s_2.a
    }

    /**
     * Kind 26: builds the click handler UpdateActions(7, controller, onDone) and passes it with
     * WorkPlanScreens.saveButtonContent to q4_2.i.
     */
    private fun renderSaveButton(composerArg: Any?, changedArg: Any?): Any {
        val controller = first as WorkPlanController
        val onDone = second as we.a_2
        val composer = composerArg as w0.p_2
        val changed = changedArg as Int
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            // The two checks are joined with the non-short-circuit or, so composer.f(onDone) runs
            // even when composer.h(controller) already returned true. A true result, or a stored
            // value identical to w0.l_2.a, causes a new handler to be built.
            val inputsChanged = composer.h(controller) or composer.f(onDone)
            var onClick = composer.P()
            if (inputsChanged || onClick === w0.l_2.a) {
                onClick = UpdateActions(7, controller, onDone)
                composer.l0(onClick)
            }
            q4_2.i(onClick as we.a_2, null, false, null, WorkPlanScreens.saveButtonContent, composer, 196608, 30)
        } else {
            composer.V()
        }
        return he.s_2.a
    }

    /**
     * Kind 27: changedArg is ignored and there is no body guard. StepSelector is always called
     * with the step from first, the callback from second and w0.x_2.E(1).
     */
    private fun renderStepSelector(composerArg: Any?, changedArg: Any?): Any {
        val step = first as WorkPlanStep
        @Suppress("UNCHECKED_CAST")
        val onStepChange = second as Function1<Any?, Unit>
        val composer = composerArg as w0.p_2
        WorkPlanScreens.StepSelector(step, onStepChange, composer, w0.x_2.E(1))
        return he.s_2.a
    }

    /**
     * Kind 28: first is a WorkPlanSubmitter and second an l2_2 holding a Boolean. busy is read
     * twice, once here for the enabled flag and once again inside ProjectLabels(busy, 2) for the
     * button content.
     */
    private fun renderSubmitButton(composerArg: Any?, changedArg: Any?): Any {
        val submitter = first as WorkPlanSubmitter
        val busy = second as l2_2
        val composer = composerArg as w0.p_2
        val changed = changedArg as Int
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            // enabled is the negation of busy.value. busy true gives false, and busy false gives
            // true, which is passed as the third argument of q4_2.b. A non-Boolean value throws at
            // the cast.
            val enabled = !(busy.value as Boolean)
            val buttonModifier = androidx.compose.foundation.layout.c_2.e(
                androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.layout.c_2.c(i1.o_2.a, 1.0f), 16f,
                ),
                52f,
            )
            val submitterChanged = composer.h(submitter)
            var onClick = composer.P()
            // a3.e_2(submitter, 13) is rebuilt when composer.h(submitter) returns true or the
            // stored value is identical to w0.l_2.a; otherwise the earlier handler from
            // composer.P() is passed on.
            if (submitterChanged || onClick === w0.l_2.a) {
                onClick = a3.e_2(submitter, 13)
                composer.l0(onClick)
            }
            q4_2.b(
                onClick as we.a_2, buttonModifier, enabled, null, null, null, null, null,
                e1.i_2.d(-1777752498, ProjectLabels(busy, 2), composer), composer,
                805306416, 504,
            )
        } else {
            composer.V()
        }
        return he.s_2.a
    }

    /**
     * Casts inside each branch use the kind's fixed types, and the unchecked Map and Function1
     * casts are only checked when an element or call is used. Branches 23 and 25 to 28 return from
     * inside the when, and all others reach the shared return at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        // Kinds 6, 10, 11, 18 and 19 compare stored values from composer.P() with this value by
        // identity to decide whether to build a new handler.
        val empty = w0.l_2.a
        val result = he.s_2.a
        when (kind) {
            0 -> {
                val composer = composerArg as w0.p_2
                // Kind 0: both values are LabSectionState and are passed in order to
                // LabScreens.ComparisonRow.
                LabScreens.ComparisonRow(first as LabSectionState, second as LabSectionState, composer, w0.x_2.E(1))
            }

            1 -> {
                val composer = composerArg as w0.p_2
                // Kind 1: first must be a List and second a String; a null second throws at the
                // cast.
                LabScreens.RecordList(first as List<*>, second as String, composer, w0.x_2.E(1))
            }

            2 -> {
                // Kind 2: first must be an ArrayList. When it is empty, second is used instead and
                // must then be an Iterable; a non-empty first means second is never cast.
                val records = first as ArrayList<*>
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val noticeSize = c8.a0_2.B(12)
                    // The fixed message is emitted once before any rows, even when both lists are
                    // empty.
                    m7_2.b(
                        "\uc790\ub3d9\uc73c\ub85c \ud655\uc778\ud588\uc2b5\ub2c8\ub2e4. \uc0ac\ub78c\uc774 \ub2e4\uc2dc \uccb4\ud06c\ud560 \ud544\uc694\ub294 \uc5c6\uc2b5\ub2c8\ub2e4.",
                        null, od.c_2.a.I, noticeSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        3078, 0, 131058,
                    )
                    // 기록이 없으면 두 번째 목록으로 대신 그린다.
                    for (entry in (if (!records.isEmpty()) records else second) as Iterable<*>) {
                        // Each entry must be a Map, or the cast throws on that entry. Missing keys
                        // read as null and are handled by the fallbacks below.
                        val map = entry as Map<Any?, Any?>
                        // Only a Boolean true counts as done. A string "true" or the number 1 both
                        // leave the row not done.
                        val done = map["record_done"] == true
                        val rowPolicy = c0.s1_2.a(c0.j_2.a, i1.c_2.u, composer, 48)
                        val keyHash = composer.T.hashCode()
                        val locals = composer.l()
                        val base = i1.o_2.a
                        val rowModifier = i1.a_2.c(base, composer)
                        val factory = h2.j_2.b
                        // One e0 … q(true) pair is opened per entry, so the loop emits one row
                        // block for each record.
                        composer.e0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.o0()
                        }
                        w0.x_2.B(rowPolicy, composer, h2.j_2.f)
                        w0.x_2.B(locals, composer, h2.j_2.e)
                        val setKeyHash = h2.j_2.g
                        if (composer.S || composer.P() != keyHash) {
                            u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
                        }
                        w0.x_2.B(rowModifier, composer, h2.j_2.d)
                        // Both branches open with a0 under their own key and close with q(false).
                        // done selects b8.a_2.Q() tinted with colors.n, and not done selects a
                        // c0.q_2.a block with colors.D.
                        if (done) {
                            composer.a0(-1083354683)
                            val icon = b8.a_2.Q()
                            val tint = od.c_2.a.n
                            s2_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(base, 16f), tint, composer, 432, 0)
                            composer.q(false)
                        } else {
                            composer.a0(-1083193266)
                            c0.q_2.a(
                                androidx.compose.foundation.a_2.a(
                                    a.a_2.f(androidx.compose.foundation.layout.c_2.k(base, 16f), j0.e_2.a(2f)),
                                    od.c_2.a.D, p1.f0_2.a,
                                ),
                                composer, 0,
                            )
                            composer.q(false)
                        }
                        // The key "text" is read only when "name" is null or absent. An empty name
                        // stays empty, and both keys missing gives "" through the elvis below.
                        var label = map["name"]
                        if (label == null) {
                            label = map["text"]
                        }
                        val labelText = label?.toString() ?: ""
                        // The weight is the constant 1.0f, so this check passes and the clamp to
                        // Float.MAX_VALUE leaves it unchanged. LayoutWeightElement(1.0f, true)
                        // gives the label the leftover row width after the fixed-size pieces.
                        if (!(1.0f > 0.0)) {
                            val message = k0.i0_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                            throw IllegalArgumentException(message.toString())
                        }
                        val labelModifier = androidx.compose.foundation.layout.a_2.n(
                            LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                            9f, 0.0f, 0.0f, 0.0f, 14,
                        )
                        val labelSize = c8.a0_2.B(13)
                        val colors = od.c_2.a
                        m7_2.b(
                            labelText, labelModifier, colors.H, labelSize, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 3072, 0, 131056,
                        )
                        // "cycle" is read only when "timing" is null or absent. The result is
                        // turned into a String, and any value for which ef.h_2.j0 returns true is
                        // dropped like a null.
                        var timingValue = map["timing"]
                        if (timingValue == null) {
                            timingValue = map["cycle"]
                        }
                        var timing: String? = timingValue?.toString()
                        if (timing == null || ef.h_2.j0(timing)) {
                            timing = null
                        }
                        // The two a0 keys differ by one and share the single q(false) below, so
                        // the timing m7_2.b call exists only in the non-null branch.
                        if (timing == null) {
                            composer.a0(-1082634957)
                        } else {
                            composer.a0(-1082634956)
                            val timingSize = c8.a0_2.B(11)
                            m7_2.b(
                                timing, null, colors.I, timingSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 3072, 0, 131058,
                            )
                        }
                        composer.q(false)
                        // A present record_date is used as its string form. When it is missing, a
                        // done row shows "" and a not-done row shows the fixed fallback. done also
                        // picks colors.I with w2.t_2.o versus colors.j with w2.t_2.q.
                        val recordDate = map["record_date"]
                        var dateText: String? = recordDate?.toString()
                        if (dateText == null) {
                            dateText = if (done) "" else "\uae30\ub85d \uc5c6\uc74c"
                        }
                        val dateModifier = androidx.compose.foundation.layout.a_2.n(base, 8f, 0.0f, 0.0f, 0.0f, 14)
                        val dateSize = c8.a0_2.B(11)
                        val dateWeight = if (done) w2.t_2.o else w2.t_2.q
                        m7_2.b(
                            dateText, dateModifier, if (done) colors.I else colors.j, dateSize, null, dateWeight, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131024,
                        )
                        // Closes the e0 opened for this entry, after the marker, label, optional
                        // timing and date.
                        composer.q(true)
                    }
                } else {
                    composer.V()
                }
            }

            3 -> {
                // Kind 3: second maps each item number to its risk text, and first is an Iterable
                // of item maps with the keys "no", "title" and "hl".
                val risks = second as Map<Any?, Any?>
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    for (entry in first as Iterable<*>) {
                        val item = entry as Map<Any?, Any?>
                        // Null or missing "no" and "title" become "". A number stored as Int
                        // becomes its decimal string here and is also used in that form for the
                        // risk lookup.
                        val no = item["no"]?.toString() ?: ""
                        val title = item["title"]?.toString() ?: ""
                        // Only a Boolean true for "hl" selects the heading branch.
                        val highlighted = item["hl"] == true
                        val base = i1.o_2.a
                        if (highlighted) {
                            composer.a0(1770995607)
                            // no and title go through c8.a0_2.J. Parts for which ef.h_2.j0 returns
                            // true are dropped before the rest reach ie.p_2.z0 with the ". "
                            // separator. For example, no = "" with a non-empty title passes only
                            // the title, so no leading separator is formed.
                            val parts = c8.a0_2.J(*arrayOf(no, title))
                            val nonBlank = ArrayList<Any?>()
                            for (part in parts) {
                                if (!ef.h_2.j0(part as String)) {
                                    nonBlank.add(part)
                                }
                            }
                            val heading = ie.p_2.z0(nonBlank, ". ", null, null, null, 62)
                            val headingModifier = androidx.compose.foundation.layout.a_2.n(base, 0.0f, 4f, 0.0f, 0.0f, 13)
                            val headingSize = c8.a0_2.B(14)
                            val headingWeight = w2.t_2.r
                            m7_2.b(
                                heading, headingModifier, od.c_2.a.H, headingSize, null, headingWeight, null, 0L, null,
                                0L, 0, false, 0, 0, null, composer, 199728, 0, 131024,
                            )
                            composer.q(false)
                        } else {
                            // Non-highlighted items emit no and title as two m7_2.b calls inside
                            // their own e0 block, with no given a fixed 34f-wide modifier.
                            composer.a0(1771337351)
                            val rowModifier = androidx.compose.foundation.layout.a_2.n(base, 10f, 0.0f, 0.0f, 0.0f, 14)
                            val rowPolicy = c0.s1_2.a(c0.j_2.a, i1.c_2.t, composer, 0)
                            val keyHash = composer.T.hashCode()
                            val locals = composer.l()
                            val materializedRow = i1.a_2.c(rowModifier, composer)
                            val factory = h2.j_2.b
                            composer.e0()
                            if (composer.S) {
                                composer.k(factory)
                            } else {
                                composer.o0()
                            }
                            w0.x_2.B(rowPolicy, composer, h2.j_2.f)
                            w0.x_2.B(locals, composer, h2.j_2.e)
                            val setKeyHash = h2.j_2.g
                            if (composer.S || composer.P() != keyHash) {
                                u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
                            }
                            w0.x_2.B(materializedRow, composer, h2.j_2.d)
                            val numberModifier = androidx.compose.foundation.layout.c_2.o(base, 34f)
                            val numberSize = c8.a0_2.B(13)
                            val colors = od.c_2.a
                            m7_2.b(
                                no, numberModifier, colors.I, numberSize, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 3120, 0, 131056,
                            )
                            val titleSize = c8.a0_2.B(13)
                            m7_2.b(
                                title, null, colors.H, titleSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 3072, 0, 131058,
                            )
                            // q(true) closes this row's e0, and the following q(false) closes the
                            // a0 opened for this branch.
                            composer.q(true)
                            composer.q(false)
                        }
                        // The lookup key is the String no, so a risks map keyed by Int or other
                        // non-String values finds nothing for that item.
                        val riskValue = risks[no]
                        var risk: String? = riskValue?.toString()
                        if (risk == null || ef.h_2.j0(risk)) {
                            risk = null
                        }
                        // A missing or j0-matching risk still opens and closes an a0 group under
                        // its own key before continue, so both outcomes keep the group calls
                        // balanced.
                        if (risk == null) {
                            composer.a0(1771780216)
                            composer.q(false)
                            continue
                        }
                        composer.a0(1771780217)
                        // The risk text is appended after a fixed prefix and emitted on a
                        // full-width, 10f-indented block with colors.B behind it.
                        val riskText = "\u203b \uc704\ud5d8\uc694\uc778 \u00b7 " + risk
                        val boxModifier = a.a_2.f(
                            androidx.compose.foundation.layout.a_2.n(
                                androidx.compose.foundation.layout.c_2.c(base, 1.0f), 10f, 0.0f, 0.0f, 0.0f, 14,
                            ),
                            j0.e_2.a(3f),
                        )
                        val colors = od.c_2.a
                        val riskModifier = androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.a_2.a(boxModifier, colors.B, p1.f0_2.a), 9f, 7f,
                        )
                        val riskSize = c8.a0_2.B(12)
                        m7_2.b(
                            riskText, riskModifier, colors.H, riskSize, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 3072, 0, 131056,
                        )
                        composer.q(false)
                    }
                } else {
                    composer.V()
                }
            }

            4 -> {
                // Kind 4: first is a w0.y0_2 handled as l2_2, holding a Boolean, and second is a
                // w0.d1_2 whose k() supplies the progress value.
                val scoringMode: l2_2 = first as w0.y0_2
                val progress = second as w0.d1_2
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val columnModifier = i1.a_2.c(i1.o_2.a, composer)
                    val factory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(columnPolicy, composer, h2.j_2.f)
                    w0.x_2.B(locals, composer, h2.j_2.e)
                    val setKeyHash = h2.j_2.g
                    if (composer.S || composer.P() != keyHash) {
                        u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
                    }
                    w0.x_2.B(columnModifier, composer, h2.j_2.d)
                    // The title string is passed with several non-default values, such as 2 and 1
                    // among the later arguments, unlike the other m7_2.b calls here.
                    m7_2.b(
                        "\uc791\uc5c5\uc804 \uc548\uc804\uc810\uac80 \ud68c\uc758\ub85d", null, 0L,
                        c8.a0_2.B(15), null, w2.t_2.r, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 199686,
                        3120, 120790,
                    )
                    // When scoringMode.value is true, progress.k() and the fixed step suffix are
                    // combined by u4.b_2.g; otherwise a fixed label is shown. A non-Boolean value
                    // throws at the cast.
                    val tag = if (scoringMode.value as Boolean) {
                        u4.b_2.g(progress.k(), " / 5 \ub2e8\uacc4")
                    } else {
                        "\uc11c\uc2dd \ubcf4\uae30"
                    }
                    val tagSize = c8.a0_2.B(12)
                    m7_2.b(
                        tag, null, od.c_2.a.c, tagSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        3072, 0, 131058,
                    )
                    composer.q(true)
                } else {
                    composer.V()
                }
            }

            5 -> {
                // Kind 5: first is the back action and second the ApprovalBoxViewModel. onBack
                // feeds the navigation slot through AuthComposables(onBack, 22, 0), and the view
                // model feeds the actions slot through AiControlComposables(viewModel, 6).
                val onBack = first as we.a_2
                val viewModel = second as ApprovalBoxViewModel
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val title = LabProjectScreens.approvalBoxTitle
                    val navigationIcon = e1.i_2.d(-116370665, AuthComposables(onBack, 22, 0.toByte()), composer)
                    val actions = e1.i_2.d(-1082627570, AiControlComposables(viewModel, 6), composer)
                    val colors = od.c_2.a
                    val containerColor = colors.a
                    val contentColor = colors.c
                    // colors.c is passed three times to q7_2.b, with colors.a as the first color.
                    // Kind 9 repeats this shape with its own keys and wrappers.
                    t0.u_2.b(
                        title, null, navigationIcon, actions, 0.0f, null,
                        q7_2.b(containerColor, contentColor, contentColor, contentColor, composer, 2), composer, 3462, 178,
                    )
                } else {
                    composer.V()
                }
            }

            6 -> {
                // Kind 6: only the message is taken from the error state, and it appears under a
                // fixed heading.
                val error = first as ApprovalBoxErrorState
                val viewModel = second as ApprovalBoxViewModel
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val message = error.message
                    // The bound reference viewModel::load is stored once and rebuilt only when
                    // composer.h reports a changed view model or the stored value is identical to
                    // w0.l_2.a.
                    val viewModelChanged = composer.h(viewModel)
                    var retry = composer.P()
                    if (viewModelChanged || retry === empty) {
                        retry = viewModel::load
                        composer.l0(retry)
                    }
                    // The stored value is cast back to KFunction and paired with a fixed label
                    // through he.j_2 before it reaches ErrorMessage.
                    val function = retry as KFunction<*>
                    LabProjectScreens.ErrorMessage(
                        "\uacb0\uc7ac\ud568\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
                        message, he.j_2("\ub2e4\uc2dc \uc2dc\ub3c4", function), null, composer, 6, 8,
                    )
                } else {
                    composer.V()
                }
            }

            7 -> {
                val composer = composerArg as w0.p_2
                // Kind 7: first must be a v1.f_2 and second a we.a_2. The last argument is
                // w0.x_2.E(433), not the E(1) used by most pass-through kinds.
                LabProjectScreens.IconAction(first as v1.f_2, second as we.a_2, composer, w0.x_2.E(433))
            }

            8 -> {
                val composer = composerArg as w0.p_2
                // Kind 8: a LabProjectResponse and its click action go to ProjectCard unchanged.
                LabProjectScreens.ProjectCard(first as LabProjectResponse, second as we.a_2, composer, w0.x_2.E(1))
            }

            9 -> {
                // Kind 9: same top-bar shape as kind 5, but it uses ProjectViewModel,
                // LabProjectScreens.projectTitle, AuthComposables code 27 and AiControlComposables
                // code 11.
                val onBack = first as we.a_2
                val viewModel = second as ProjectViewModel
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val title = LabProjectScreens.projectTitle
                    val navigationIcon = e1.i_2.d(989674720, AuthComposables(onBack, 27, 0.toByte()), composer)
                    val actions = e1.i_2.d(740953033, AiControlComposables(viewModel, 11), composer)
                    val colors = od.c_2.a
                    val containerColor = colors.a
                    val contentColor = colors.c
                    t0.u_2.b(
                        title, null, navigationIcon, actions, 0.0f, null,
                        q7_2.b(containerColor, contentColor, contentColor, contentColor, composer, 2), composer, 3462, 178,
                    )
                } else {
                    composer.V()
                }
            }

            10 -> {
                // Kind 10: same retry pattern as kind 6 on ProjectViewModel.load. Unlike kinds 6
                // and 11, it passes d8.s_2.A() as the fourth argument with a final 0 instead of
                // null and 8.
                val error = first as ProjectErrorState
                val viewModel = second as ProjectViewModel
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val message = error.message
                    val viewModelChanged = composer.h(viewModel)
                    var retry = composer.P()
                    if (viewModelChanged || retry === empty) {
                        retry = viewModel::load
                        composer.l0(retry)
                    }
                    val function = retry as KFunction<*>
                    LabProjectScreens.ErrorMessage(
                        "\uacfc\uc81c\ub97c \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
                        message, he.j_2("\ub2e4\uc2dc \uc2dc\ub3c4", function), d8.s_2.A(), composer, 6, 0,
                    )
                } else {
                    composer.V()
                }
            }

            11 -> {
                // Kind 11: the retry is bound to RecordListViewModel.reload rather than load, and
                // the reference is rebuilt when composer.h(viewModel) is true or the stored value
                // is identical to w0.l_2.a.
                val error = first as RecordListErrorState
                val viewModel = second as RecordListViewModel
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val message = error.message
                    val viewModelChanged = composer.h(viewModel)
                    var retry = composer.P()
                    if (viewModelChanged || retry === empty) {
                        retry = viewModel::reload
                        composer.l0(retry)
                    }
                    val function = retry as KFunction<*>
                    LabProjectScreens.ErrorMessage(
                        "\ubaa9\ub85d\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
                        message, he.j_2("\ub2e4\uc2dc \uc2dc\ub3c4", function), null, composer, 6, 8,
                    )
                } else {
                    composer.V()
                }
            }

            12 -> {
                val composer = composerArg as w0.p_2
                // Kind 12: a LabRecordResponse and its click action go to RecordCard.
                LabProjectScreens.RecordCard(first as LabRecordResponse, second as we.a_2, composer, w0.x_2.E(1))
            }

            13 -> {
                val composer = composerArg as w0.p_2
                // Kind 13: first must be an nc.f_2 and second a we.a_2.
                MainScreens.ReportRow(first as nc.f_2, second as we.a_2, composer, w0.x_2.E(1))
            }

            14 -> {
                val composer = composerArg as w0.p_2
                // Kind 14: a SafetyNotice and its click action go to NoticeRow.
                NewsScreens.NoticeRow(first as SafetyNotice, second as we.a_2, composer, w0.x_2.E(1))
            }

            15 -> {
                val composer = composerArg as w0.p_2
                // Kind 15: the order is reversed from most kinds here, with the back action first
                // and NewsUiState second.
                NewsScreens.NewsTopBar(first as we.a_2, second as NewsUiState, composer, w0.x_2.E(1))
            }

            16 -> {
                // Kind 16: first is a we.o_2 title body and second the back action. The title is
                // wrapped by AppComposables(titleContent, 20), the navigation by
                // ProjectComposables(3, onBack), and no actions slot is passed.
                val titleContent = first as we.o_2
                val onBack = second as we.a_2
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val title = e1.i_2.d(-161482676, AppComposables(titleContent, 20), composer)
                    val navigationIcon = e1.i_2.d(1696837514, ProjectComposables(3, onBack), composer)
                    val colors = od.c_2.a
                    val contentColor = colors.c
                    // Unlike kinds 5 and 9, q7_2.b receives 0L as its fourth color and 18 as its
                    // mask, and the top bar receives 390 and 186.
                    t0.u_2.b(
                        title, null, navigationIcon, null, 0.0f, null,
                        q7_2.b(colors.a, contentColor, contentColor, 0L, composer, 18), composer, 390, 186,
                    )
                } else {
                    composer.V()
                }
            }

            17 -> {
                val composer = composerArg as w0.p_2
                // Kind 17: the section title String and an e1.c_2 body go to SettingsSection with
                // w0.x_2.E(55).
                SettingsScreens.SettingsSection(first as String, second as e1.c_2, composer, w0.x_2.E(55))
            }

            18 -> {
                // Kind 18: first is the SettingsViewModel and second an l2_2 holding a Boolean.
                // One outer e0 row holds a weighted inner e0 column with the title and caption,
                // then the toggle, and each level is closed by its own q(true).
                val state = first as SettingsViewModel
                val enabled = second as l2_2
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val base = i1.o_2.a
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(base, 1.0f)
                    val rowPolicy = c0.s1_2.a(c0.j_2.g, i1.c_2.u, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materializedRow = i1.a_2.c(rowModifier, composer)
                    val factory = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = h2.j_2.f
                    w0.x_2.B(rowPolicy, composer, setMeasurePolicy)
                    val setLocals = h2.j_2.e
                    w0.x_2.B(locals, composer, setLocals)
                    val setKeyHash = h2.j_2.g
                    if (composer.S || composer.P() != keyHash) {
                        u4.b_2.p(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = h2.j_2.d
                    w0.x_2.B(materializedRow, composer, setModifier)
                    // The weight is the constant 1.0f, so this check passes and the column gets
                    // LayoutWeightElement(1.0f, true), leaving room for the toggle after it.
                    if (!(1.0f > 0.0)) {
                        val message = k0.i0_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // The inner block reuses the factory and the B setters of the outer row but
                    // computes its own key hash and locals from composer.
                    val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val columnKeyHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val materializedColumn = i1.a_2.c(element, composer)
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(columnPolicy, composer, setMeasurePolicy)
                    w0.x_2.B(columnLocals, composer, setLocals)
                    if (composer.S || composer.P() != columnKeyHash) {
                        u4.b_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    w0.x_2.B(materializedColumn, composer, setModifier)
                    // The title is chosen by enabled.value, so it changes whenever the toggle
                    // value flips.
                    val title = if (enabled.value as Boolean) {
                        "\uadfc\ubb34 \uc911 \u2014 \ubb34\uc804\uc744 \ubc1b\uc2b5\ub2c8\ub2e4"
                    } else {
                        "\ube44\ubc88 \u2014 \ubb34\uc804 \uc18c\ub9ac\ub97c \ub055\ub2c8\ub2e4"
                    }
                    // Both text styles are read through composer.j(s7_2.a) cast to r7_2: the title
                    // uses field j, and the caption and hint use field l.
                    val typographyLocal: m2 = s7_2.a
                    val titleStyle = (composer.j(typographyLocal) as r7_2).j
                    m7_2.b(
                        title, null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer,
                        196608, 0, 65502,
                    )
                    val captionStyle = (composer.j(typographyLocal) as r7_2).l
                    m7_2.b(
                        "\ube44\ubc88\uc774\uc5b4\ub3c4 SOS\u00b7\uac00\uc2a4 \uacbd\ubcf4\u00b7\uc791\uc5c5 \uc911\uc9c0 \uc54c\ub9bc\uc740 \uadf8\ub300\ub85c \ubc1b\uc2b5\ub2c8\ub2e4.",
                        androidx.compose.foundation.layout.a_2.n(base, 0.0f, 2f, 0.0f, 0.0f, 13), 0L, 0L, null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 54, 0, 65532,
                    )
                    composer.q(true)
                    // enabled.value is read again for the toggle's checked state rather than
                    // reusing the value read for the title.
                    val checked = enabled.value as Boolean
                    val stateChanged = composer.h(state)
                    var onCheckedChange = composer.P()
                    // AuthActions(state, 10) is rebuilt when composer.h(state) is true or the
                    // stored value is identical to w0.l_2.a, and it becomes the toggle's change
                    // callback.
                    if (stateChanged || onCheckedChange === empty) {
                        onCheckedChange = AuthActions(state, 10)
                        composer.l0(onCheckedChange)
                    }
                    androidx.compose.material3.a_2.a(
                        checked, onCheckedChange as Function1<Any?, Unit>, null, false, null, composer, 0,
                    )
                    composer.q(true)
                    // The extra hint is emitted only while enabled.value is false. Both branches
                    // open an a0 group and share the q(false) below.
                    if (!(enabled.value as Boolean)) {
                        composer.a0(646170153)
                        val hintStyle = (composer.j(typographyLocal) as r7_2).l
                        m7_2.b(
                            "\ube44\ubc88\uc774\uba74 \ud1b5\ud654 \ubaa8\ub4dc\uac00 \ud480\ub824 \ucc28 \ube14\ub8e8\ud22c\uc2a4\uc5d0\uc11c \uc74c\uc545\uc774 \uc815\uc0c1\uc73c\ub85c \uc7ac\uc0dd\ub429\ub2c8\ub2e4.",
                            androidx.compose.foundation.layout.a_2.n(base, 0.0f, 8f, 0.0f, 0.0f, 13), 0L, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 54, 0, 65532,
                        )
                    } else {
                        composer.a0(641160987)
                    }
                    composer.q(false)
                } else {
                    composer.V()
                }
            }

            19 -> {
                // Kind 19: first is the NotificationPermissionState and second the Context that
                // the settings action needs. fullScreenAllowed is treated as three states: null,
                // true and false.
                val state = first as NotificationPermissionState
                val context = second as Context
                val composer = composerArg as w0.p_2
                val changed = changedArg as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val notificationsEnabled = state.notificationsEnabled
                    val appOk = state.fullScreenAllowed
                    // The notification row is always emitted first, showing a yes or no text
                    // picked by notificationsEnabled.
                    SettingsScreens.StatusRow(
                        "\uc54c\ub9bc \ud5c8\uc6a9",
                        if (notificationsEnabled) "\uc608" else "\uc544\ub2c8\uc624 \u2014 \uaebc\uc838 \uc788\uc2b5\ub2c8\ub2e4",
                        false, composer, 6, 4,
                    )
                    val base = i1.o_2.a
                    // A null fullScreenAllowed gets its own fixed explanation and no warning, and
                    // it counts as allowed in the button check below.
                    if (appOk == null) {
                        composer.a0(-1937164363)
                        SettingsScreens.StatusRow(
                            "\uc804\uccb4 \ud654\uba74 \uc54c\ub9bc",
                            "\uc774 \uc548\ub4dc\ub85c\uc774\ub4dc\uc5d0\uc120 \ub530\ub85c \ud5c8\uc6a9\uc774 \ud544\uc694 \uc5c6\uc2b5\ub2c8\ub2e4",
                            false, composer, 54, 4,
                        )
                        composer.q(false)
                    } else if (appOk == true) {
                        composer.a0(-1937162080)
                        SettingsScreens.StatusRow(
                            "\uc804\uccb4 \ud654\uba74 \uc54c\ub9bc", "\ud5c8\uc6a9\ub428", false, composer, 54, 4,
                        )
                        composer.q(false)
                    } else {
                        if (appOk != false) {
                            throw ag.b_2.d(-1937165523, composer, false)
                        }
                        // The false case passes true to StatusRow, unlike the null and true cases,
                        // and adds a warning paragraph in the l style.
                        composer.a0(77580596)
                        SettingsScreens.StatusRow(
                            "\uc804\uccb4 \ud654\uba74 \uc54c\ub9bc", "\ud5c8\uc6a9 \uc548 \ub428", true, composer, 438, 0,
                        )
                        val warningStyle = (composer.j(s7_2.a) as r7_2).l
                        m7_2.b(
                            "\ud5c8\uc6a9\ud558\uc9c0 \uc54a\uc73c\uba74 \uae34\uae09 \uc54c\ub9bc\uc774 \uc18c\ub9ac\u00b7\uc9c4\ub3d9\uc740 \ub098\ub3c4 \uc7a0\uae08\ud654\uba74\uc744 \ub36e\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \uc790\uace0 \uc788\ub294 \ud3f0\uc5d0\uc11c SOS \ub97c \ub193\uce60 \uc218 \uc788\uc2b5\ub2c8\ub2e4.",
                            androidx.compose.foundation.layout.a_2.n(base, 0.0f, 4f, 0.0f, 0.0f, 13), 0L, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, warningStyle, composer, 48, 0, 65532,
                        )
                        composer.q(false)
                    }
                    // 알림이 꺼졌거나 전체 화면 알림이 막힌 경우에만 설정 열기 버튼을 보인다.
                    if (state.notificationsEnabled && appOk != false) {
                        composer.a0(72021180)
                    } else {
                        // Reached when notificationsEnabled is false or fullScreenAllowed is
                        // false. For example, enabled true with null gives no button, enabled true
                        // with false shows it, and enabled false shows it whatever the other value
                        // is.
                        composer.a0(78052199)
                        // Both checks run because of the non-short-circuit or. Either one
                        // returning true, or a stored value identical to w0.l_2.a, rebuilds
                        // AppActions(23, context, state).
                        val inputsChanged = composer.h(context) or composer.f(state)
                        var onClick = composer.P()
                        if (inputsChanged || onClick === empty) {
                            onClick = AppActions(23, context, state)
                            composer.l0(onClick)
                        }
                        q4_2.k(
                            onClick as we.a_2, androidx.compose.foundation.layout.a_2.n(base, 0.0f, 8f, 0.0f, 0.0f, 13),
                            false, null, null, null, null, SettingsScreens.openSettingsButtonContent,
                            composer, 805306416, 508,
                        )
                    }
                    // Closes the a0 group opened by whichever button branch ran.
                    composer.q(false)
                } else {
                    composer.V()
                }
            }

            20 -> {
                val composer = composerArg as w0.p_2
                // Kind 20: the WorkPlanItem comes first and its selection callback second.
                TbmScreens.WorkPlanPicker(
                    first as WorkPlanItem, second as Function1<Any?, Unit>, composer, w0.x_2.E(1),
                )
            }

            21 -> {
                val composer = composerArg as w0.p_2
                // Kind 21: the order is reversed from kind 20, with the callback first and the
                // WorkPlanChoice second.
                TbmScreens.WorkPlanOption(
                    first as Function1<Any?, Unit>, second as WorkPlanChoice, composer, w0.x_2.E(1),
                )
            }

            22 -> {
                val composer = composerArg as w0.p_2
                // Kind 22: a TbmSummary and its action go to TbmSummaryCard.
                TbmScreens.TbmSummaryCard(first as TbmSummary, second as we.a_2, composer, w0.x_2.E(1))
            }

            // These kinds return the helper's result directly; it is the same he.s_2.a as the
            // shared return.
            23 -> return renderWorkerNote(composerArg, changedArg)

            24 -> {
                val composer = composerArg as w0.p_2
                // Kind 24: the back action comes first and RenneViaUiState second, the same order
                // as kind 15.
                RenneViaScreens.RenneViaTopBar(first as we.a_2, second as RenneViaUiState, composer, w0.x_2.E(1))
            }

            25 -> return renderWorkPlan(composerArg, changedArg)
            26 -> return renderSaveButton(composerArg, changedArg)
            27 -> return renderStepSelector(composerArg, changedArg)
            28 -> return renderSubmitButton(composerArg, changedArg)

            else -> {
                // Any kind not matched above, including negatives and values over 28, lands here.
                // It expects a WorkStatusItem and a we.a_2, so a kind number set by mistake shows
                // up as a ClassCastException in this branch.
                val composer = composerArg as w0.p_2
                WorkStatusScreens.WorkStatusRow(first as WorkStatusItem, second as we.a_2, composer, w0.x_2.E(1))
            }
        }
        // Every branch that does not return early ends here with he.s_2.a, the same value the
        // helpers return.
        return result
    }
}
