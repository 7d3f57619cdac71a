/*
 * Implements a one-argument function whose behaviour is chosen by the integer kind, so one class
 * serves many screen callbacks. These include registering the app's navigation routes, confirming
 * dialogs, building list items, forwarding form edits, drawing strokes, jumping between steps and
 * reading a picked document. Each branch casts first, second and arg to the types it expects and
 * throws a cast exception when they differ, so whoever creates an AppCallback must pair the kind
 * with matching captured values. Most branches hand work to a view model's viewModelScope or write
 * a captured state holder and return Unit. The class keeps no state of its own between calls
 * beyond the captured objects.
 */
package com.jaldatro.safetyai_android.app

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.FormField
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposeLambda
import com.jaldatro.safetyai_android.feature.approval.ListItemsLambda
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvRowItem
import com.jaldatro.safetyai_android.feature.chat.ChatSuspendTask
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.instruction.InstructionComposableLambda
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.instruction.UiState
import com.jaldatro.safetyai_android.feature.lab.LabBlockField
import com.jaldatro.safetyai_android.feature.lab.LabChoiceField
import com.jaldatro.safetyai_android.feature.lab.LabColumn
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel
import com.jaldatro.safetyai_android.feature.lab.LabFormSpec
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import com.jaldatro.safetyai_android.feature.lab.LabReadyState
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.LedgerState
import com.jaldatro.safetyai_android.feature.lab.ReadyState
import com.jaldatro.safetyai_android.feature.lab.RemarkField
import com.jaldatro.safetyai_android.feature.lab.SignerInfo
import com.jaldatro.safetyai_android.feature.lab.project.ItemsReady
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.news.DispatchLambda
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel
import com.jaldatro.safetyai_android.feature.tbm.ChecklistRow
import com.jaldatro.safetyai_android.feature.tbm.DrawStroke
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel2
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDrawAction
import java.io.File
import lambdas.ArgumentBuilder
import app.suspend.SuspendTask
import lists.ItemKeyLambda
import results.DataResult

/**
 * Callbacks of several screens in one class; [kind] selects the callback,
 * [first] and [second] hold the values it captured.
 */
class AppCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Branches 7, 22, 26, 27 and 28 return a value the caller may use, namely selectItem's result,
     * a c0.d2_2 or a new WizardState; every other branch returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // Any kind outside 0 to 28, including negative ones, is handled by the else branch, which
        // casts first and second to hf.d_2 and b5.v_2.
        return when (kind) {
            0 -> {
                // Registers every destination of the app's NavHost.
                val navController = first as c7.g0_2
                // Only the home route receives the PTT view model; every other route content gets
                // just the navController.
                val pttViewModel = second as PttViewModel
                val builder = arg as c7.e0_2

                // Every route here with no path arguments passes null and 254, and every route
                // with an argument list passes that list and 252. Each route's content is a
                // NavRouteContent or MoreRouteContent built from the same navController with its
                // own index, or a prebuilt AppComposables entry.
                c8.a0_2.n(builder, "login", null, e1.c_2(-1886474782, NavRouteContent(navController, 0), true), 254)
                c8.a0_2.n(builder, "home", null, e1.c_2(250027993, HomeRouteContent(navController, pttViewModel), true), 254)
                c8.a0_2.n(builder, "main", null, e1.c_2(698143578, NavRouteContent(navController, 12), true), 254)
                c8.a0_2.n(builder, "cctv_list", null, e1.c_2(1146259163, NavRouteContent(navController, 18), true), 254)
                c8.a0_2.n(builder, "ai_control", null, AppComposables.aiControl, 254)
                c8.a0_2.n(builder, "cctv_grid", null, AppComposables.cctvGrid, 254)
                // Each name given to a.a_2.F must match a {placeholder} in the route string, so
                // renaming an argument means changing both the pattern and the list.
                c8.a0_2.n(
                    builder, "cctv_player/{plan_id}",
                    listOf(a.a_2.F("plan_id", AppLambda(2))),
                    e1.c_2(-1804361378, NavRouteContent(navController, 29), true), 252,
                )
                c8.a0_2.n(builder, "video_push", null, e1.c_2(-1356245793, MoreRouteContent(navController, 2), true), 254)
                c8.a0_2.n(builder, "app_info", null, AppComposables.appInfo, 254)
                c8.a0_2.n(
                    builder, "instruction?work_plan_id={work_plan_id}",
                    listOf(a.a_2.F("work_plan_id", AppLambda(8))),
                    AppComposables.instruction, 252,
                )
                c8.a0_2.n(builder, "chat_pick", null, e1.c_2(61429197, MoreRouteContent(navController, 3), true), 254)
                c8.a0_2.n(builder, "video_push_settings", null, e1.c_2(509544782, MoreRouteContent(navController, 4), true), 254)
                c8.a0_2.n(builder, "echo_test", null, e1.c_2(957660367, NavRouteContent(navController, 1), true), 254)
                c8.a0_2.n(builder, "approval", null, e1.c_2(1405775952, NavRouteContent(navController, 2), true), 254)
                c8.a0_2.n(builder, "safety_news", null, e1.c_2(1853891537, NavRouteContent(navController, 3), true), 254)
                c8.a0_2.n(builder, "lab_list", null, e1.c_2(-1992960174, NavRouteContent(navController, 4), true), 254)
                c8.a0_2.n(builder, "lab_approval", null, e1.c_2(-1544844589, NavRouteContent(navController, 5), true), 254)
                c8.a0_2.n(builder, "lab_project_list", null, e1.c_2(-1096729004, NavRouteContent(navController, 6), true), 254)
                c8.a0_2.n(
                    builder, "lab_project_hub/{project_id}",
                    listOf(a.a_2.F("project_id", ArgumentBuilder(12))),
                    e1.c_2(-648613419, NavRouteContent(navController, 7), true), 252,
                )
                c8.a0_2.n(
                    builder, "lab_project_info/{project_id}",
                    listOf(a.a_2.F("project_id", ArgumentBuilder(13))),
                    e1.c_2(-200497834, NavRouteContent(navController, 8), true), 252,
                )
                c8.a0_2.n(
                    builder, "lab_project_members/{project_id}",
                    listOf(a.a_2.F("project_id", ArgumentBuilder(14))),
                    e1.c_2(1068110444, NavRouteContent(navController, 9), true), 252,
                )
                c8.a0_2.n(
                    builder, "lab_project_docs/{project_id}",
                    listOf(a.a_2.F("project_id", ArgumentBuilder(15))),
                    e1.c_2(1516226029, NavRouteContent(navController, 10), true), 252,
                )
                c8.a0_2.n(
                    builder, "lab_project_records/{project_id}/{form}",
                    listOf(
                        a.a_2.F("project_id", ArgumentBuilder(16)),
                        a.a_2.F("form", ArgumentBuilder(17)),
                    ),
                    e1.c_2(1964341614, NavRouteContent(navController, 11), true), 252,
                )
                c8.a0_2.n(
                    builder, "lab_draft/{project_id}/{record_id}/{form}",
                    listOf(
                        a.a_2.F("project_id", ArgumentBuilder(18)),
                        a.a_2.F("record_id", ArgumentBuilder(19)),
                        a.a_2.F("form", ArgumentBuilder(20)),
                    ),
                    e1.c_2(-1882510097, NavRouteContent(navController, 13), true), 252,
                )
                c8.a0_2.n(
                    builder, "lab_detail/{zone_id}?tab={tab}",
                    listOf(
                        a.a_2.F("zone_id", ArgumentBuilder(21)),
                        a.a_2.F("tab", ArgumentBuilder(22)),
                    ),
                    e1.c_2(-1434394512, NavRouteContent(navController, 14), true), 252,
                )
                c8.a0_2.n(builder, "edu_list", null, e1.c_2(-986278927, NavRouteContent(navController, 15), true), 254)
                c8.a0_2.n(
                    builder, "edu_player/{video_id}",
                    listOf(a.a_2.F("video_id", ArgumentBuilder(23))),
                    e1.c_2(-538163342, NavRouteContent(navController, 16), true), 252,
                )
                c8.a0_2.n(
                    builder, "lab_form/{zone_id}/{form_code}",
                    listOf(
                        a.a_2.F("zone_id", ArgumentBuilder(24)),
                        a.a_2.F("form_code", ArgumentBuilder(25)),
                    ),
                    e1.c_2(-90047757, NavRouteContent(navController, 17), true), 252,
                )
                c8.a0_2.n(
                    builder, "work_plan_docs/{plan_id}",
                    listOf(a.a_2.F("plan_id", ArgumentBuilder(26))),
                    e1.c_2(358067828, NavRouteContent(navController, 19), true), 252,
                )
                c8.a0_2.n(
                    builder, "work_status/{plan_id}?channel_id={channel_id}",
                    listOf(
                        a.a_2.F("plan_id", ArgumentBuilder(27)),
                        a.a_2.F("channel_id", ArgumentBuilder(28)),
                    ),
                    e1.c_2(806183413, NavRouteContent(navController, 20), true), 252,
                )
                // This route has one path argument and two query arguments, so three argument
                // entries are listed in the same order as they appear in the pattern.
                c8.a0_2.n(
                    builder, "ptt_channel/{channel_id}?work_plan_id={work_plan_id}&tab={tab}",
                    listOf(
                        a.a_2.F("channel_id", ArgumentBuilder(29)),
                        a.a_2.F("work_plan_id", AppLambda(0)),
                        a.a_2.F("tab", AppLambda(1)),
                    ),
                    e1.c_2(2074791691, NavRouteContent(navController, 21), true), 252,
                )
                c8.a0_2.n(builder, "event_list", null, e1.c_2(-1772060020, NavRouteContent(navController, 22), true), 254)
                c8.a0_2.n(
                    builder, "event_detail/{event_id}",
                    listOf(a.a_2.F("event_id", AppLambda(3))),
                    e1.c_2(-1323944435, NavRouteContent(navController, 23), true), 252,
                )
                c8.a0_2.n(builder, "work_plan_list", null, e1.c_2(-875828850, NavRouteContent(navController, 24), true), 254)
                c8.a0_2.n(builder, "tbm_list", null, e1.c_2(-427713265, NavRouteContent(navController, 25), true), 254)
                c8.a0_2.n(
                    builder, "tbm_scenario/{plan_id}",
                    listOf(a.a_2.F("plan_id", AppLambda(4))),
                    e1.c_2(20402320, NavRouteContent(navController, 26), true), 252,
                )
                c8.a0_2.n(
                    builder, "tbm/{plan_id}",
                    listOf(a.a_2.F("plan_id", AppLambda(5))),
                    e1.c_2(468517905, NavRouteContent(navController, 27), true), 252,
                )
                c8.a0_2.n(
                    builder, "work_plan_detail/{plan_id}",
                    listOf(a.a_2.F("plan_id", AppLambda(6))),
                    e1.c_2(916633490, NavRouteContent(navController, 28), true), 252,
                )
                c8.a0_2.n(
                    builder, "work_chat/{plan_id}",
                    listOf(a.a_2.F("plan_id", AppLambda(7))),
                    e1.c_2(1364749075, MoreRouteContent(navController, 0), true), 252,
                )
                c8.a0_2.n(builder, "work_plan_create", null, e1.c_2(1812864660, MoreRouteContent(navController, 1), true), 254)
                c8.a0_2.n(builder, "sos_history", null, AppComposables.sosHistory, 254)
                Unit
            }
            1 -> {
                val viewModel = first as AuthViewModel
                val dialogVisible = second as w0.y0_2<Boolean>
                val newPassword = arg as String
                // The new password and the view model go into a SuspendTask that is handed to
                // gf.d0_2.x with viewModelScope; nothing here waits for or checks the task's
                // outcome.
                gf.d0_2.x(viewModel.viewModelScope, null, SuspendTask(viewModel, newPassword, null, 7), 3)
                // The dialog is hidden right after the hand-off, so a failing request does not
                // keep it open.
                dialogVisible.value = false
                Unit
            }
            2 -> {
                val viewModel = second.let { first as HomeViewModel }
                val pendingId = second as w0.y0_2<String?>
                val reason = arg as String
                // pendingId must hold an id when this runs, otherwise the !! throws; after a call
                // it is cleared, so a second call on the same holder without a new id throws.
                val id = pendingId.value!!
                gf.d0_2.x(viewModel.viewModelScope, null, androidx.lifecycle.h0_2(viewModel, id, reason, null, 6), 3)
                pendingId.value = null
                Unit
            }
            3 -> {
                val state = first as UiState
                val viewModel = second as InstructionViewModel
                val scope = arg as d0.k_2
                // The item count, key lambda, content-type lambda and content are all built over
                // the same items list, so index i refers to the same element in each of them.
                val items = state.items
                val keySelector = AppLambda(26)
                val size = items.size
                val keys = ItemKeyLambda(11, keySelector, items)
                val contentTypes = CctvRowItem(items, 10)
                val content = InstructionComposableLambda(items, viewModel, 0)
                scope.P(size, keys, contentTypes, e1.c_2(-632812321, content, true))
                Unit
            }
            4 -> {
                val onChange = first as we.o_2<Any?, Any?, Any?>
                val spec = second as LabFormSpec
                val code = arg as String
                // Forwards the chosen code under the spec's key, so the receiver sees a (key,
                // value) pair and not the spec itself.
                onChange.invoke(spec.key, code)
                Unit
            }
            5 -> {
                val state = first as LabReadyState
                val viewModel = second as LabViewModel
                val scope = arg as d0.k_2
                // Same item wiring as the instruction list, but keys come from LabItemKeyMapper(0)
                // and content types from ListItemsLambda.
                val items = state.items
                val keyMapper = LabItemKeyMapper(0)
                val size = items.size
                val keys = ItemKeyLambda(12, keyMapper, items)
                val contentTypes = ListItemsLambda(2, items)
                val content = InstructionComposableLambda(items, viewModel, 1)
                scope.P(size, keys, contentTypes, e1.c_2(-632812321, content, true))
                Unit
            }
            6 -> {
                val viewModel = first as LabDetailViewModel
                val section = second as LedgerState
                val row = arg as Map<*, *>
                // The block is read from the section at the moment the row arrives and passed to
                // the task together with the row map.
                val block = section.block
                // Rows are ignored while a previous submission is still running.
                if (!viewModel.isSubmitting.value) {
                    gf.d0_2.x(viewModel.viewModelScope, null, c8.d_2(viewModel, block, row, null, 12), 3)
                }
                Unit
            }
            7 -> {
                val viewModel = first as LabDetailViewModel
                val section = second as ReadyState
                val index = arg as Int
                // Unlike the sibling branches, this returns whatever selectItem returns instead of
                // Unit.
                viewModel.selectItem(section.key, index)
            }
            8 -> {
                val onChange = first as we.o_2<Any?, Any?, Any?>
                val field = second as LabBlockField
                val value = arg as String
                onChange.invoke(field.key, value)
                Unit
            }
            9 -> {
                val onChange = first as we.o_2<Any?, Any?, Any?>
                val column = second as LabColumn
                val value = arg as String
                onChange.invoke(column.key, value)
                Unit
            }
            10 -> {
                val values = first as g1.t_2<Any?, Any?>
                val field = second as RemarkField
                val value = arg as String
                // Writes straight into the captured values map rather than through a change
                // callback; an existing entry under the same key is replaced.
                values.put(field.key, value)
                Unit
            }
            11 -> {
                val onChange = first as we.o_2<Any?, Any?, Any?>
                val signer = second as SignerInfo
                val value = arg as String
                onChange.invoke(signer.key, value)
                Unit
            }
            12 -> {
                val onChange = first as we.o_2<Any?, Any?, Any?>
                val field = second as LabChoiceField
                val value = arg as String
                onChange.invoke(field.key, value)
                Unit
            }
            13 -> {
                val state = first as ItemsReady
                val onOpen = second as we.o_2<Any?, Any?, Any?>
                val scope = arg as d0.k_2
                // The header is passed to d0.k_2.O before the items are passed to scope.P, so it
                // is registered ahead of the list entries.
                val header = AiControlComposeLambda(state, 7)
                d0.k_2.O(scope, null, e1.c_2(-709449643, header, true), 3)
                val items = state.items
                val keyMapper = LabItemKeyMapper(12)
                val size = items.size
                val keys = ItemKeyLambda(23, keyMapper, items)
                val contentTypes = CctvRowItem(items, 16)
                val content = InstructionComposableLambda(items, onOpen, 3)
                scope.P(size, keys, contentTypes, e1.c_2(-632812321, content, true))
                Unit
            }
            14 -> {
                val documents = first as w0.l2_2<List<Any?>>
                val viewModel = second as LabProjectViewModel
                val scope = arg as d0.k_2
                // The documents list is read once per invocation; items added to the holder later
                // are seen only when this branch runs again.
                val items = documents.value
                val keyMapper = LabItemKeyMapper(16)
                val size = items.size
                val keys = ItemKeyLambda(27, keyMapper, items)
                val contentTypes = CctvRowItem(items, 19)
                val content = InstructionComposableLambda(items, viewModel, 4)
                scope.P(size, keys, contentTypes, e1.c_2(-632812321, content, true))
                Unit
            }
            15 -> {
                val result = first as DataResult
                val context = second as Context
                val scope = arg as d0.k_2
                // result.data must be a non-null List or this cast throws; the list is then used
                // for keys, content types and content alike.
                val items = result.data as List<Any?>
                val keyMapper = LabItemKeyMapper(19)
                val size = items.size
                val keys = DispatchLambda(0, keyMapper, items)
                val contentTypes = CctvRowItem(items, 22)
                val content = InstructionComposableLambda(items, context, 5)
                scope.P(size, keys, contentTypes, e1.c_2(-632812321, content, true))
                Unit
            }
            16 -> {
                val viewModel = first as SettingsViewModel
                val dialogVisible = second as w0.y0_2<Boolean>
                val password = arg as String
                // Same flow as the password change in branch 1: the task is handed off with
                // viewModelScope and the dialog is closed at once.
                gf.d0_2.x(viewModel.viewModelScope, null, c8.d_2(viewModel, password, null, 19), 3)
                dialogVisible.value = false
                Unit
            }
            17 -> {
                val strokes = first as g1.q_2<Any?>
                val canvasSize = second as w0.y0_2<e3.l_2>
                val drawScope = arg as r1.e_2
                // Stores the canvas size as whole pixels, width in the high and height in the low 32 bits.
                val width = Float.fromBits((drawScope.i() shr 32).toInt()).toInt()
                // Masking the height to 32 bits keeps a negative int from sign-extending into the
                // width bits.
                val packed = (Float.fromBits((drawScope.i() and 0xffffffffL).toInt()).toInt().toLong() and 0xffffffffL) or
                    (width.toLong() shl 32)
                canvasSize.value = e3.l_2(packed)
                val iterator = strokes.listIterator()
                while (iterator.hasNext()) {
                    val points = (iterator.next() as DrawStroke).points
                    val size = points.size
                    // Consecutive points are joined pairwise, so a stroke of n points draws n - 1
                    // segments and a stroke with no points draws nothing.
                    for (i in 1 until size) {
                        r1.e_2.f0(
                            drawScope, p1.q_2.b,
                            (points[i - 1] as o1.b_2).a, (points[i] as o1.b_2).a,
                            5.0f, 1, 480,
                        )
                    }
                    // A stroke with a single point is drawn as a dot.
                    if (points.size == 1) {
                        r1.e_2.W(drawScope, p1.q_2.b, 2.5f, (points[0] as o1.b_2).a, null, 120)
                    }
                }
                Unit
            }
            18 -> {
                val viewModel = first as TbmViewModel
                val row = second as ChecklistRow
                val file = arg as File
                // The item id is taken from the row captured when the callback was created, not
                // from any later state.
                val itemId = row.itemId
                // The upload is skipped silently when there is no session, the file does not exist
                // or it is empty; only a file with non-zero length and a known session is handed
                // off.
                if (viewModel.uiState.value.sessionId() != null && file.exists() && file.length() != 0L) {
                    gf.d0_2.x(viewModel.viewModelScope, null, c8.d_2(viewModel, file, itemId, null, 21), 3)
                }
                Unit
            }
            19 -> {
                val viewModel = first as TbmViewModel
                val capturedFile = second as w0.y0_2<File?>
                val confirmed = arg as Boolean
                // The captured file is read before any checks, so a later write to the holder does
                // not affect this call.
                val file = capturedFile.value
                // Only a confirmed, existing, non-empty file is sent, and only when a session id
                // is present; the "rear" label is passed to ChatSuspendTask as a literal.
                if (confirmed && file != null && file.exists() && file.length() > 0L) {
                    val sessionId = viewModel.uiState.value.sessionId()
                    if (sessionId != null) {
                        val name = file.name
                        gf.d0_2.x(
                            viewModel.viewModelScope, null,
                            ChatSuspendTask(viewModel, sessionId, "rear", file, name, null, 8), 3,
                        )
                    }
                }
                // The capture is cleared on every path, including cancel and failed checks, so a
                // declined photo is discarded rather than kept for the next prompt.
                capturedFile.value = null
                Unit
            }
            20 -> {
                val viewModel = first as TbmScenarioViewModel
                val dialogVisible = second as w0.y0_2<Boolean>
                val target = arg as Int
                val stateFlow = viewModel.uiState
                val value = stateFlow.value
                // The target must be a valid index into steps. With 5 steps only 0 to 4 are
                // accepted, and a target of 5 or -1 leaves the state unchanged.
                if (value.canChangeStep() && target >= 0 && target < value.steps.size) {
                    val current = value.currentStep
                    // Choosing the current step again does nothing, so its progress is not reset.
                    if (target != current) {
                        // Step numbers are logged one-based, so moving from index 0 to index 2
                        // logs 1 and 3.
                        Log.i(viewModel.tag, "\ub2e8\uacc4 \uc774\ub3d9 " + (current + 1) + " \u2192 " + (target + 1))
                        // Moving to another step resets its progress, items and confirmation, so
                        // nothing carries over from the previous step.
                        stateFlow.value = value.copy(
                            currentStep = target,
                            stepProgress = 0,
                            stepItems = emptyList(),
                            stepConfirmed = false,
                        )
                    }
                }
                // The step dialog is closed whether or not the jump was accepted.
                dialogVisible.value = false
                Unit
            }
            21 -> {
                val items = first as ArrayList<Any?>
                val onClick = second as (Any?) -> Any?
                val scope = arg as d0.k_2
                val keyMapper = LabItemKeyMapper(25)
                val size = items.size
                // Keys here come from DispatchLambda rather than ItemKeyLambda, but they are built
                // over the same items list as the count, content types and content.
                val keys = DispatchLambda(4, keyMapper, items)
                val contentTypes = ListItemsLambda(9, items)
                val content = InstructionComposableLambda(items, onClick, 6)
                scope.P(size, keys, contentTypes, e1.c_2(-632812321, content, true))
                Unit
            }
            22 -> {
                val activity = first as Activity?
                val viewModel = second as RenneViaViewModel2
                // With a null activity the orientation change is skipped, but the returned c0.d2_2
                // is still built with the null activity.
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                c0.d2_2(1, activity, viewModel)
            }
            23 -> {
                (first as we.o_2<Any?, Any?, Any?>).invoke(second as String, arg)
                Unit
            }
            24 -> {
                (first as we.o_2<Any?, Any?, Any?>).invoke((second as FormField).key, arg)
                Unit
            }
            25 -> {
                val context = first as Context
                val viewModel = second as WorkPlanCreateViewModel
                val uri = arg as Uri?
                if (uri != null) {
                    // This literal file name and a size of 0 are used whenever the provider
                    // reports no display name or no size.
                    var fileName = "\uc791\uc5c5\uacc4\ud68d\uc11c.pdf"
                    var size = 0L
                    // Reads the display name and size of the picked document; on failure the defaults stay.
                    runCatching {
                        // Only the first row of the query result is read; a null cursor or an
                        // empty result leaves both defaults in place, and use closes the cursor on
                        // every path.
                        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                // getColumnIndex returns -1 for a missing column, and takeIf turns
                                // that into null so the read is skipped instead of failing.
                                val nameIndex = cursor.getColumnIndex("_display_name").takeIf { it >= 0 }
                                if (nameIndex != null) {
                                    cursor.getString(nameIndex)?.let { fileName = it }
                                }
                                val sizeIndex = cursor.getColumnIndex("_size").takeIf { it >= 0 }
                                // When the size column is absent, the size stays 0 rather than
                                // keeping any earlier value.
                                size = if (sizeIndex != null) cursor.getLong(sizeIndex) else 0L
                            }
                        }
                    }
                    // The action is sent even if the query threw, because runCatching swallows the
                    // exception and the defaults then apply.
                    viewModel.onAction(WorkPlanDrawAction(uri, fileName, size))
                }
                // A null uri, such as when the picker is cancelled, sends no action at all.
                Unit
            }
            26 -> {
                val key = first as String
                val wizard = arg as WizardState
                // The wizard's map is copied before the write, so the incoming state is never
                // changed and the new state comes only from the returned copy.
                val values = wizard.fieldValues.toMutableMap()
                values.put(key, second)
                // Example: fieldValues {a=1} with key "b" and captured value 2 gives {a=1, b=2};
                // an existing key is overwritten.
                wizard.copy(fieldValues = values)
            }
            27 -> {
                val registry = first as f.c_2
                val observer = second as e.f_2
                // The observer is registered with registry.a first, and then a c0.d2_2 built from
                // the same pair is returned.
                registry.a(observer)
                c0.d2_2(4, registry, observer)
            }
            28 -> {
                val registry = first as f.c_2
                val observer = second as e.i_2
                // Same as branch 27, but for an e.i_2 observer, and the result is built with kind
                // 5.
                registry.a(observer)
                c0.d2_2(5, registry, observer)
            }
            else -> {
                val dispatcher = first as hf.d_2
                val block = second as b5.v_2
                // Removes the captured block from the dispatcher's m field through
                // removeCallbacks; no other state is touched.
                dispatcher.m.removeCallbacks(block)
                Unit
            }
        }
    }
}
