/*
 * A suspend function object that runs one of eight unrelated coroutine bodies, chosen by an
 * integer fixed at construction. The constructor stores five untyped arguments, and each body
 * casts them to the types it expects, so the argument order must match the layout its header
 * comment lists. The bodies fall into three groups: Lifecycle and window recomposer plumbing,
 * work-plan screens that submit requests through safeApiCall and report results through view-model
 * state and events, and pointer and mutation helpers. Each invoke runs only the selected body, and
 * the stored fields are never reassigned.
 */
package androidx.lifecycle

import android.content.Context
import android.net.Uri
import android.view.View
import apiresult.ApiError
import app.network.ApiSuccess
import apiresult.NetworkError
import com.jaldatro.safetyai_android.data.remote.dto.CreateWorkPlanRequest
import com.jaldatro.safetyai_android.data.remote.dto.DeviceCreateRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.data.remote.dto.WorkerCreateRequest
import com.jaldatro.safetyai_android.feature.aicontrol.ApiCallCoroutine
import com.jaldatro.safetyai_android.feature.auth.AuthCoroutineDispatch
import com.jaldatro.safetyai_android.feature.chat.ChatSuspendTask
import com.jaldatro.safetyai_android.feature.tbm.TbmApiCallLambda
import com.jaldatro.safetyai_android.feature.workplan.DeleteDocumentLambda
import com.jaldatro.safetyai_android.feature.workplan.ErrorState
import com.jaldatro.safetyai_android.feature.workplan.LoadFormTemplateAction
import com.jaldatro.safetyai_android.feature.workplan.SuccessState
import com.jaldatro.safetyai_android.feature.workplan.ValidationErrorState
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanStep
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import motion.ScaleFactorCollector
import network.safeApiCall
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import validation.ValueChecker
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Several suspend bodies sharing one class; [kind] selects the body that [invoke] runs.
 * The continuation constructor argument only keeps the constructor shape and is not used.
 */
@Suppress("UNCHECKED_CAST")
class j0_2 : suspend (CoroutineScope) -> Any? {
    /**
     * Any value outside 0 to 6 falls through to detectTaps, not to an error.
     */
    private val kind: Int
    /**
     * Only confirmPendingValue, attachDocumentPhoto, runWindowRecomposer and detectTaps read this
     * field, and each casts it to a different type.
     */
    private val holder: Any?
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?

    constructor(
        holder: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<*>?,
        kind: Int,
    ) {
        this.kind = kind
        this.holder = holder
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Leaves holder null, so it only suits kinds whose bodies never read holder: 0, 2, 5 and 6.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<*>?,
        kind: Int,
    ) : this(null, first, second, third, fourth, continuation, kind)

    /**
     * Fixes kind at 4 and places the arguments in holder through fourth, in the order
     * runWindowRecomposer casts them.
     */
    constructor(
        durationScale: Ref.ObjectRef<*>,
        recomposer: w0.t1_2,
        owner: LifecycleOwner,
        observer: i2.w2_2,
        view: View,
        continuation: Continuation<*>?,
    ) : this(durationScale, recomposer, owner, observer, view, continuation, 4)

    /**
     * Fixes kind at 6 and puts the mutex in third and the block in fourth, the only two fields
     * mutate reads.
     */
    constructor(
        mutatorMutex: w.l0_2,
        block: suspend () -> Any?,
        continuation: Continuation<*>?,
    ) : this(null, null, null, mutatorMutex, block, continuation, 6)

    /**
     * A mismatch between kind and the stored arguments shows up here as a ClassCastException
     * inside the selected body.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> repeatWhileInState()
            1 -> confirmPendingValue()
            2 -> createWorkPlan()
            3 -> attachDocumentPhoto()
            4 -> runWindowRecomposer(scope)
            5 -> launchForLatest(scope)
            6 -> mutate(scope)
            else -> detectTaps(scope)
        }
    }

    // (lifecycle, state, scope, block): registers an observer that runs the block while the lifecycle is in the state
    private suspend fun repeatWhileInState(): Any? {
        val lifecycle = first as Lifecycle
        val state = second as Lifecycle.State
        val outerScope = third as CoroutineScope
        val block = fourth as suspend CoroutineScope.() -> Unit
        // A destroyed lifecycle never moves up again, so the body returns at once without
        // registering an observer.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return Unit

        // Shared with the observer so that the finally block can cancel whatever job it has
        // launched.
        val launchedJob = Ref.ObjectRef<Job?>()
        var observer: LifecycleObserver? = null
        try {
            // The coroutine stays suspended here until cont is resumed or the caller is cancelled;
            // either way the finally block below runs.
            suspendCancellableCoroutine<Unit> { cont ->
                val startWorkEvent = Lifecycle.Event.upTo(state)
                // For a state of STARTED, upTo gives ON_START and downFrom gives ON_STOP, the pair
                // of events the observer is built around.
                val cancelWorkEvent = Lifecycle.Event.downFrom(state)
                // A fresh Mutex is made for each call and handed only to this observer.
                val mutex = Mutex()
                val newObserver = i0_2(startWorkEvent, launchedJob, outerScope, cancelWorkEvent, cont, mutex, block)
                observer = newObserver
                lifecycle.addObserver(newObserver)
            }
        } finally {
            // Cancels the last launched job first, then detaches the observer, so no further
            // events reach it after this body ends.
            launchedJob.element?.cancel()
            observer?.let { lifecycle.removeObserver(it) }
        }
        return Unit
    }

    // (checker, pending, needsCheck, confirmed, rejected)
    private suspend fun confirmPendingValue(): Any? {
        // With no pending value, nothing else is read or written.
        val pending = (first as w0.y0_2<String?>).value ?: return Unit
        val confirmed = third as w0.y0_2<String?>
        val rejected = fourth as w0.y0_2<Boolean>
        // When needsCheck is false, the pending value is accepted without consulting the checker.
        if (!(second as w0.y0_2<Boolean>).value) {
            confirmed.value = pending
            rejected.value = false
            return Unit
        }
        // Clears any earlier rejection before checking; on failure, confirmed keeps its previous
        // value.
        rejected.value = false
        if ((holder as ValueChecker).check(pending)) {
            confirmed.value = pending
        } else {
            rejected.value = true
        }
        return Unit
    }

    // (viewModel, wizard state, start, end): creates the work plan, then requests approval
    private suspend fun createWorkPlan(): Any? {
        val viewModel = first as WorkPlanCreateViewModel
        val state = second as WizardState
        val uiState = viewModel.uiState

        // The submitting flag is set before the request is built, and every exit path below clears
        // it.
        uiState.value = uiState.value.copy(
            isSubmitting = true,
            progressMessage = "\uc791\uc5c5 \uc0dd\uc131 \uc911\u2026",
        )
        val title = state.title.trim()
        val rawDescription = state.description.trim()
        // A blank description is sent as null; memo and an empty selection of items follow the
        // same rule.
        val description = if (rawDescription.isBlank()) null else rawDescription
        val templateId = state.templateId
        val start = third as LocalDateTime?
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // start!! throws when third is null; both ends are formatted as ISO offset date-times
        // carrying the device zone's current offset.
        val startAt = ZonedDateTime.of(start!!, ZoneId.systemDefault()).format(formatter)
        val endAt = ZonedDateTime.of(fourth as LocalDateTime, ZoneId.systemDefault()).format(formatter)
        // The window bounds are sent only when useTimeWindow is set; otherwise both are null.
        val windowStart = if (state.useTimeWindow) state.windowStart.format(WorkPlanCreateViewModel.TIME_FORMATTER) else null
        val windowEnd = if (state.useTimeWindow) state.windowEnd.format(WorkPlanCreateViewModel.TIME_FORMATTER) else null
        val selected = state.selectedItems.toList()
        val items = if (selected.isEmpty()) null else selected
        val checked = state.checked
        val category = state.category
        val rawMemo = state.memo.trim()
        val memo = if (rawMemo.isBlank()) null else rawMemo
        val siteId = state.siteId
        val workers = state.workers.map { WorkerCreateRequest(it.worker.id, it.role) }
        // Devices are sent with only their id, and the second field is always null.
        val devices = state.devices.map { DeviceCreateRequest(it.device.id, null) }
        val request = CreateWorkPlanRequest(
            title = title,
            description = description,
            templateId = templateId,
            siteId = siteId,
            startAt = startAt,
            endAt = endAt,
            windowStart = windowStart,
            windowEnd = windowEnd,
            items = items,
            checked = checked,
            category = category,
            memo = memo,
            workers = workers,
            devices = devices,
        )

        // The result is one of ApiSuccess, ApiError or NetworkError, as the branches below assume.
        val result = safeApiCall(AuthCoroutineDispatch(viewModel, request, null, 15))
        // This one error code does not end with a failure message: the wizard returns to BASIC
        // with scenarioReselect set, the template is reloaded in a separate job, and a validation
        // event is sent.
        if (result is ApiError && result.errorCode == "TBM_SCENARIO_NOT_SELECTABLE") {
            uiState.value = uiState.value.copy(
                step = WorkPlanStep.BASIC,
                scenarioReselect = true,
                isSubmitting = false,
                progressMessage = "",
            )
            val reloadId = state.templateId
            viewModel.viewModelScope.launch(block = LoadFormTemplateAction(viewModel, reloadId, null, 0))
            viewModel.sendEvent(ValidationErrorState("\uace0\ub978 TBM \uc2dc\ub098\ub9ac\uc624\ub97c \ub354 \uc4f8 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4 \u2014 \ub2e4\uc2dc \uace8\ub77c \uc8fc\uc138\uc694"))
            return Unit
        }
        // An ApiError with code 422 gets its own message, other ApiError codes are shown with
        // their number, and anything else uses the network message.
        if (result !is ApiSuccess) {
            val message = if (result is ApiError) {
                val code = result.code
                if (code == 422) {
                    "\uc785\ub825\uac12\uc774 \uc11c\ubc84 \uac80\uc99d\uc744 \ud1b5\uacfc\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4 (422)"
                } else {
                    "\uc791\uc5c5 \uc0dd\uc131 \uc2e4\ud328 ($code)"
                }
            } else {
                "\ub124\ud2b8\uc6cc\ud06c \uc624\ub958 \u2014 \uc791\uc5c5\uc774 \uc800\uc7a5\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4"
            }
            uiState.value = uiState.value.copy(isSubmitting = false, progressMessage = "")
            viewModel.sendEvent(ErrorState(message))
            return Unit
        }

        val id = (result.data as WorkPlanDetailResponse).id
        // Runs before the approval request, and its non-null return later turns a successful
        // approval into an ErrorState carrying that text.
        val warning = viewModel.completeCreation(id, state)
        uiState.value = uiState.value.copy(progressMessage = "\uc2b9\uc778 \uc694\uccad \uc911\u2026")
        // Approval is requested only after creation succeeded, so the failure messages below still
        // report the plan as saved.
        val approval = safeApiCall(ApiCallCoroutine(viewModel, id, state, null, 9))
        // Submission ends here whatever the approval result, before any event is sent.
        uiState.value = uiState.value.copy(isSubmitting = false, progressMessage = "")
        when (approval) {
            is ApiSuccess -> {
                if (warning != null) {
                    viewModel.sendEvent(ErrorState("\uc791\uc5c5\uc740 \ub4f1\ub85d\u00b7\uc2b9\uc778\uc694\uccad\ub410\uc2b5\ub2c8\ub2e4. $warning"))
                } else {
                    viewModel.sendEvent(SuccessState(id))
                }
            }
            is ApiError -> viewModel.sendEvent(
                ErrorState("\uc791\uc5c5\uc740 \uc800\uc7a5\ub410\uc73c\ub098 \uc2b9\uc778 \uc694\uccad \uc2e4\ud328 (${approval.code}) \u2014 \ubaa9\ub85d\uc5d0\uc11c \ub2e4\uc2dc \uc694\uccad\ud558\uc138\uc694")
            )
            is NetworkError -> viewModel.sendEvent(
                ErrorState("\uc791\uc5c5\uc740 \uc800\uc7a5\ub410\uc2b5\ub2c8\ub2e4. \ub124\ud2b8\uc6cc\ud06c \ubcf5\uad6c \ud6c4 \ubaa9\ub85d\uc5d0\uc11c \uc2b9\uc778 \uc694\uccad\ud558\uc138\uc694")
            )
        }
        return Unit
    }

    // (viewModel, slot key, document, file name, uri): copies the picked image to the cache and uploads it
    private suspend fun attachDocumentPhoto(): Any? {
        val viewModel = holder as WorkPlanViewModel
        val slotKey = first as String
        val document = second as WorkPlanDocumentDetail
        val attaching = viewModel.attachingKey
        val messages = viewModel.messages

        // Marks this slot as busy; every return path below resets it to null.
        attaching.value = slotKey
        val fileName = third as String
        val uri = fourth as Uri
        var cacheFile: File? = null
        val part = runCatching {
            val context: Context = viewModel.appContext
            // The millisecond prefix keeps repeated picks of the same file name apart, and the
            // file is recorded before copying so that it can be deleted if a later step fails.
            val file = File(context.cacheDir, "wpdocimg_${System.currentTimeMillis()}_$fileName").also { cacheFile = it }
            // A null stream yields a null part, the same outcome as an exception caught by
            // runCatching.
            val input = context.contentResolver.openInputStream(uri) ?: return@runCatching null
            input.use {
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            val type = context.contentResolver.getType(uri)
            // Falls back to image/jpeg when the resolver reports no type; the form field is named
            // file.
            MultipartBody.Part.createFormData("file", fileName, file.asRequestBody((type ?: "image/jpeg").toMediaType()))
        }.getOrNull()

        // The partial cache file is removed and the busy marker cleared before the user sees the
        // read-failure message.
        if (part == null) {
            cacheFile?.delete()
            attaching.value = null
            messages.send("\uc0ac\uc9c4\uc744 \uc77d\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4")
            return Unit
        }

        val result = safeApiCall(TbmApiCallLambda(viewModel, document, part, slotKey, null))
        // The cached copy is deleted after the upload whatever its outcome.
        cacheFile?.delete()
        attaching.value = null
        when (result) {
            is ApiSuccess -> {
                messages.send("\uc0ac\uc9c4\uc744 \ucca8\ubd80\ud588\uc2b5\ub2c8\ub2e4")
                val docId = document.id
                // Launched in viewModelScope with the document id and not awaited, so this body
                // returns before that job finishes.
                viewModel.viewModelScope.launch(block = DeleteDocumentLambda(viewModel, docId, null, 1))
            }
            is ApiError -> {
                // Codes 400 and 423 get specific messages; any other code is shown with its
                // number.
                val message = when (val code = result.code) {
                    400 -> "\uc774\ubbf8\uc9c0 \ud30c\uc77c\ub9cc \ucca8\ubd80\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4"
                    423 -> "\uc2b9\uc778 \ub3d9\uacb0\ub41c \ubb38\uc11c\ub77c \ucca8\ubd80\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4"
                    else -> "\ucca8\ubd80 \uc2e4\ud328 ($code)"
                }
                messages.send(message)
            }
            is NetworkError -> messages.send("\ub124\ud2b8\uc6cc\ud06c \uc624\ub958")
        }
        return Unit
    }

    // (duration scale ref, recomposer, owner, observer, view)
    private suspend fun runWindowRecomposer(scope: CoroutineScope): Any? {
        val durationScale = holder as Ref.ObjectRef<*>
        val recomposer = first as w0.t1_2
        val owner = second as LifecycleOwner
        val observer = third as i2.w2_2
        val view = fourth as View

        var scaleJob: Job? = null
        try {
            // A null element means no scale collector is started and scaleJob stays null.
            val motionScale = durationScale.element as i2.z1_2?
            scaleJob = if (motionScale != null) {
                val scaleFlow = i2.x2_2.a(view.context.applicationContext)
                motionScale.b.l(scaleFlow.value)
                // The collector is a child of scope, so it is cancelled explicitly in finally
                // rather than left running.
                scope.launch(block = ScaleFactorCollector(scaleFlow, motionScale, null, 5))
            } else {
                null
            }
            val body = w0.s1_2(recomposer, null)
            val frameClock = w0.x_2.s(coroutineContext)
            // The body stays suspended here for as long as the launched task runs.
            withContext(recomposer.a, ChatSuspendTask(recomposer, body, frameClock, null, 21))
        } finally {
            // Runs on normal end, failure or cancellation alike, stopping the collector and
            // detaching the observer from the owner's lifecycle.
            scaleJob?.cancel()
            owner.lifecycle.removeObserver(observer)
        }
        return Unit
    }

    // (channel, target, first state, second state)
    private suspend fun launchForLatest(scope: CoroutineScope): Any? {
        val channel = first as ReceiveChannel<*>
        val iterator = channel.iterator()
        // The loop ends only when the channel is closed; the launched children are not awaited
        // here.
        while (iterator.hasNext()) {
            // For queued elements A, B and C, A is received, B replaces it and A is dropped, and C
            // is taken on the next pass.
            val received = iterator.next()
            // prefer an element that is already waiting over the one just received
            val latest = channel.tryReceive().getOrNull() ?: received
            // Earlier launches are not cancelled, so several children can run at the same time.
            scope.launch(
                block = h0_2(latest, second as w.c_2, third as w0.y0_2<*>, fourth as w0.y0_2<*>, null, 25)
            )
        }
        return Unit
    }

    // (mutator mutex, block)
    private suspend fun mutate(scope: CoroutineScope): Any? {
        val mutatorMutex = third as w.l0_2
        val block = fourth as suspend () -> Any?
        val mutator = w.k0_2(scope.coroutineContext[Job]!!)
        val current = mutatorMutex.a

        // Installs this mutator in the shared slot and cancels the one it replaces; the inner loop
        // retries the swap while the slot still holds the value read, and the outer loop rereads
        // it if another caller changed it first.
        loop@ while (true) {
            val previous = current.get() as w.k0_2?
            // both mutators carry the same priority, so this never throws
            if (previous != null && 1 - 1 < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            do {
                if (current.compareAndSet(previous, mutator)) {
                    previous?.a?.cancel(be.e_2("Mutation interrupted", 2))
                    break@loop
                }
            } while (current.get() === previous)
        }

        // The lock makes a new mutator wait until the replaced one, once cancelled, has left its
        // block.
        return mutatorMutex.b.withLock {
            try {
                block()
            } finally {
                // Clears the slot only while it still holds this mutator; if a newer one has taken
                // over, the slot is left alone.
                while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                }
            }
        }
    }

    // (pointer scope, on press, on double tap, on long press, on tap)
    private suspend fun detectTaps(scope: CoroutineScope): Any? {
        val pointerScope = holder as b2.a0_2
        val pressScope = z.o0_2(pointerScope)
        // The four callbacks are passed in stored order: first as a three-argument function, then
        // three one-argument functions.
        val gesture = z.t1_2(
            scope,
            first as Function3<*, *, *, *>,
            second as Function1<*, *>,
            third as Function1<*, *>,
            fourth as Function1<*, *>,
            pressScope,
            null,
        )
        // Returns Unit once this call completes.
        q5.c_2.c(pointerScope, gesture)
        return Unit
    }
}
