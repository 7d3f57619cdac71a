/*
 * Runs one of thirty view-model jobs, chosen by the case index fixed at construction, so a single
 * suspend function type can carry many different coroutine bodies. Each job casts firstArg and
 * secondArg to the types it needs, so a wrong pairing of index and arguments fails with a
 * ClassCastException when invoked. Most jobs call the server through safeApiCall and map its three
 * outcomes onto a view model's state flow: success, error or network failure. Others collect
 * notice flows into a Context-backed collector, poll until the passed CoroutineScope is no longer
 * active, or clear highlighted events after a fixed delay.
 */
package ota

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import b0.j_2
import collectors.CollectorLambda
import com.jaldatro.safetyai_android.app.NavArgumentsConfigurator
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentPagesResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.data.remote.dto.VideoPlayUrlResponse
import com.jaldatro.safetyai_android.data.remote.dto.VideoProgressResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlApiCall
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel
import com.jaldatro.safetyai_android.feature.aicontrol.ApiCallLambda
import com.jaldatro.safetyai_android.feature.aicontrol.MessageCollector
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel
import com.jaldatro.safetyai_android.feature.approval.SelectorComparator
import com.jaldatro.safetyai_android.feature.approval.SortComparator
import com.jaldatro.safetyai_android.feature.auth.ArgumentApiCall
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.auth.OpenHome
import com.jaldatro.safetyai_android.feature.auth.UserRole
import com.jaldatro.safetyai_android.feature.cctv.CctvEventsViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel
import com.jaldatro.safetyai_android.feature.cctv.EventsReloadTask
import com.jaldatro.safetyai_android.feature.cctv.StatusReloadTask
import com.jaldatro.safetyai_android.feature.chat.ChatViewModel
import com.jaldatro.safetyai_android.feature.chat.WorkPlanPickerState
import com.jaldatro.safetyai_android.feature.chat.WorkPlanPickerViewModel
import com.jaldatro.safetyai_android.feature.chat.WorkPlanRow
import com.jaldatro.safetyai_android.feature.echo.EchoViewModel
import com.jaldatro.safetyai_android.feature.edu.EduListError
import com.jaldatro.safetyai_android.feature.edu.EduListLoading
import com.jaldatro.safetyai_android.feature.edu.EduListReady
import com.jaldatro.safetyai_android.feature.edu.EduListViewModel
import com.jaldatro.safetyai_android.feature.edu.VideoApiCall
import com.jaldatro.safetyai_android.feature.edu.VideoError
import com.jaldatro.safetyai_android.feature.edu.VideoLoading
import com.jaldatro.safetyai_android.feature.edu.VideoPlayerViewModel
import com.jaldatro.safetyai_android.feature.edu.VideoReady
import com.jaldatro.safetyai_android.feature.edu.WatchProgress
import com.jaldatro.safetyai_android.feature.event.EventListViewModel
import com.jaldatro.safetyai_android.feature.home.HomeRefreshBlock
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.instruction.InstructionAction
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.lab.DocumentPrefetchTask
import com.jaldatro.safetyai_android.feature.lab.ErrorState2
import com.jaldatro.safetyai_android.feature.lab.LabDocRow
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel
import com.jaldatro.safetyai_android.feature.lab.LabProjectHubViewModel
import com.jaldatro.safetyai_android.feature.lab.LabReadyState
import com.jaldatro.safetyai_android.feature.lab.LabUiLoading
import com.jaldatro.safetyai_android.feature.lab.LabUiNetworkError
import com.jaldatro.safetyai_android.feature.ptt.ChainedComparator
import entity.ChatRecord
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import model.UploadItem
import network.safeApiCall
import results.ApiError
import results.ApiNetworkError
import app.network.ApiSuccess
import state.UiError
import state.UiLoaded
import state.UiLoading
import state.UiOffline
import state.UiSuccess
import tasks.RefreshTask
import w0.y0_2
import java.util.Locale

/**
 * The casts to generic and suspend function types cannot be checked at runtime, so a mismatched
 * element or result type surfaces only where a value is later used.
 */
@Suppress("UNCHECKED_CAST")
class FeatureSuspendLambda(
    private val caseIndex: Int,
    private var firstArg: Any?,
    private var secondArg: Any?,
) : suspend (Any?) -> Any? {
    /**
     * Indexes 0 to 28 each select one branch, and any other index falls to the last branch, which
     * collects lab document notices. The invoke argument matters only for cases 1, 9 and 25, which
     * need a CoroutineScope, and case 15, which needs a String. The result is Unit, except for
     * cases 3, 15, 19 and 28, which return whatever their last call returns.
     */
    override suspend fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            0 -> runUpload()
            1 -> {
                (secondArg as suspend CoroutineScope.() -> Any?).invoke(argument as CoroutineScope)
                Unit
            }
            2 -> collectInteractions()
            // Every notices collector gets the Context plus an integer that differs by screen: 0
            // here, 1 for approvals, 2 for chat, 4 for the video player, 5 for home and 6 for lab
            // documents.
            3 -> (firstArg as AiControlViewModel).notices.collect(MessageCollector(secondArg as Context, 0))
            4 -> applyAiSettings()
            5 -> {
                (firstArg as ApprovalViewModel).notices.collect(MessageCollector(secondArg as Context, 1))
                Unit
            }
            6 -> loadApprovals()
            7 -> changePassword()
            8 -> routeByRole()
            9 -> pollCctv(argument as CoroutineScope)
            10 -> dropHighlight()
            11 -> runEventAction()
            12 -> dropHighlights()
            13 -> loadWorkPlanPicker()
            14 -> (firstArg as ChatViewModel).notices.collect(MessageCollector(secondArg as Context, 2))
            15 -> {
                val viewModel = secondArg as ChatViewModel
                // The String argument names the file, and it is resolved within this chat's id
                // using the "thumb" literal; the resolved value is returned to the caller.
                viewModel.files.resolve(viewModel.chatId, argument as String, "thumb")
            }
            16 -> {
                (firstArg as ChatViewModel).dao.insert(secondArg as ChatRecord)
                Unit
            }
            17 -> loadEchoWorkPlans()
            18 -> loadEduVideos()
            19 -> {
                val viewModel = firstArg as VideoPlayerViewModel
                // The collector is given both the player and the view model, so events from the
                // flow can act on the player.
                viewModel.playerEvents.collect(CollectorLambda(3, secondArg as ExoPlayer, viewModel))
            }
            20 -> {
                (firstArg as VideoPlayerViewModel).notices.collect(MessageCollector(secondArg as Context, 4))
                Unit
            }
            21 -> loadVideo()
            22 -> reportProgress()
            23 -> submitSelection()
            24 -> {
                (firstArg as HomeViewModel).notices.collect(MessageCollector(secondArg as Context, 5))
                Unit
            }
            25 -> pollHomeStatus(argument as CoroutineScope)
            26 -> {
                // The action is handed to the view model's static handler, and this branch adds
                // nothing else.
                InstructionViewModel.handle(firstArg as InstructionViewModel, secondArg as InstructionAction)
                Unit
            }
            27 -> loadLabDocuments()
            28 -> loadLabPages()
            else -> {
                (firstArg as LabDocumentsViewModel).notices.collect(MessageCollector(secondArg as Context, 6))
                Unit
            }
        }
    }

    private suspend fun runUpload(): Any? {
        // The manager is cast outside the try, so a wrong firstArg fails before the finally block
        // runs. A wrong secondArg fails inside it, and the markers are still cleared.
        val manager = firstArg as UploadManager
        try {
            val item = secondArg as UploadItem
            // Missing fields get defaults: a null kind becomes "" and a null detail becomes "",
            // while a null size becomes 0L. The kind is lowercased with Locale.ROOT, so "PDF"
            // becomes "pdf" whatever the device language is.
            UploadManager.upload(
                manager,
                item.id,
                item.name,
                (item.kind ?: "").lowercase(Locale.ROOT),
                item.detail ?: "",
                item.size ?: 0L,
                null,
            )
        } finally {
            // The in-flight markers are cleared whether or not the upload succeeded
            manager.activeItem = null
            manager.activeTask = null
        }
        return Unit
    }

    private suspend fun collectInteractions(): Any? {
        // A new list is made on each run, so entries gathered by an earlier collection are not
        // carried over.
        val interactions = ArrayList<Any>()
        (firstArg as j_2).a.collect(CollectorLambda(0, interactions, secondArg as y0_2))
        return Unit
    }

    private suspend fun applyAiSettings(): Any? {
        val viewModel = secondArg as AiControlViewModel
        val noticeEvents = viewModel.noticeEvents
        val stateFlow = viewModel.state
        val current = stateFlow.value
        val deviceId = current.deviceId
        val cameraToggles = current.pendingCameraToggles
        // Nothing is sent when no device is chosen or nothing is pending. It also returns early
        // while a save is already running, so a repeated tap cannot start a second request.
        if (deviceId == null || !current.hasPendingChanges || current.isSaving) {
            return Unit
        }
        // The camera toggles are added under "camera_ai_enabled" only when there are some. For
        // example, pendingSettings {x=1} with no toggles gives the payload {x=1}.
        val payload = buildMap<String, Any?> {
            putAll(current.pendingSettings)
            if (cameraToggles.isNotEmpty()) {
                put("camera_ai_enabled", cameraToggles)
            }
        }
        // isSaving is set before the request, which makes the guard above reject calls that arrive
        // while this one is in flight. Any old notice is cleared at the same time.
        stateFlow.value = current.copy(isSaving = true, notice = null)
        when (val result = safeApiCall(AiControlApiCall(viewModel, deviceId, payload, null, 0))) {
            is ApiSuccess -> {
                // The server keeps the change even when the board itself cannot be reached
                val unreachable = (result.data as Map<*, *>)["board"] == "unreachable"
                // The copy starts from the latest state value rather than the earlier snapshot, so
                // other fields changed during the request are kept. Only the saving flag, the
                // pending maps and the notice are replaced.
                stateFlow.value = stateFlow.value.copy(
                    isSaving = false,
                    pendingSettings = emptyMap(),
                    pendingCameraToggles = emptyMap(),
                    notice = if (unreachable) {
                        "\uc11c\ubc84\uc5d0\ub294 \uc800\uc7a5\ud588\uc9c0\ub9cc \uc7a5\uce58\uc5d0 \uc804\ub2ec\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4 \u2014 \uc7a5\uce58\uac00 \ucf1c\uc9c0\uba74 \ubc18\uc601\ub429\ub2c8\ub2e4"
                    } else {
                        null
                    },
                )
                // When the board is unreachable, the user sees only the notice kept in the state;
                // the short confirmation event is sent only for a full success.
                if (!unreachable) {
                    noticeEvents.emit("\uc801\uc6a9\ud588\uc2b5\ub2c8\ub2e4")
                }
                // Settings are reloaded from the server after a success, so the screen shows the
                // values that were stored.
                viewModel.loadSettings(deviceId)
            }
            is ApiError -> {
                // The pending maps are left as they are on failure, so the same changes can be
                // sent again.
                stateFlow.value = stateFlow.value.copy(isSaving = false)
                noticeEvents.emit(AiControlViewModel.errorText(result.code, viewModel, result.message))
            }
            ApiNetworkError -> {
                stateFlow.value = stateFlow.value.copy(isSaving = false)
                noticeEvents.emit("\uc11c\ubc84\uc5d0 \uc5f0\uacb0\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4 \u2014 \ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud558\uc138\uc694")
            }
        }
        return Unit
    }

    private suspend fun loadApprovals(): Any? {
        val viewModel = secondArg as ApprovalViewModel
        val stateFlow = viewModel.state
        // Already loaded data stays on screen while refreshing
        if (stateFlow.value !is UiLoaded) {
            // If loaded data is already on screen, this step is skipped and the old list stays
            // visible until the new result replaces it.
            stateFlow.value = UiLoading
        }
        // Whatever the block returns becomes the new state. If the block throws, the exception
        // leaves this invoke and the state keeps its last value.
        stateFlow.value = coroutineScope(ApprovalLoadBlock(viewModel, null))
        return Unit
    }

    private suspend fun changePassword(): Any? {
        val viewModel = firstArg as AuthViewModel
        val stateFlow = viewModel.passwordState
        stateFlow.value = UiLoading
        // The String argument is the only input sent, using case 1 of ArgumentApiCall. On ApiError
        // the server's message is dropped and a fixed text is shown.
        when (safeApiCall(ArgumentApiCall(viewModel, secondArg as String, null, 1))) {
            is ApiSuccess -> stateFlow.value = UiSuccess
            is ApiError -> stateFlow.value = UiError("\ube44\ubc00\ubc88\ud638 \ubcc0\uacbd\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4")
            is ApiNetworkError -> stateFlow.value = UiOffline
        }
        return Unit
    }

    private suspend fun routeByRole(): Any? {
        val viewModel = firstArg as AuthViewModel
        val events = viewModel.navigationEvents
        // Roles with ordinals 0 to 4 pass without a log, ordinal 5 logs a warning, and any other
        // ordinal throws. OpenHome is sent in every case that does not throw.
        when ((secondArg as UserRole).ordinal) {
            0, 1, 2, 3, 4 -> Unit
            5 -> Log.w(
                "RoleRouter",
                "\ubaa8\ub974\ub294 \uc5ed\ud560 \u2014 \ud648\uc73c\ub85c \ubcf4\ub0b8\ub2e4. \ud654\uba74 \uad8c\ud55c\uc740 \uc11c\ubc84\uac00 \ub9c9\ub294\ub2e4",
            )
            else -> throw NoWhenBranchMatchedException()
        }
        events.send(OpenHome())
        return Unit
    }

    private suspend fun pollCctv(scope: CoroutineScope): Any? {
        val viewModel = secondArg as CctvViewModel
        while (scope.isActive) {
            // Each refresh is launched without waiting for it to finish, so the next tick is timed
            // from the launch and not from the end of the refresh.
            viewModel.viewModelScope.launch(block = RefreshTask(viewModel, null, 4))
            // The wait is 30 seconds while slowPolling is set and 5 seconds otherwise, and it is
            // read again on every loop.
            delay(if (viewModel.slowPolling) 30000L else 5000L)
        }
        return Unit
    }

    private suspend fun dropHighlight(): Any? {
        val viewModel = firstArg as CctvEventsViewModel
        val event = secondArg as EventResponse
        // A highlight stays for 15 seconds. After that, every entry whose event id matches this
        // event is removed, whatever key it has.
        delay(15000L)
        val highlights = viewModel.highlightedEvents
        highlights.value = highlights.value.filter { entry -> entry.value.id != event.id }
        return Unit
    }

    private suspend fun runEventAction(): Any? {
        val viewModel = firstArg as CctvEventsViewModel
        val stateFlow = viewModel.actionState
        stateFlow.value = UiLoading
        when (val result = safeApiCall(ArgumentApiCall(viewModel, secondArg as String, null, 3))) {
            is ApiSuccess -> {
                // After a success, both the event list and the status are reloaded in their own
                // coroutines, and this function does not wait for either.
                stateFlow.value = UiLoaded(result.data)
                viewModel.viewModelScope.launch(block = EventsReloadTask(viewModel, null, 1))
                viewModel.viewModelScope.launch(block = StatusReloadTask(viewModel, null, 1))
            }
            is ApiError -> stateFlow.value = UiError(result.message)
            is ApiNetworkError -> stateFlow.value = UiOffline
        }
        return Unit
    }

    private suspend fun dropHighlights(): Any? {
        delay(15000L)
        // The ids are collected into a set after the 15-second wait. An entry is removed when its
        // event id is anywhere in this batch.
        val ids = (firstArg as ArrayList<EventResponse>).map { it.id }.toSet()
        val highlights = (secondArg as CctvEventsViewModel).highlightedEvents
        highlights.value = highlights.value.filter { entry -> !ids.contains(entry.value.id) }
        return Unit
    }

    private suspend fun loadWorkPlanPicker(): Any? {
        val viewModel = secondArg as WorkPlanPickerViewModel
        val stateFlow = viewModel.state
        // The state is replaced with a new loading value, so any earlier items or error are
        // cleared while the request runs.
        stateFlow.value = WorkPlanPickerState(loading = true)
        when (val result = safeApiCall(ApiCallLambda(viewModel, null, 2))) {
            is ApiSuccess -> {
                // Record counts are read only after the server call succeeds. A plan with no entry
                // in the counts map gets 0.
                val counts = viewModel.chatRepository.countsByWorkPlan()
                val rows = (result.data as PaginatedResponse<WorkPlanResponse>).items.map { plan ->
                    val title = if (plan.title.isBlank()) "\uc81c\ubaa9 \uc5c6\ub294 \uc791\uc5c5" else plan.title
                    WorkPlanRow(plan.id, counts[plan.id] ?: 0, title, plan.status, plan.endDate)
                }
                val firstKey = NavArgumentsConfigurator(15)
                val secondKey = NavArgumentsConfigurator(16)
                val thirdKey = NavArgumentsConfigurator(17)
                val byFirstKey = SelectorComparator(firstKey, 4)
                val bySecondKey = ChainedComparator(byFirstKey, secondKey, 2)
                // The rows are ordered by a comparator chain built from selectors 15, 16 and 17,
                // in that order of nesting.
                val sorted = rows.sortedWith(ChainedComparator(bySecondKey, thirdKey, 1))
                stateFlow.value = WorkPlanPickerState(loading = false, items = sorted)
            }
            is ApiError -> stateFlow.value = WorkPlanPickerState(loading = false, error = result.message)
            ApiNetworkError -> stateFlow.value = WorkPlanPickerState(
                loading = false,
                error = "\uc11c\ubc84\uc5d0 \ub2ff\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
            )
        }
        return Unit
    }

    private suspend fun loadEchoWorkPlans(): Any? {
        val viewModel = secondArg as EchoViewModel
        // A failure is logged and the previous plans are kept. Only the first 100 active plans
        // are requested.
        val plans = runCatching {
            viewModel.workPlanApi.getWorkPlans(size = 100, active = true).items
        }.getOrElse { exception ->
            if (exception is CancellationException) throw exception
            Log.w("EchoViewModel", "work plan load failed", exception)
            return Unit
        }
        viewModel.workPlans.value = plans
        // The first plan becomes the selection only when nothing is selected yet
        if (viewModel.selectedWorkPlanId.value == null) {
            val firstId = plans.firstOrNull()?.id
            // The selection flow and the session get the same id together. When the list is empty,
            // both stay null.
            viewModel.selectedWorkPlanId.value = firstId
            viewModel.session.workPlanId = firstId
        }
        return Unit
    }

    private suspend fun loadEduVideos(): Any? {
        val viewModel = secondArg as EduListViewModel
        val stateFlow = viewModel.state
        stateFlow.value = EduListLoading
        stateFlow.value = when (val result = safeApiCall(ApiCallLambda(viewModel, null, 3))) {
            is ApiSuccess -> EduListReady((result.data as Iterable<SafetyVideoResponse>).filter { it.visibleToDevice })
            is ApiError -> EduListError(result.message)
            is ApiNetworkError -> EduListError("\ub124\ud2b8\uc6cc\ud06c\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
        }
        return Unit
    }

    private suspend fun loadVideo(): Any? {
        val viewModel = secondArg as VideoPlayerViewModel
        val stateFlow = viewModel.state
        stateFlow.value = VideoLoading
        val listResult = safeApiCall(VideoApiCall(viewModel, null, 0))
        // The video is found by the view model's id in the full list. If the list call fails or no
        // video has that id, video stays null.
        val video = ((listResult as? ApiSuccess<*>)?.data as List<SafetyVideoResponse>?)
            ?.firstOrNull { it.id == viewModel.videoId }
        if (video == null) {
            stateFlow.value = VideoError(
                (listResult as? ApiError)?.message ?: "\uc601\uc0c1\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.",
            )
            return Unit
        }
        // The player starts from the server's per-user values, which are set before the play URL
        // is requested. maxWatchedSec starts at the watched seconds so far.
        viewModel.watchedSec.value = video.myWatchedSec
        viewModel.completed.value = video.myCompleted
        viewModel.requiredSec.value = video.requiredSec
        viewModel.lastPositionSec = video.myLastPosSec
        viewModel.progress = WatchProgress().apply {
            maxWatchedSec = video.myWatchedSec.toDouble()
            lastTickSec = -1.0
        }
        when (val result = safeApiCall(VideoApiCall(viewModel, null, 1))) {
            is ApiSuccess -> {
                val url = (result.data as VideoPlayUrlResponse).url
                // Relative play URLs are resolved against the configured server host
                val playUrl = if (!url.startsWith("http", ignoreCase = true)) {
                    "https://" + viewModel.serverSettings.host() + (if (url.startsWith("/")) "" else "/") + url
                } else {
                    url
                }
                stateFlow.value = VideoReady(video, playUrl)
            }
            is ApiError -> stateFlow.value = VideoError(result.message)
            is ApiNetworkError -> stateFlow.value = VideoError("\ub124\ud2b8\uc6cc\ud06c\uc5d0 \uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
        }
        return Unit
    }

    private suspend fun reportProgress(): Any? {
        val viewModel = firstArg as VideoPlayerViewModel
        val progress = secondArg as WatchProgress
        val completedFlow = viewModel.completed
        // Failed reports are ignored, and none of the values shown change.
        val result = safeApiCall(ArgumentApiCall(viewModel, progress, null, 4))
        if (result is ApiSuccess) {
            val response = result.data as VideoProgressResponse
            viewModel.watchedSec.value = response.watchedSec
            viewModel.requiredSec.value = response.requiredSec
            val watched = response.watchedSec.toDouble()
            // maxWatchedSec is only ever raised, so a lower count from the server cannot move it
            // back.
            if (watched > progress.maxWatchedSec) {
                progress.maxWatchedSec = watched
            }
            // The completion notice is posted only when completed changes from false to true, so
            // it appears once even if later reports say completed again.
            if (response.completed && !completedFlow.value) {
                completedFlow.value = true
                viewModel.noticeSender.post("\uc774\uc218 \uc870\uac74\uc744 \ucc44\uc6e0\uc2b5\ub2c8\ub2e4.")
            }
        }
        return Unit
    }

    private suspend fun submitSelection(): Any? {
        val viewModel = firstArg as EventListViewModel
        // The selection is cleared and the list reloaded only after a success; on failure the
        // selection stays so the same items can be sent again.
        if (safeApiCall(ArgumentApiCall(viewModel, secondArg as List<*>, null, 5)) is ApiSuccess) {
            viewModel.selection.value = emptySet()
            EventListViewModel.loadEvents(viewModel, 0, 3)
        }
        return Unit
    }

    private suspend fun pollHomeStatus(scope: CoroutineScope): Any? {
        val viewModel = secondArg as HomeViewModel
        while (scope.isActive) {
            // The wait comes first, so the first refresh runs 30 seconds after polling starts, not
            // at once.
            delay(30_000)
            runCatching {
                // A failed refresh is logged and the loop keeps going, so one error does not stop
                // polling.
                coroutineScope(HomeRefreshBlock(viewModel, null))
            }.onFailure { exception ->
                Log.w("HomeViewModel", "home poll failed", exception)
            }
        }
        return Unit
    }

    private suspend fun loadLabDocuments(): Any? {
        val viewModel = firstArg as LabProjectHubViewModel
        val stateFlow = viewModel.state
        stateFlow.value = LabUiLoading
        // The request itself is the suspend function passed as secondArg, wrapped so that
        // safeApiCall can map its outcome.
        when (val result = safeApiCall(ApiCallLambda(secondArg as suspend () -> Any?, null))) {
            is ApiSuccess -> {
                val documents = (result.data as Iterable<LabDocumentResponse>)
                    .filter { it.visibleToDevice }
                    .sortedWith(SortComparator(4))
                val rows = documents.map { document ->
                    LabDocRow(document, viewModel.pageCache.cachedRow(document.id, document.sha256, document.pageCount))
                }
                stateFlow.value = LabReadyState(rows)
                // Prefetching starts on Dispatchers.IO only after the ready state is published, so
                // the list appears without waiting for it.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = DocumentPrefetchTask(rows, viewModel, null))
            }
            is ApiError -> stateFlow.value = ErrorState2(result.message)
            is ApiNetworkError -> stateFlow.value = LabUiNetworkError
        }
        return Unit
    }

    private suspend fun loadLabPages(): Any? {
        val document = secondArg as LabDocumentResponse
        val viewModel = firstArg as LabProjectHubViewModel
        val apiResult = safeApiCall(ArgumentApiCall(viewModel, document, null, 6))
        val loadedDocument = (apiResult as? ApiSuccess<*>)?.data as LabDocumentPagesResponse?
        val pageStateFlow = viewModel.pageState
        // The page count comes from the server on success and from the document passed in on
        // failure. If pageState is null, it stays null.
        pageStateFlow.value = pageStateFlow.value?.copy(pageCount = loadedDocument?.pageCount ?: document.pageCount)
        // The pages are refreshed whether the request succeeded or not.
        viewModel.refreshPages(1)
        return Unit
    }
}
