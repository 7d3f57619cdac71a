/*
 * Packs many small callbacks into one function object. The constructor stores three captured
 * values and an integer kind, and invoke casts those values and its single argument to the types
 * that kind expects, then runs that kind's branch. The branches cover home and lab navigation,
 * approval dialogs, chat media and scrolling, lazy-list builders for several screens, a canvas
 * fill, TBM and scenario photo handling, document picking, saveable-state registration, channel
 * writes, lifecycle observers and an echo queue update over SQLite. Kinds share no state. A caller
 * must pair each kind with values of the matching types, or a cast throws ClassCastException.
 */
package com.jaldatro.safetyai_android.app

import android.content.Context
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.j0_2
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import androidx.sqlite.SQLiteConnection
import category.LabCategory
import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpChecklistResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpHazardResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpProcedureResponse
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlContent
import com.jaldatro.safetyai_android.feature.approval.ApprovalComparator
import com.jaldatro.safetyai_android.feature.approval.ApprovalSuspendLambda
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel
import com.jaldatro.safetyai_android.feature.approval.PlanRejectTarget
import com.jaldatro.safetyai_android.feature.approval.RejectTarget
import com.jaldatro.safetyai_android.feature.approval.RequestRejectTarget
import com.jaldatro.safetyai_android.feature.approval.WorkApprovalAction
import com.jaldatro.safetyai_android.feature.cctv.ContentTypeLambda
import com.jaldatro.safetyai_android.feature.cctv.CctvDisposableEffect
import com.jaldatro.safetyai_android.feature.cctv.CctvRowItem
import com.jaldatro.safetyai_android.feature.chat.BubbleState
import com.jaldatro.safetyai_android.feature.chat.MessageBubble
import com.jaldatro.safetyai_android.feature.chat.ScrollToItemTask
import com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel
import com.jaldatro.safetyai_android.feature.echo.EchoContentLambda
import com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel
import com.jaldatro.safetyai_android.feature.edu.LifecycleCallback
import com.jaldatro.safetyai_android.feature.home.HomeUiState
import com.jaldatro.safetyai_android.feature.home.Tile
import com.jaldatro.safetyai_android.feature.home.TileAction
import com.jaldatro.safetyai_android.feature.instruction.InstructionItemContent
import com.jaldatro.safetyai_android.feature.instruction.InstructionLog
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreens
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.instruction.ListItemContent
import com.jaldatro.safetyai_android.feature.instruction.UiState
import com.jaldatro.safetyai_android.feature.lab.LabItemContent
import com.jaldatro.safetyai_android.feature.news.DispatchLambda
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel
import com.jaldatro.safetyai_android.feature.tbm.ChecklistRow
import com.jaldatro.safetyai_android.feature.tbm.TbmSection
import com.jaldatro.safetyai_android.feature.tbm.TbmSectionContent
import com.jaldatro.safetyai_android.feature.tbm.TbmStartCoroutine
import com.jaldatro.safetyai_android.feature.tbm.TbmUiState
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioUiState
import com.jaldatro.safetyai_android.feature.tbm.scenario.StepImageUploader
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.workplan.ListItemAccessor
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanMapper
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import config.CctvConfig
import effect.LifecycleEffectObserver
import effect.LifecycleEffectScope
import io.ktor.network.util.c_2
import lists.ItemKeyLambda
import loading.LoadState
import loading.LoadedState
import player.StreamListener
import player.StreamPlayer
import routes.EchoRoutes
import app.suspend.SuspendTask

import java.io.File
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import java.text.SimpleDateFormat
import java.time.Instant

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One Function1 shared by many call sites; [kind] selects which behaviour runs.
class ActionDispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds the echo queue update, which reaches the final else branch because no numbered case
     * matches 23. The arguments are reordered so that first holds serverRecordId, second holds
     * transcript and third holds audioUrl, which is the order that branch reads them back.
     */
    constructor(transcript: String?, audioUrl: String?, serverRecordId: String) :
        this(serverRecordId, transcript, audioUrl, 23)

    /**
     * Builds kind 4 with streamId in second and listener in third, swapped from the parameter
     * order. Branch 4 reads the fields back in that swapped layout.
     */
    constructor(player: StreamPlayer, listener: StreamListener, streamId: String) :
        this(player, streamId, listener, 4)

    /**
     * Kinds 1, 4, 6, 8, 11, 19, 20, 21 and 22 return directly; kinds 4, 8, 20 and 22 return a
     * built object and the rest give Unit. Every other kind falls through to the final Unit. The
     * argument's type also depends on the kind: a route id, a TileAction, a LazyListScope, a
     * DrawScope, a Boolean, a Uri, a ByteBuffer, a SQLiteConnection and so on.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The else branch catches every kind not listed, so a kind with no branch of its own runs
        // the SQL update instead of failing.
        when (kind) {
            0 -> {
                val navController = first as NavController
                val projectId = second as String
                val projectName = third as String
                val rid = arg as String
                // Builds the lab draft route from path segments in the order projectId, rid,
                // projectName. For example, project "p1", rid "r9" and name "Site" give
                // "lab_draft/p1/r9/Site".
                navController.navigate("lab_draft/" + projectId + "/" + rid + "/" + projectName)
            }
            1 -> {
                val navController = first as NavController
                val ptt = second as PttViewModel
                val homeState = third as State<*>
                val action = arg as TileAction
                // Dispatches on the enum ordinal, so reordering TileAction's constants would
                // silently change which route each tile opens. Ordinals 17 and 18 do nothing, and
                // any ordinal above 19 throws NoWhenBranchMatchedException.
                when (action.ordinal) {
                    // Navigates to "main" with options built by AppLambda kind 11, unlike the
                    // plain "main" fallbacks in branches 2 and 3.
                    0 -> navController.navigate("main", AppLambda(navController, 11))
                    1 -> navController.navigate("tbm_list")
                    2 -> {
                        val plans: List<WorkPlanResponse> = (homeState.value as HomeUiState).activePlans
                        // The route goes straight to the plan's status only when exactly one plan
                        // is active. With zero or with two or more plans, the user lands on "main"
                        // instead.
                        if (plans.size == 1) {
                            val planId = plans.first().id
                            navController.navigate("work_status/" + planId)
                        } else {
                            navController.navigate("main")
                        }
                    }
                    3 -> {
                        val sessionId = ptt.receiver.activeMessageId
                        // Opens the echo screen only while the PTT receiver reports an active
                        // message id; otherwise it falls back to "main".
                        if (sessionId != null) {
                            navController.navigate(EchoRoutes.echoActive(6, sessionId, null))
                        } else {
                            navController.navigate("main")
                        }
                    }
                    4 -> {
                        CctvConfig.current
                        navController.navigate("cctv_list")
                    }
                    5 -> navController.navigate("video_push")
                    6 -> navController.navigate("event_list")
                    7 -> navController.navigate("echo_test")
                    8 -> navController.navigate("work_plan_create")
                    9 -> navController.navigate("instruction")
                    10 -> navController.navigate("chat_pick")
                    11 -> navController.navigate("approval")
                    12 -> navController.navigate("safety_news")
                    13 -> navController.navigate("lab_list")
                    14 -> navController.navigate("edu_list")
                    15 -> navController.navigate("lab_project_list")
                    16 -> navController.navigate("lab_approval")
                    17, 18 -> {}
                    19 -> navController.navigate("ai_control")
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            2 -> {
                val viewModel = first as ApprovalViewModel
                val planId = second as String
                val dialogState = third as MutableState<Any?>
                val comment = arg as String?
                viewModel.launchAction(planId, WorkApprovalAction(comment, viewModel, planId, null))
                // The dialog is cleared right after the approval coroutine is launched, without
                // waiting for it to finish, so the dialog closes whatever the outcome.
                dialogState.value = null
            }
            3 -> {
                val target = first as RejectTarget
                val viewModel = second as ApprovalViewModel
                val dialogState = third as MutableState<Any?>
                val reason = arg as String
                // RejectTarget is handled as exactly two cases. Any other subtype throws
                // NoWhenBranchMatchedException before the dialog state is cleared, so the dialog
                // stays open in that case.
                if (target is RequestRejectTarget) {
                    val requestId = target.requestId
                    viewModel.launchAction(requestId, WorkApprovalAction(viewModel, requestId, reason, null, 4))
                } else {
                    if (target !is PlanRejectTarget) {
                        throw NoWhenBranchMatchedException()
                    }
                    val planId = target.planId
                    // A blank plan rejection reason (empty or whitespace only, such as "  ")
                    // launches ApprovalSuspendLambda kind 2, which is given neither the plan id
                    // nor the reason. A non-blank reason goes through launchAction keyed by the
                    // plan id.
                    if (reason.isBlank()) {
                        viewModel.viewModelScope.launch(block = ApprovalSuspendLambda(viewModel, null, 2))
                    } else {
                        viewModel.launchAction(planId, WorkApprovalAction(viewModel, planId, reason, null, 2))
                    }
                }
                dialogState.value = null
            }
            4 -> {
                val player = first as StreamPlayer
                val listener = third as StreamListener
                val streamId = second as String
                // Returns a CctvRowItem built from the stored player, listener and stream id; this
                // kind ignores the argument.
                return CctvRowItem(player, listener, streamId, 0)
            }
            5 -> {
                val scope = first as CoroutineScope
                val viewModel = second as WorkPlanChatViewModel
                val context = third as Context
                val response = arg as ChatMediaResponse
                // The upload or handling of the media response runs in the caller's coroutine
                // scope, so it is cancelled with that scope rather than with the view model.
                scope.launch(block = SuspendTask(viewModel, response, context, null, 7))
            }
            6 -> {
                val scope = first as CoroutineScope
                val items = second as State<*>
                val listState = third as LazyListState
                val targetId = arg as String
                // Looks for the first MessageBubble whose message id matches. Other bubble kinds
                // never match, and indexOfFirst yields -1 when nothing does.
                val index = (items.value as List<*>).indexOfFirst {
                    val item = it as BubbleState
                    item is MessageBubble && item.message.id == targetId
                }
                // Scrolls only when a match exists. For example, if the target is the third item,
                // index 2 is passed to ScrollToItemTask, while -1 leaves the list where it is.
                if (index >= 0) {
                    scope.launch(block = ScrollToItemTask(listState, index, null, 0))
                }
                return Unit
            }
            7 -> {
                val records = first as State<*>
                val onClick = second as Function1<*, *>
                val dateFormat = third as SimpleDateFormat
                val lazyScope = arg as LazyListScope
                val value = records.value as List<*>
                val size = value.size
                val contentType = ContentTypeLambda(value, 2)
                val itemContent = EchoContentLambda(value, onClick, dateFormat, 0)
                // A null key means LazyColumn keys rows by position, so item state follows the
                // index, not the record, when the list changes.
                lazyScope.items(
                    size,
                    null,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            8 -> {
                val lifecycleOwner = first as LifecycleOwner
                val player = second as ExoPlayer
                val viewModel = third as EduPlayerViewModel
                val observer = LifecycleCallback(0, player, viewModel)
                lifecycleOwner.lifecycle.addObserver(observer)
                // The observer is registered before the returned CctvDisposableEffect is built;
                // that object receives the same owner, observer, view model and player.
                return CctvDisposableEffect(lifecycleOwner, observer, viewModel, player, 1)
            }
            9 -> {
                val items = first as List<*>
                val selectedId = second as String
                val onSelect = third as Function1<*, *>
                val lazyScope = arg as LazyListScope
                val size = items.size
                val contentType = ContentTypeLambda(items, 5)
                val itemContent = EchoContentLambda(items, selectedId, onSelect, 2)
                // Builds rows without stable keys. selectedId and onSelect are handed to each
                // row's content so it can mark and report the selected item.
                lazyScope.items(
                    size,
                    null,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            10 -> {
                val loadState = first as LoadState
                val selected = second as Set<*>
                val onToggle = third as Function1<*, *>
                val lazyScope = arg as LazyListScope
                // Callers must only use this kind once loading has finished. Any LoadState other
                // than LoadedState makes the cast throw ClassCastException.
                val items = (loadState as LoadedState).data as List<*>
                val keyOf = AppItemLambda(21)
                val size = items.size
                // Keys come from AppItemLambda kind 21 applied to each item, so rows keep their
                // state across reordering as long as those keys stay unique within the list.
                val key = ItemKeyLambda(6, keyOf, items)
                val contentType = ContentTypeLambda(items, 4)
                val itemContent = EchoContentLambda(items, selected, onToggle, 1)
                lazyScope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            11 -> {
                val progress = first as Animatable<Float, *>
                val tile = second as Tile
                val visible = third as MutableState<*>
                val drawScope = arg as DrawScope
                // Draws nothing while hidden or while progress is zero or negative, so the tile
                // shows no overlay before the animation starts.
                if (visible.value as Boolean && progress.value > 0.0f) {
                    val size = drawScope.size
                    val height = size.height
                    val fillHeight = progress.value * height
                    val color = tile.color.copy(alpha = 0.3f)
                    val fillSize = size.copy(height = fillHeight)
                    // Worked example: for a tile 200 px high at progress 0.25, fillHeight is 50,
                    // so the rect starts at y 150 and covers the bottom 50 px. The fill is the
                    // tile color at 30% alpha.
                    val top = size.height - fillHeight
                    // fill rises from the bottom edge
                    drawScope.drawRect(color, Offset(0.0f, top), fillSize)
                }
                return Unit
            }
            12 -> {
                val uiState = first as UiState
                val viewModel = second as InstructionViewModel
                val dialogState = third as MutableState<*>
                val lazyScope = arg as LazyListScope
                // Rows are added in a fixed order: static header, state-driven header, an optional
                // composer, the instruction list, history, archive and footer. Section titles
                // appear only when their list is non-empty.
                lazyScope.item(content = InstructionScreens.header)
                val headerContent = AiControlContent(uiState, viewModel, dialogState, 5)
                lazyScope.item(
                    content = composableLambdaInstance(1497563254, true, headerContent) as @Composable LazyItemScope.() -> Unit,
                )
                val isManager = uiState.isManager
                val archive = uiState.archive
                val history = uiState.history
                val instructions = uiState.instructions
                // The composer row appears only for managers with a draft and at least one target;
                // if any of the three is missing, it is left out.
                if (isManager && uiState.draft != null && !uiState.targets.isEmpty()) {
                    val composer = InstructionItemContent(uiState, 0)
                    lazyScope.item(
                        content = composableLambdaInstance(-298334254, true, composer) as @Composable LazyItemScope.() -> Unit,
                    )
                }
                if (!instructions.isEmpty()) {
                    val title = InstructionItemContent(uiState, 1)
                    lazyScope.item(
                        content = composableLambdaInstance(755022587, true, title) as @Composable LazyItemScope.() -> Unit,
                    )
                    // Only the first pinned instruction counts. Its id, or null when none is
                    // pinned, is given to every row's content together with the whole UI state.
                    val pinned = instructions.firstOrNull { (it as InstructionLog).isPinned() } as InstructionLog?
                    val pinnedId = pinned?.id
                    val keyOf = AppItemLambda(23)
                    val size = instructions.size
                    val key = ItemKeyLambda(9, keyOf, instructions)
                    val contentType = ContentTypeLambda(instructions, 8)
                    val itemContent = EchoContentLambda(instructions, pinnedId, uiState, 3)
                    lazyScope.items(
                        size,
                        key,
                        contentType,
                        composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                // History and archive each get a title row followed by keyed rows, built with
                // separate key, content-type and content kinds so the two lists stay distinct.
                if (!history.isEmpty()) {
                    lazyScope.item(content = InstructionScreens.historyTitle)
                    val keyOf = AppItemLambda(24)
                    val size = history.size
                    val key = ItemKeyLambda(10, keyOf, history)
                    val contentType = ContentTypeLambda(history, 9)
                    val itemContent = ListItemContent(history, 1)
                    lazyScope.items(
                        size,
                        key,
                        contentType,
                        composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                if (!archive.isEmpty()) {
                    lazyScope.item(content = InstructionScreens.archiveTitle)
                    val keyOf = AppItemLambda(25)
                    val size = archive.size
                    val key = ItemKeyLambda(8, keyOf, archive)
                    val contentType = ContentTypeLambda(archive, 7)
                    val itemContent = ListItemContent(archive, 0)
                    lazyScope.items(
                        size,
                        key,
                        contentType,
                        composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                lazyScope.item(content = InstructionScreens.footer)
            }
            13 -> {
                val counts = first as LinkedHashMap<*, *>
                val selected = second as LabCategory
                val onSelect = third as Function1<*, *>
                val lazyScope = arg as LazyListScope
                // Shows one row per LabCategory constant, in declaration order, whether or not the
                // counts map has an entry for it. How a missing count is shown is left to
                // LabItemContent.
                val entries = LabCategory.entries
                val size = entries.size
                val contentType = ContentTypeLambda(entries, 26)
                val itemContent = LabItemContent(entries, counts, selected, onSelect, 3)
                lazyScope.items(
                    size,
                    null,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            14 -> {
                val viewModel = first as TbmViewModel
                val userId = second as String
                val row = third as ChecklistRow
                val value = arg as Int
                // The answer is stored under a key built from the row id; row id "7" gives
                // "checklist:7". The checklist section and user id are passed along with it.
                viewModel.recordAnswer(TbmSection.CHECKLIST_ITEM, userId, value, "checklist:" + row.id)
            }
            15 -> {
                val viewModel = first as TbmViewModel
                val userId = second as String
                val dialogState = third as MutableState<Any?>
                val base64 = arg as String
                // The upload coroutine starts only while a current TBM session exists, but the
                // dialog is cleared in both cases, so an image taken without a session is dropped.
                if ((viewModel.uiState.value as TbmUiState).currentSession() != null) {
                    viewModel.viewModelScope.launch(block = TbmStartCoroutine(viewModel, userId, base64, null, 2))
                }
                dialogState.value = null
            }
            16 -> {
                val viewModel = first as TbmScenarioViewModel
                val photoFile = second as MutableState<File?>
                val stepIndex = third as MutableState<*>
                val success = arg as Boolean
                val file: File? = photoFile.value
                // Nothing is checked unless the camera reported success and the captured file is
                // present on disk. photoFile is still cleared afterwards in every case.
                if (success && file != null && file.exists()) {
                    val step = (stepIndex.value as Number).toInt()
                    val bytes = file.readBytes()
                    val takenAt = Instant.now().toString()
                    val planId = viewModel.planId
                    val state = viewModel.state
                    val statePlanId = (state.value as ScenarioUiState).planId
                    // The upload needs a plan id from either the view model or the scenario state.
                    // With both null, only a message is set and nothing is sent.
                    if (planId == null && statePlanId == null) {
                        state.value = (state.value as ScenarioUiState).copy(
                            message = "\uc791\uc5c5 \uc815\ubcf4\uac00 \uc5c6\uc5b4 \uc99d\ube59\uc744 \uc62c\ub9ac\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
                        )
                    } else if (bytes.size > 10485760) {
                        state.value = (state.value as ScenarioUiState).copy(
                            message = "\uc0ac\uc9c4\uc774 \ub108\ubb34 \ud07d\ub2c8\ub2e4(" + bytes.size / 1048576 +
                                "MB) \u2014 10MB \uc544\ub798\ub85c \ucc0d\uc5b4 \uc8fc\uc138\uc694",
                        )
                    } else {
                        val count = (state.value as ScenarioUiState).photoCounts[step]
                        // A step with no entry in photoCounts counts as 0. Upload is refused once
                        // a step already has 10 or more photos.
                        if ((count ?: 0) >= 10) {
                            state.value = (state.value as ScenarioUiState).copy(
                                message = "\uc774 \ub2e8\uacc4\ub294 \uc0ac\uc9c4 10\uc7a5\uae4c\uc9c0\uc785\ub2c8\ub2e4",
                            )
                        } else {
                            // Both plan ids go to the uploader along with the step, bytes and
                            // capture time, which Instant.toString renders as ISO-8601 text in
                            // UTC.
                            viewModel.viewModelScope.launch(
                                block = StepImageUploader(viewModel, step, bytes, planId, statePlanId, takenAt, null),
                            )
                        }
                    }
                    // The bytes are already in memory, so the temporary file is deleted whether
                    // the upload was launched or refused with a message.
                    file.delete()
                }
                photoFile.value = null
            }
            17 -> {
                val detail = first as WorkPlanDetailResponse
                val onAction = second as Function1<*, *>
                val onBack = third as Function0<*>
                val lazyScope = arg as LazyListScope
                val headerContent = AiControlContent(detail, onAction, onBack, 11)
                lazyScope.item(
                    content = composableLambdaInstance(-891554936, true, headerContent) as @Composable LazyItemScope.() -> Unit,
                )
                val procedures: List<WpProcedureResponse>? = detail.procedures
                val emptyItems = emptyList<Nothing>()
                // Missing procedure, hazard or checklist lists count as empty. Each list is sorted
                // by its own ApprovalComparator kind before display.
                val procedureList = (procedures ?: emptyItems).sortedWith(ApprovalComparator(9))
                val hazards: List<WpHazardResponse>? = detail.hazards
                val hazardList = (hazards ?: emptyItems).sortedWith(ApprovalComparator(10))
                val checklist: List<WpChecklistResponse>? = detail.checklist
                val checklistList = (checklist ?: emptyItems).sortedWith(ApprovalComparator(11))
                val procedureHeader = TbmSectionContent(procedureList, 3)
                lazyScope.item(
                    content = composableLambdaInstance(-1915163329, true, procedureHeader) as @Composable LazyItemScope.() -> Unit,
                )
                // Each section shows a placeholder row when its sorted list is empty. Otherwise it
                // shows one row per entry, keyed through ListItemAccessor and DispatchLambda.
                if (procedureList.isEmpty()) {
                    lazyScope.item(content = WorkPlanCardKt.noProcedures)
                } else {
                    val keyOf = ListItemAccessor(5)
                    val size = procedureList.size
                    val key = DispatchLambda(6, keyOf, procedureList)
                    val contentType = WorkPlanMapper(procedureList, 0)
                    val itemContent = ListItemContent(procedureList, 6)
                    lazyScope.items(
                        size,
                        key,
                        contentType,
                        composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                val hazardHeader = TbmSectionContent(hazardList, 4)
                lazyScope.item(
                    content = composableLambdaInstance(960479936, true, hazardHeader) as @Composable LazyItemScope.() -> Unit,
                )
                if (hazardList.isEmpty()) {
                    lazyScope.item(content = WorkPlanCardKt.noHazards)
                } else {
                    val keyOf = ListItemAccessor(6)
                    val size = hazardList.size
                    val key = DispatchLambda(7, keyOf, hazardList)
                    val contentType = WorkPlanMapper(hazardList, 1)
                    val itemContent = ListItemContent(hazardList, 7)
                    lazyScope.items(
                        size,
                        key,
                        contentType,
                        composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                // The checklist section takes its content type from ContentTypeLambda, unlike
                // procedures and hazards, which use WorkPlanMapper.
                val checklistHeader = TbmSectionContent(checklistList, 5)
                lazyScope.item(
                    content = composableLambdaInstance(-458844095, true, checklistHeader) as @Composable LazyItemScope.() -> Unit,
                )
                if (checklistList.isEmpty()) {
                    lazyScope.item(content = WorkPlanCardKt.noChecklist)
                } else {
                    val keyOf = ListItemAccessor(7)
                    val size = checklistList.size
                    val key = DispatchLambda(5, keyOf, checklistList)
                    val contentType = ContentTypeLambda(checklistList, 29)
                    val itemContent = ListItemContent(checklistList, 5)
                    lazyScope.items(
                        size,
                        key,
                        contentType,
                        composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                lazyScope.item(content = WorkPlanCardKt.footer)
            }
            18 -> {
                val loaded = first as LoadedState
                val viewModel = second as WorkPlanViewModel
                val dialogState = third as MutableState<*>
                val lazyScope = arg as LazyListScope
                // The cast assumes the loaded data is a list of plans. Each row gets the view
                // model and dialog state so it can start actions and open dialogs.
                val plans = loaded.data as List<*>
                val keyOf = ListItemAccessor(8)
                val size = plans.size
                val key = DispatchLambda(8, keyOf, plans)
                val contentType = WorkPlanMapper(plans, 2)
                val itemContent = EchoContentLambda(plans, viewModel, dialogState, 4)
                lazyScope.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
            19 -> {
                val viewModel = first as WorkPlanViewModel
                val context = second as Context
                val pendingTarget = third as MutableState<String?>
                val uri = arg as Uri?
                val target = pendingTarget.value
                pendingTarget.value = null
                if (uri != null && target != null) {
                    // This default name is kept when the query throws, returns no cursor or no
                    // rows, the display-name column is absent, or its value is null.
                    var fileName = "drawing.jpg"
                    // the picked file's display name, if the provider reports one
                    runCatching {
                        // runCatching swallows any exception from the content provider, so a
                        // failing lookup only costs the real file name, not the upload.
                        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val columnIndex = cursor.getColumnIndex("_display_name").takeIf { it >= 0 }
                                if (columnIndex != null) {
                                    val name = cursor.getString(columnIndex)
                                    if (name != null) {
                                        fileName = name
                                    }
                                }
                            }
                        }
                    }
                    val document: WorkPlanDocumentDetail? = viewModel.documentDetail.value
                    // The upload starts only while a document detail is loaded. Otherwise the
                    // picked file is ignored, and its target has already been cleared.
                    if (document != null) {
                        viewModel.viewModelScope.launch(block = j0_2(viewModel, target, document, fileName, uri, null, 3))
                    }
                }
                return Unit
            }
            20 -> {
                val holder = first as SaveableStateHolderImpl
                val registry = third as SaveableStateRegistry
                val registries = holder.registries
                val key = second
                // Registering the same key twice while it is still registered throws
                // IllegalArgumentException, and the check runs before anything is changed.
                if (registries.contains(key)) {
                    throw IllegalArgumentException("Key " + key + " was used multiple times ")
                }
                // Once the key is registered with the live registry, the saved state for it is
                // removed from the holder. The returned CctvRowItem receives the holder, key and
                // registry.
                holder.savedStates.remove(key)
                registries[key] = registry
                return CctvRowItem(holder, key, registry, 2)
            }
            21 -> {
                val timeout = first as c_2?
                val written = second as Ref.IntRef
                val channel = third as WritableByteChannel
                val buffer = arg as ByteBuffer
                // The outer loop runs until the buffer is drained. The inner loop keeps writing
                // until the buffer is empty or a write returns 0. For example, with 100 bytes,
                // writes of 60 and then 0 end the inner loop, and the outer loop retries the
                // remaining 40.
                while (buffer.hasRemaining()) {
                    if (timeout == null) {
                        do {
                            // The count of each write is stored in the shared IntRef, so the
                            // caller can read the last write's result after this returns.
                            written.element = channel.write(buffer)
                        } while (buffer.hasRemaining() && written.element > 0)
                        continue
                    }
                    // With a non-null c_2, a() is called before each write burst and b() after it.
                    // b() sits in finally, so it runs even when a write throws.
                    timeout.a()
                    try {
                        do {
                            written.element = channel.write(buffer)
                        } while (buffer.hasRemaining() && written.element > 0)
                    } finally {
                        timeout.b()
                    }
                }
                return Unit
            }
            22 -> {
                val lifecycleOwner = first as LifecycleOwner
                val effectScope = second as LifecycleEffectScope
                val effect = third as Function1<*, *>
                // The result holder is created empty and shared between the observer and the
                // returned CctvRowItem, which is how the effect's result reaches the caller.
                val resultRef = Ref.ObjectRef<Any?>()
                val observer = LifecycleEffectObserver(effectScope, resultRef, effect, 0)
                // The observer is added to the owner's lifecycle before the returned object is
                // built; that object receives the same owner, observer and result reference.
                lifecycleOwner.lifecycle.addObserver(observer)
                return CctvRowItem(lifecycleOwner, observer, resultRef, 3)
            }
            else -> {
                val transcript = second as String?
                val audioUrl = third as String?
                val serverRecordId = first as String
                val connection = arg as SQLiteConnection
                // Updates every queued echo record with this server id. If no row matches, the
                // statement changes nothing and raises no error.
                val statement = connection.prepare(
                    "UPDATE echo_record_queue SET transcript = ?, audio_url = ? WHERE server_record_id = ?",
                )
                try {
                    // Parameters are bound by 1-based position. A null transcript or audio URL is
                    // stored as SQL NULL rather than as text.
                    if (transcript == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, transcript)
                    }
                    if (audioUrl == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindText(2, audioUrl)
                    }
                    statement.bindText(3, serverRecordId)
                    statement.step()
                } finally {
                    // The statement is closed in finally, so it is released even when binding or
                    // step throws.
                    statement.close()
                }
            }
        }
        return Unit
    }
}
