/*
 * Runs one of many suspend task bodies, chosen by the kind code c that the constructor fixes. Each
 * constructor stores its arguments in the untyped slots o, n, p and q, plus m for a page number,
 * and invoke casts them back according to c. Kinds 0 to 10 and the fallback run inline, while
 * kinds 11 to 27 delegate to private helpers. Some kinds build another h0_2 of a different kind
 * and pass it on: kind 13 creates a kind-12 request, and kind 22 creates a kind-21 handler for
 * each sharing command. invoke reads the slots but never writes them, so a task's inputs stay as
 * constructed.
 */
package androidx.lifecycle

import ota.ApprovalReloadLambda
import ota.ScopeBlockLambda
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.view.ScrollCaptureSession
import com.jaldatro.safetyai_android.app.ComposeLambdaDispatcher
import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaCreate
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageCreate
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import com.jaldatro.safetyai_android.data.remote.dto.ChecklistResultRequest
import com.jaldatro.safetyai_android.data.remote.dto.HealthCheckResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.PpeDecisionRequest
import com.jaldatro.safetyai_android.feature.aicontrol.ApiCallCoroutine
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel
import com.jaldatro.safetyai_android.feature.auth.AuthFlowCollector
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.chat.ChatSuspendTask
import com.jaldatro.safetyai_android.feature.chat.LocalFile
import com.jaldatro.safetyai_android.feature.chat.WorkChatViewModel
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.home.LoadHomeDataContinuation
import com.jaldatro.safetyai_android.feature.lab.draft.DraftBarState
import com.jaldatro.safetyai_android.feature.lab.draft.DraftBarStatus
import com.jaldatro.safetyai_android.feature.lab.draft.DraftCoroutine
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.lab.project.MessageError
import com.jaldatro.safetyai_android.feature.lab.project.RecordsLoading
import com.jaldatro.safetyai_android.feature.lab.project.RecordsReady
import com.jaldatro.safetyai_android.feature.lab.project.RecordsUnavailable
import com.jaldatro.safetyai_android.feature.main.MainViewModel
import com.jaldatro.safetyai_android.feature.tbm.PpeWorkerState
import com.jaldatro.safetyai_android.feature.tbm.TbmApiCallLambda
import com.jaldatro.safetyai_android.feature.tbm.TbmUiState
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioApiLambda
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanOutboxAction
import i2.v1_2
import app.welnevan.WelneVanResult
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.database2.ChatOutboxDaoImpl
import net.zenbevio.safeApiCall
import app.entity.ChatOutboxEntity
import retrofit2.HttpException
import app.ui.n5_2
import app.ui.p5_2
import app.seldario.BadRequest
import app.seldario.Conflict
import app.seldario.DraftResult
import app.seldario.Locked
import app.seldario.Success
import w.n1_2
import wc.LabDocPageCache
import app.network.ApiEmpty
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.ErrorResponse
import z.y1_2
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer

/**
 * Coroutine task body shared by the view models, repositories and UI helpers; [c] selects the task.
 */
class h0_2 : suspend (Any?) -> Any? {
    /**
     * Kind code that selects the branch in invoke. Every constructor sets it, and any value
     * without a branch of its own falls to the else branch, which expects a z.i_2 in n.
     */
    val c: Int
    /**
     * Untyped argument slot, like n, o and q. Which type each slot holds depends on c, and every
     * branch casts with as, so a slot filled for a different kind throws ClassCastException only
     * when invoke runs.
     */
    var p: Any? = null
    val q: Any?
    var n: Any? = null
    var o: Any? = null
    /**
     * Page number, set only by the LabDocPageCache constructor and read only by w.
     */
    var m: Int = 0

    /**
     * Kind 1: stores the lifecycle, the state and the block that branch 1 hands to j0_2 on the
     * main dispatcher.
     */
    constructor(lifecycle: q_2, state: p_2, block: h8.i_2) {
        c = 1
        p = lifecycle
        q = state
        n = block
    }

    /**
     * Kind 2: only q is set, and that branch takes everything else it needs from the manager
     * itself.
     */
    constructor(manager: be.d_2) {
        c = 2
        q = manager
    }

    /**
     * Kind 3: view model in n, approval id in p and the action in q, which reports success as a
     * Boolean.
     */
    constructor(viewModel: ApprovalViewModel, id: String, action: suspend () -> Boolean) {
        c = 3
        n = viewModel
        p = id
        q = action
    }

    /**
     * Generic four-slot form: first goes to o, second to n, third to p and fourth to q. No other
     * constructor sets o, so kinds whose branch reads o (4, 7, 9, 13, 15, 16, 17, 22, 24 and 25)
     * depend on this form.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        c = kind
        o = first
        n = second
        p = third
        q = fourth
    }

    /**
     * Three-slot form: first goes to n, second to p and third to q, leaving o null. Inside this
     * class, kinds 12 and 21 are built this way.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        c = kind
        n = first
        p = second
        q = third
    }

    /**
     * Two-slot form: only p and q are filled, so it fits only branches that read neither n nor o.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        c = kind
        p = first
        q = second
    }

    /**
     * Kind 19: a factory for the per-run value, the reference that holds the active run, and the
     * block that receives that value.
     */
    constructor(factory: (CoroutineScope) -> Any?, reference: AtomicReference<*>, block: suspend (Any?) -> Any?) {
        c = 19
        n = factory
        p = reference
        q = block
    }

    /**
     * Kind 0: the block runs while the mutex is held.
     */
    constructor(mutex: Mutex, block: h8.i_2) {
        c = 0
        q = mutex
        p = block
    }

    /**
     * Kind 27: cache, key, type and page together identify one cached page file.
     */
    constructor(cache: LabDocPageCache, key: String, type: String, page: Int) {
        c = 27
        n = cache
        p = key
        q = type
        m = page
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (c) {
            0 -> {
                val mutex = q as Mutex
                val block = p as h8.i_2
                // coroutineScope returns only after its children finish. The mutex therefore stays
                // held until all work started in that scope is done, and another kind-0 task
                // sharing this mutex waits for it.
                mutex.withLock { coroutineScope(ScopeBlockLambda(block, null, 1)) }
                Unit
            }
            1 -> {
                val scope = receiver as CoroutineScope
                // Dispatchers.Main.immediate skips the re-dispatch when the caller is already on
                // the main thread. The caller's scope is passed into j0_2 with the stored
                // arguments.
                withContext(Dispatchers.Main.immediate, j0_2(p as q_2, q as p_2, scope, n as h8.i_2, null, 0))
                Unit
            }
            2 -> {
                val manager = q as be.d_2
                // A null selector is an immediate failure, before the manager is given any
                // selector.
                val selector = manager.b.openSelector() ?: throw IllegalStateException("openSelector() = null")
                be.d_2.g(manager, selector)
                selector.use {
                    try {
                        // If the call throws, the catch runs the cleanup with the cause. finally
                        // then runs the same cleanup again with a null cause, so these cleanup
                        // calls run twice on the failure path.
                        be.d_2.a(manager, manager.p, selector)
                    } catch (cause: Throwable) {
                        be.d_2.e(manager)
                        manager.p.b()
                        be.d_2.u(selector, cause)
                    } finally {
                        be.d_2.e(manager)
                        manager.p.b()
                        be.d_2.g(manager, null)
                        be.d_2.u(selector, null)
                    }
                    // Fail every interest still queued once the selector is gone.
                    while (true) {
                        // A null from d means the queue is empty and ends the drain. Each
                        // remaining entry is failed with a selector-closed error instead of being
                        // left waiting.
                        val pending = manager.p.d() as be.p_2? ?: break
                        be.d_2.o(pending, io.ktor.utils.io.d0_2("Failed to apply interest: selector closed"))
                    }
                }
                Unit
            }
            3 -> {
                val id = p as String
                val viewModel = n as ApprovalViewModel
                val pending = viewModel.pendingIds
                // The id is added before the action and removed in finally. It shows as pending
                // for the whole attempt and is cleared even when the action throws.
                pending.value = pending.value + id
                val succeeded = try {
                    (q as suspend () -> Boolean)()
                } catch (e: Exception) {
                    Log.e("ApprovalViewModel", "approval action failed id=$id", e)
                    false
                } finally {
                    pending.value = pending.value - id
                }
                if (succeeded) {
                    // Approval state is reloaded only after success. A failure leaves the current
                    // state in place.
                    viewModel.approvalState.value = coroutineScope(ApprovalReloadLambda(viewModel, null))
                }
                Unit
            }
            4 -> {
                val events = (o as AuthViewModel).events
                // Suspends while the events flow is being collected, and each event goes to
                // AuthFlowCollector together with the three stored values.
                events.collect(AuthFlowCollector(n as Function1<*, *>, p as Function2<*, *, *>, q as w0.y0_2, 0))
                Unit
            }
            5 -> {
                val viewModel = q as WorkChatViewModel
                val entity = p as ChatOutboxEntity
                // A missing name, MIME type or size falls back to "file",
                // "application/octet-stream" or 0. The upload and the media record use the same
                // fallbacks.
                val size = entity.fileSize
                val mimeType = entity.mimeType
                val fileName = entity.fileName
                val type = entity.type
                val clientId = entity.clientId
                try {
                    // TEXT messages are sent with a null media list and never touch the upload
                    // path.
                    val media = if (type == "TEXT") {
                        null
                    } else {
                        // A stored URL means the attachment was already uploaded by an earlier attempt.
                        val url = entity.remoteUrl ?: run {
                            val localFile = LocalFile(
                                Uri.parse(entity.localUri),
                                fileName ?: "file",
                                mimeType ?: "application/octet-stream",
                                size ?: 0L,
                            )
                            // Upload progress is reported through ComposeLambdaDispatcher. The URL
                            // is stored with markUploaded before the message is sent, so if the
                            // send fails, the row already carries remoteUrl and a later attempt
                            // skips the upload.
                            val uploaded = viewModel.repository.uploadFile(
                                viewModel.roomId,
                                localFile,
                                ComposeLambdaDispatcher(10, viewModel, entity),
                            ) as String
                            (viewModel.outboxDao as ChatOutboxDaoImpl).markUploaded(clientId, uploaded)
                            uploaded
                        }
                        listOf(
                            ChatMediaCreate(
                                url,
                                fileName ?: "file",
                                mimeType ?: "application/octet-stream",
                                size ?: 0L,
                                entity.type,
                            ),
                        )
                    }
                    val response = viewModel.repository.api.sendMessage(
                        viewModel.roomId,
                        ChatMessageCreate(entity.clientId, entity.type, entity.content, media, entity.extra),
                    ) as ChatMessageResponse
                    // After a successful send, the progress entry is dropped and the outbox is
                    // updated with a WorkPlanOutboxAction of code 3 for this client id. The server
                    // response is then applied and the room refreshed.
                    viewModel.uploadProgress.remove(clientId)
                    ye.a_2.B(
                        (viewModel.outboxDao as ChatOutboxDaoImpl).db,
                        WorkPlanOutboxAction(clientId, 3),
                        false,
                        true,
                    )
                    viewModel.applyMessage(response, true)
                    viewModel.refresh()
                } catch (e: HttpException) {
                    // HTTP failures go to handleHttpError with the status code. Both failure paths
                    // mark the outbox row FAILED instead of deleting it.
                    Log.e("WorkChatVM", "send failed (HTTP " + e.code() + ") type=" + type, e)
                    viewModel.handleHttpError(e.code())
                    (viewModel.outboxDao as ChatOutboxDaoImpl).updateStatus(clientId, "FAILED")
                } catch (e: Exception) {
                    // Other failures emit a user-facing error that includes the exception message,
                    // or a fixed fallback text when that message is null.
                    Log.e("WorkChatVM", "send failed type=$type cid=$clientId", e)
                    val message = e.message
                    viewModel.errorEvents.tryEmit("전송 실패: ".plus(message ?: "알 수 없는 오류"))
                    (viewModel.outboxDao as ChatOutboxDaoImpl).updateStatus(clientId, "FAILED")
                } finally {
                    // Runs on success and failure alike, so the client id is removed from
                    // sendingIds whenever this task ends.
                    viewModel.sendingIds.remove(clientId)
                }
                Unit
            }
            6 -> {
                val viewModel = n as HomeViewModel
                val reason = q as String
                // A blank or whitespace-only reason is replaced by a fixed default text before the
                // request is made.
                val result = viewModel.welneVanRepository.requestWelneVan(
                    p as String,
                    if (reason.isBlank()) "현장 위험 — 작업 중지 요청" else reason,
                ) as WelneVanResult
                // The result message is sent whether or not the request succeeded. Home data is
                // reloaded only when it did.
                viewModel.messages.send(result.message)
                if (result.success) {
                    coroutineScope(LoadHomeDataContinuation(viewModel, null))
                }
                Unit
            }
            7 -> {
                val viewModel = o as SeldaRioViewModel
                val barState = viewModel.barState
                // barState is read before the reset, and the reset runs before the request, so an
                // old status is not shown while the request is pending. A fresh UUID gives each
                // attempt its own request id.
                viewModel.resetBarState()
                val requestId = UUID.randomUUID().toString()
                // Success applies the record and then calls the completion callback in q. Locked
                // replaces the whole bar state, Conflict and BadRequest keep the other fields
                // through copy, and any other result becomes BLOCKED with a fixed message.
                when (val result = (n as DraftCoroutine).invoke(p as String, requestId) as DraftResult) {
                    is Success<*> -> {
                        viewModel.applyRecord(result.record as LabRecordResponse)
                        (q as () -> Any?)()
                    }
                    is Locked -> barState.value = DraftBarState(status = DraftBarStatus.LOCKED, message = result.message)
                    is Conflict -> barState.value = barState.value.copy(
                        status = DraftBarStatus.CONFLICT,
                        message = "먼저 저장을 맞춰 주십시오",
                    )
                    is BadRequest -> barState.value = barState.value.copy(
                        status = DraftBarStatus.BLOCKED,
                        message = result.message,
                    )
                    else -> barState.value = barState.value.copy(
                        status = DraftBarStatus.BLOCKED,
                        message = "지금 보낼 수 없습니다 — 전파를 확인해 주십시오",
                    )
                }
                Unit
            }
            8 -> {
                val viewModel = n as LabProjectViewModel
                val records = viewModel.recordsState
                // Loading is shown first. The exhaustive when over ApiResult then replaces it with
                // exactly one of ready, error or unavailable.
                records.value = RecordsLoading
                val outcome = safeApiCall(ApiCallCoroutine(viewModel, p as String, q as String, null, 7)) as ApiResult
                records.value = when (outcome) {
                    is ApiSuccess<*> -> RecordsReady(outcome.data as List<*>)
                    is ErrorResponse -> MessageError(outcome.message)
                    is ApiEmpty -> RecordsUnavailable
                }
                Unit
            }
            9 -> {
                val viewModel = o as MainViewModel
                val result = viewModel.welneVanRepository.requestWelneVan(
                    n as String,
                    p as String,
                    q as String,
                ) as WelneVanResult
                // Only the message is forwarded. Unlike kind 6, nothing is reloaded on success.
                viewModel.messages.send(result.message)
                Unit
            }
            10 -> {
                // A null message ends the task at once. Otherwise the message is shown through p
                // and then cleared in uiState, so a later run does not show it again.
                val message = ((n as w0.y0_2).value as TbmUiState).message ?: return Unit
                val viewModel = q as TbmViewModel
                (p as p5_2).a(n5_2(message))
                viewModel.uiState.update { it.copy(message = null) }
                Unit
            }
            11 -> b(receiver)
            12 -> g(receiver)
            13 -> e()
            14 -> h(receiver)
            15 -> i()
            16 -> k()
            17 -> l()
            18 -> n(receiver)
            19 -> o(receiver)
            20 -> p(receiver)
            21 -> r(receiver)
            22 -> q()
            23 -> s(receiver)
            24 -> t()
            25 -> u()
            26 -> v(receiver)
            27 -> w()
            else -> {
                // Fallback for any kind not listed above. Flag H is raised while the work is
                // handed to node.z_3 with the stored arguments and this coroutine's job, and
                // tracker is told how the work ended.
                val node = n as z.i_2
                val tracker = node.C
                val job = (receiver as CoroutineScope).coroutineContext.job
                var cancellation: CancellationException? = null
                try {
                    try {
                        node.H = true
                        node.z_3.e(x.r0_2.Default, ChatSuspendTask(p as y1_2, node, q as z.d_2, job, null, 24))
                        tracker.b()
                    } catch (e: CancellationException) {
                        cancellation = e
                        throw e
                    }
                } finally {
                    // Both flags are cleared and the tracker is notified on every exit path,
                    // including failures.
                    node.H = false
                    tracker.a(cancellation)
                    node.F = false
                }
                Unit
            }
        }
    }

    /**
     * Kind 11: the receiver becomes the string argument of the API lambda, next to the view model,
     * p and the PPE decision request. safeApiCall's result is returned unchanged.
     */
    private suspend fun b(receiver: Any?): Any? =
        safeApiCall(TbmApiCallLambda(n as TbmViewModel, receiver as String, p as String, q as PpeDecisionRequest, null, 0))

    /**
     * Kind 13 saves one checklist result. Busy is set first, the save runs through runWithSession,
     * and every outcome clears busy. Only success writes workerId to result into the checklist
     * map, replacing any earlier entry for that worker.
     */
    private suspend fun e(): Any? {
        val workerId = q as String
        val result = n as String
        val viewModel = o as TbmViewModel
        val state = viewModel.uiState
        state.update { it.copy(busy = true) }
        val request = ChecklistResultRequest(result, null, p as String)
        // The kind-12 task built here has the view model in n, the worker id in p and the request
        // in q. When runWithSession invokes it, g gets its string argument from runWithSession's
        // receiver.
        when (val outcome = viewModel.runWithSession(h0_2(viewModel, workerId, request, 12)) as ApiResult) {
            is ApiSuccess<*> -> state.update { it.copy(checklist = it.checklist + (workerId to result), busy = false) }
            is ErrorResponse -> {
                state.update { it.copy(busy = false) }
                viewModel.showError(outcome.code, "체크리스트 저장 실패: " + outcome.message)
            }
            is ApiEmpty -> {
                state.update { it.copy(busy = false) }
                viewModel.handleEmptyResult()
            }
        }
        return Unit
    }

    /**
     * Kind 12: same shape as kind 11, but it posts a checklist result request.
     */
    private suspend fun g(receiver: Any?): Any? =
        safeApiCall(TbmApiCallLambda(n as TbmViewModel, receiver as String, p as String, q as ChecklistResultRequest, null, 1))

    /**
     * Kind 14: same shape again, but with a multipart part as the payload.
     */
    private suspend fun h(receiver: Any?): Any? =
        safeApiCall(TbmApiCallLambda(n as TbmViewModel, receiver as String, p as String, q as MultipartBody.Part, null, 2))

    @Suppress("UNCHECKED_CAST")
    private suspend fun i(): Any? {
        val photos = q as Map<String, File>
        val workerId = p as String
        val viewModel = o as TbmViewModel
        val state = viewModel.uiState
        state.update { viewModel.withPpeUploading(it, workerId, true) }
        val imageType = "image/jpeg".toMediaType()
        val memo = n as String?
        val memoBody = memo?.toRequestBody("text/plain".toMediaType())
        val upload = ChatSuspendTask(viewModel, memoBody, photos, imageType, null, 7)
        when (val outcome = viewModel.runWithSession(upload) as ApiResult) {
            is ApiSuccess<*> -> state.update { latest ->
                val current = viewModel.withPpeUploading(latest, workerId, false)
                // A worker not yet in the map starts from a default PpeWorkerState.
                val worker = current.ppe[workerId] ?: PpeWorkerState()
                // Prefer the front photo, then any uploaded photo, then the one already shown.
                val photo = photos["front"] ?: photos.values.firstOrNull() ?: worker.photoModel
                // uploaded grows by the size of this batch. For example, 2 earlier uploads plus a
                // 3-photo map gives 5, and any earlier error is cleared.
                current.copy(
                    ppe = current.ppe + (
                        workerId to worker.copy(
                            uploaded = photos.size + worker.uploaded,
                            error = null,
                            photoModel = photo,
                        )
                        ),
                )
            }
            is ErrorResponse -> {
                state.update { viewModel.withPpeUploading(it, workerId, false) }
                viewModel.showError(outcome.code, "PPE 업로드 실패: " + outcome.message)
            }
            is ApiEmpty -> {
                state.update { viewModel.withPpeUploading(it, workerId, false) }
                viewModel.handleEmptyResult()
            }
        }
        return Unit
    }

    /**
     * Kind 16: the result of safeApiCall is discarded, and the task returns Unit whatever the
     * outcome.
     */
    private suspend fun k(): Any? {
        safeApiCall(ScenarioApiLambda(o as TbmScenarioViewModel, n as String, p as String, q as String, null, 0))
        return Unit
    }

    private suspend fun l(): Any? {
        // Kind 17 records a health reading: temperature comes from p, alcohol from n and the id
        // from q. The pass or fail verdict then picks the branch of the current step.
        val temperature = p as Double?
        val alcohol = n as Double?
        val viewModel = o as TbmScenarioViewModel
        val state = viewModel.uiState
        state.value = state.value.copy(submitting = true)
        val outcome = safeApiCall(TbmApiCallLambda(viewModel, q as String, temperature, alcohol, null, 4)) as ApiResult
        val recorded = outcome is ApiSuccess<*>
        val result = ((outcome as? ApiSuccess<*>)?.data as HealthCheckResponse?)?.result?.uppercase()
        // The server verdict is upper-cased before matching, so "pass" counts as PASS. Any other
        // or missing value falls back to the readings.
        val pass = when (result) {
            "PASSED", "OK", "PASS" -> true
            "NG", "FAIL", "FAILED" -> false
            // Without a server verdict, continue only when both readings are within bounds.
            else -> (alcohol ?: 0.0) <= 0.0 && (temperature ?: 0.0) < 37.5
        }
        // Temperature wins when both readings are present. The fallback text is used when the call
        // failed or neither reading was given.
        val message = when {
            recorded && temperature != null -> "체온 $temperature ℃ 기록"
            recorded && alcohol != null -> "음주 $alcohol ‰ 기록"
            else -> "기록하지 못했습니다 — 측정은 계속 진행합니다"
        }
        state.value = state.value.copy(submitting = false, statusMessage = message)
        // Switch to the pass or fail branch of the current step, if it has one.
        if (state.value.currentStep()?.branches != null) {
            val current = state.value
            val branches = current.currentStep()?.branches
            if (branches != null) {
                val segments = if (pass) branches.pass else branches.fail
                if (segments.isNotEmpty()) {
                    state.value = current.copy(segmentIndex = 0, segments = segments)
                }
            }
        }
        return Unit
    }

    private suspend fun n(receiver: Any?): Any? {
        // Kind 18: if the node's current value differs from target, the node's stored animation,
        // when there is one, is passed to w.l0_2.a.
        val target = p as c7.l_2
        val node = n as w.v0_2
        val scope = receiver as CoroutineScope
        val current = node.c
        val offset = node.h
        if (current.value != target) {
            val animation = node.e
            if (animation != null) {
                w.l0_2.a(node.k, w.p0(animation, node, target, null))
            }
        } else {
            // The value in q is divided by 1,000,000. For example, 300,000,000 gives 300, and with
            // offset.k() at 0.5 the spec gets 150.
            val durationMs = ((q as n1_2).l.value as Number).toLong() / 1000000
            val start = offset.k()
            val spec = w.d_2.r((offset.k() * durationMs).toInt())
            w.d_2.e(start, 0.0f, spec, c0.v_2(scope, node, target, 2))
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun o(receiver: Any?): Any? {
        // Kind 19 keeps at most one registered run per reference. The new run replaces the old one
        // atomically, and the old run's job is cancelled and awaited before this run's block
        // starts.
        val reference = p as AtomicReference<i1.t_2?>
        val scope = receiver as CoroutineScope
        val current = i1.t_2(scope.coroutineContext.job, (n as (CoroutineScope) -> Any?)(scope))
        val previous = reference.getAndSet(current)
        if (previous != null) {
            previous.a.cancelAndJoin()
        }
        try {
            return (q as suspend (Any?) -> Any?)(current.b)
        } finally {
            // The slot is cleared only if it still holds this run. If a newer run has replaced it,
            // compareAndSet fails, get no longer returns current, and the loop exits leaving the
            // newer entry.
            while (!reference.compareAndSet(current, null) && reference.get() === current) {
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun p(receiver: Any?): Any? {
        // Kind 20 counts observers per table id under counter's lock. A count moving from 0 to 1,
        // or from 1 back to 0, sets counter.a. For example, with ids [2, 5] and counts [0, 3], id
        // 2 reaches 1 and sets changed, while id 5 becomes 4.
        val tableIds = p as IntArray
        val db = n as j7.m0_2
        val collector = receiver as FlowCollector<Any?>
        val counter = db.h
        val lock = counter.b as ReentrantLock
        var changed = false
        lock.lock()
        try {
            // The first observer of a table marks the tracker for a refresh.
            for (tableId in tableIds) {
                if ((counter.c as LongArray)[tableId]++ == 0L) {
                    changed = true
                    counter.a = true
                }
            }
        } finally {
            lock.unlock()
        }
        // The refresh runs only when some table gained its first observer, on the context that
        // ye.a_2.v gives for db.a.
        if (changed) {
            val context = ye.a_2.v(db.a, false)
            withContext(context, b2.q0_2(db, null, 17))
        }
        try {
            db.i.p(j7.f0_2(Ref.ObjectRef<Any?>(), collector, q as Array<String>, tableIds, 0))
        } finally {
            lock.lock()
            try {
                for (tableId in tableIds) {
                    if ((counter.c as LongArray)[tableId]-- == 1L) {
                        counter.a = true
                    }
                }
            } finally {
                lock.unlock()
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun q(): Any? {
        val upstream = n as Flow<Any?>
        val shared = p as MutableStateFlow<Any?>
        val started = o as SharingStarted
        when {
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                shared.subscriptionCount.first(kf.s_2(2, null))
                upstream.collect(shared)
            }
            else -> started.command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest { command -> h0_2(upstream, shared, q, 21).invoke(command) }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun r(receiver: Any?): Any? {
        // STOP keeps the last value. STOP_AND_RESET_REPLAY_CACHE resets the replay cache when q is
        // identical to kf.c0_2.a, and otherwise restores q as the value.
        val shared = p as MutableStateFlow<Any?>
        when (receiver as SharingCommand) {
            SharingCommand.START -> (n as Flow<Any?>).collect(shared)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                val initialValue = q
                if (initialValue === kf.c0_2.a) {
                    shared.resetReplayCache()
                } else {
                    shared.value = initialValue
                }
            }
        }
        return Unit
    }

    /**
     * Kind 23: the receiver and three stored values go to ChatSuspendTask, which runs inside a
     * child scope that must finish before this returns.
     */
    private suspend fun s(receiver: Any?): Any? {
        coroutineScope(ChatSuspendTask(receiver as i2.r0_2, n as Function1<*, *>, p as m0.c_2, q as m0.p_2, null, 17))
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun t(): Any? {
        val rect = p as Rect
        val bounds = e3.k_2(rect.left, rect.top, rect.right, rect.bottom)
        val result = o2.d_2.a(o as o2.d_2, n as ScrollCaptureSession, bounds) as e3.k_2
        (q as Consumer<Any?>).accept(p1.f0_2.t(result))
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun u(): Any? {
        val target = o
        val state = n as w.c_2
        if (target == state.e.value) {
            return Unit
        }
        val spec = (p as w0.y0_2).value as w.j_2
        w.c_2.c(state, target, spec)
        val listener = (q as w0.y0_2).value as ((Any?) -> Any?)?
        listener?.invoke(state.d())
        return Unit
    }

    /**
     * Kind 26 loops until its coroutine is cancelled. Each pass builds a frame from the stored
     * values and the shared progress and hands it to the context's w0.x_2 element.
     */
    private suspend fun v(receiver: Any?): Any? {
        val scope = receiver as CoroutineScope
        val progress = Ref.FloatRef()
        progress.element = 1.0f
        while (true) {
            val frame = c7.s_2(p as w0.y0_2, q as w.g0_2, progress, scope, 3)
            if (coroutineContext[v1_2.b] != null) {
                throw ClassCastException()
            }
            w0.x_2.s(coroutineContext).R(frame)
            // When progress reaches exactly 0, the loop waits for the first value matching w.f0_2
            // before starting the next pass.
            if (progress.element == 0.0f) {
                w0.x_2.C(v1.i0_2(scope, 1)).first(w.f0_2(2, null))
            }
        }
    }

    /**
     * Kind 27 reads one cached page. A missing file, an empty file or a failed read all give null.
     * A hit first sets the file's modification time, ignoring failures, so the timestamp reflects
     * the latest read.
     */
    private fun w(): Any? {
        val cache = n as LabDocPageCache
        val file = cache.file(m, p as String, q as String)
        if (!file.exists() || file.length() == 0L) {
            return null
        }
        runCatching { file.setLastModified(System.currentTimeMillis()) }
        return runCatching { file.readBytes() }.getOrNull()
    }

    companion object {
        @JvmStatic
        fun a(files: Map<*, *>, mediaType: MediaType, fieldName: String, key: String): MultipartBody.Part? {
            val file = files[key] as File? ?: return null
            return MultipartBody.Part.createFormData(fieldName, file.name, file.asRequestBody(mediaType))
        }
    }
}
