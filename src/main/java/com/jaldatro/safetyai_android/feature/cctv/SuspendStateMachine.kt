/*
 * Turns remote and platform sources into UI-facing values: a stream attach poller that updates
 * Compose state, a work status loader that merges three concurrent fetches into status rows, and
 * flows fed by a settings observer or by snapshot apply notifications. It also holds a
 * priority-ordered mutation helper and two image request steps that decode a result and may write
 * its bitmap to a memory cache. The functions share no state with each other; each gets everything
 * it needs through parameters or its receiver.
 */
package com.jaldatro.safetyai_android.feature.cctv

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import api.ApiHttpError
import api.ApiNetworkError
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanHistoryItem
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanHistoryItem
import com.jaldatro.safetyai_android.feature.workstatus.StatusRow
import com.jaldatro.safetyai_android.feature.workstatus.StatusTone
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusData
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import plan.WorkPlanStatus
import stream.StreamClient
import app.stream.StreamTarget
import workstatusstate.WorkStatusFailed
import workstatusstate.WorkStatusLoaded
import workstatusstate.WorkStatusNetworkError

/**
 * Has no fields, so its extension functions run on the caller's scope or collector and keep all
 * state inside their own call.
 */
class SuspendStateMachine 
{

    // Re-attaches the stream every 15 seconds until it is applied or no retry is requested.
    suspend fun CoroutineScope.pollUntilStable (
        client: StreamClient,
        target: StreamTarget,
        deviceId: String,
        deviceName: String,
        streamKey: MutableState<String>,
        isRefreshing: MutableState<Boolean>
    )
    {
        // The loop stops only when the scope is cancelled, when delay throws on cancellation, or
        // through the return below.
        while (isActive) 
        {
            val attach = client.attachStream(target, deviceId, deviceName)

            // Applied sets the key and isRefreshing to true, then keeps looping and re-attaches
            // after the delay. Not applied with no retry sets the key and false, then returns. Not
            // applied with retry changes nothing and tries again.
            if (attach.applied || !attach.retry) 
            {
                streamKey.value = attach.streamKey
                if (!attach.applied) 
                {
                    isRefreshing.value = false
                    return
                }
                isRefreshing.value = true
            }

            // The same 15000 ms gap follows every attempt, including ones where the stream was
            // already applied.
            delay(15000L)
        }
    }

    suspend fun CoroutineScope.loadWorkStatus (viewModel: WorkStatusViewModel, monitorId: String): Any 
    {
        // The three fetches start together in the receiver scope, so the total wait is about the
        // slowest call, not the sum.
        val monitorDeferred = async { viewModel.fetchMonitor(monitorId) }
        val stopHistoryDeferred = async { viewModel.fetchStopHistory(monitorId) }
        val planHistoryDeferred = async { viewModel.fetchPlanHistory(monitorId) }

        val monitorResult = monitorDeferred.await()
        // Only ApiSuccess is accepted for the histories; any other result quietly becomes an empty
        // list. Because of erasure, the cast checks only the ApiSuccess class, not the element
        // type.
        val stopHistory: List<WelneVanHistoryItem> =
            (stopHistoryDeferred.await() as? ApiSuccess<List<WelneVanHistoryItem>>)?.data ?: emptyList()
        val planHistory: List<WorkPlanHistoryItem> =
            (planHistoryDeferred.await() as? ApiSuccess<List<WorkPlanHistoryItem>>)?.data ?: emptyList()

        // Only the monitor result decides the outcome; history failures never turn into an error
        // state.
        return when (monitorResult) 
        {
            is ApiNetworkError -> WorkStatusNetworkError
            is ApiHttpError -> 
            {
                val code = monitorResult.code
                // A 404 gets a fixed message; any other code gets a different message with the
                // code appended, so a 500 ends in "(500)".
                WorkStatusFailed(
                    if (code == 404) "\uc791\uc5c5\uc744 \ucc3e\uc744 \uc218 \uc5c6\uac70\ub098 \uc811\uadfc \uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4"
                    else "\uc791\uc5c5 \ud604\ud669\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4 (" + code + ")"
                )
            }
            is ApiSuccess -> 
            {
                val response = monitorResult.data
                val workPlan = response.workPlan
                val planStatus = WorkPlanStatus.from(workPlan.status)
                val statusLabel = planStatus.label

                val rows = buildList 
                {
                    val approval = response.approval
                    // Fall back to the latest approval entry in the plan history.
                    val approvedAt = approval?.approvedAt
                        ?: planHistory.lastOrNull {
                            // The match is case-insensitive, and lastOrNull picks the newest
                            // matching entry in list order.
                            it.action.equals("APPROVE", ignoreCase = true) ||
                                it.toStatus.equals("APPROVED", ignoreCase = true)
                        }?.createdAt

                    // Approved is checked before SUBMITTED and REJECTED; any other status shows
                    // the plan's own label with NONE tone.
                    val approvalValue = when 
                    {
                        planStatus.isApproved() -> "\uc2b9\uc778\ub428"
                        planStatus == WorkPlanStatus.SUBMITTED -> "\uc2b9\uc778 \ub300\uae30"
                        planStatus == WorkPlanStatus.REJECTED -> "\ubc18\ub824\ub428"
                        else -> statusLabel
                    }
                    val approvalTone = when 
                    {
                        planStatus.isApproved() -> StatusTone.OK
                        planStatus == WorkPlanStatus.SUBMITTED -> StatusTone.WARN
                        planStatus == WorkPlanStatus.REJECTED -> StatusTone.DANGER
                        else -> StatusTone.NONE
                    }
                    // A rejected plan shows the rejection reason, which may be null. Other plans
                    // show the formatted approval time, or null when none was found.
                    val approvalDetail = if (planStatus == WorkPlanStatus.REJECTED) approval?.rejectedReason
                        else approvedAt?.let { WorkStatusViewModel.formatTimestamp(it) }
                    // The final flag is true only when the plan history has entries.
                    add(StatusRow("approval", "\uc2b9\uc778 \uc0c1\ud0dc", approvalValue, approvalDetail, approvalTone,
                        planHistory.isNotEmpty()))

                    add(StatusRow("document", "\uc791\uc5c5\uacc4\ud68d\uc11c", "\ubcf4\uae30 \u00b7 \uc218\uc815", null,
                        StatusTone.NONE, true))

                    val tbmStatus = response.workPlan.tbmStatus
                    // Each TBM state is recognised by either its English code, in any case, or one
                    // exact literal.
                    val tbmDone = tbmStatus.equals("COMPLETED", ignoreCase = true) || tbmStatus == "\uc644\ub8cc"
                    val tbmInProgress = tbmStatus.equals("IN_PROGRESS", ignoreCase = true) || tbmStatus == "\uc9c4\ud589\uc911"
                    // Done wins over in progress. Any other non-blank status counts as not
                    // performed with DANGER tone, and null or blank gives the no-information value
                    // with NONE.
                    val tbmValue = when 
                    {
                        tbmDone -> "\uc644\ub8cc"
                        tbmInProgress -> "\uc9c4\ud589 \uc911"
                        tbmStatus != null && !tbmStatus.isBlank() -> "\ubbf8\uc2e4\uc2dc"
                        else -> "\uc815\ubcf4 \uc5c6\uc74c"
                    }
                    // Joins the completion time and the checklist count, for example "time ·
                    // count". With no time and a count of 0, the join is empty and the detail
                    // becomes null.
                    val tbmJoined = buildList 
                    {
                        response.workPlan.tbmCompletedAt?.let { add(WorkStatusViewModel.formatTimestamp(it)) }
                        if (response.checklistTotal > 0)
                            add("\uccb4\ud06c\ub9ac\uc2a4\ud2b8 " + response.checklistTotal + "\ud56d\ubaa9")
                    }.joinToString(" \u00b7 ")
                    val tbmDetail = if (tbmJoined.isBlank()) null else tbmJoined
                    val tbmTone = when 
                    {
                        tbmDone -> StatusTone.OK
                        tbmInProgress -> StatusTone.WARN
                        tbmStatus != null && !tbmStatus.isBlank() -> StatusTone.DANGER
                        else -> StatusTone.NONE
                    }
                    add(StatusRow("tbm", "TBM \uc774\ud589", tbmValue, tbmDetail, tbmTone, true))

                    val healthTotalCount = response.healthTotalCount
                    val healthFailCount = response.healthFailCount
                    val workerCount = response.workers?.size ?: 0
                    // Workers without a health record, floored at 0. For example, 10 workers and 7
                    // records give 3, while 12 records for 10 workers give 0.
                    val unmeasured = (workerCount - healthTotalCount).coerceAtLeast(0)
                    add(when 
                    {
                        // With no records at all, the row is DANGER with flag false, and the
                        // detail depends on whether any workers are listed.
                        healthTotalCount == 0 -> StatusRow("pmis", "PMIS \uc774\ud589", "\ubbf8\uc2e4\uc2dc",
                            if (workerCount > 0) "${workerCount}\uba85 \uc804\uc6d0 \ubbf8\uce21\uc815"
                            else "\uac74\uac15\uc9c4\ub2e8 \uae30\ub85d \uc5c6\uc74c",
                            StatusTone.DANGER, false)
                        // Any failure outranks missing measurements. With 7 measured, 2 failed and
                        // 3 unmeasured, the detail has two parts joined by a dot.
                        healthFailCount > 0 -> StatusRow("pmis", "PMIS \uc774\ud589",
                            "\ubd80\uc801\ud569 ${healthFailCount}\uba85",
                            listOfNotNull(
                                "\uce21\uc815 ${healthTotalCount}\uba85 \uc911",
                                if (unmeasured > 0) "\ubbf8\uce21\uc815 ${unmeasured}\uba85" else null
                            ).joinToString(" \u00b7 "),
                            StatusTone.DANGER, true)
                        // Reached only with zero failures. 7 of 10 measured gives WARN with "7/10"
                        // and 3 unmeasured, and full coverage falls to the OK branch.
                        unmeasured > 0 -> StatusRow("pmis", "PMIS \uc774\ud589", "\ubd80\ubd84 \uc2e4\uc2dc",
                            "${healthTotalCount}/${workerCount}\uba85 \uce21\uc815 \u00b7 \ubbf8\uce21\uc815 ${unmeasured}\uba85",
                            StatusTone.WARN, true)
                        else -> StatusRow("pmis", "PMIS \uc774\ud589", "\uc774\uc0c1 \uc5c6\uc74c",
                            "${healthTotalCount}\uba85 \uc804\uc6d0 \uc801\ud569", StatusTone.OK, true)
                    })

                    val criticalEventCount = response.criticalEventCount
                    val eventCountToday = response.eventCountToday
                    add(when 
                    {
                        // The critical count is looked at only when there is at least one event
                        // today; zero events is OK with flag false.
                        eventCountToday == 0 -> StatusRow("event", "AI \uc704\ud5d8 \uac10\uc9c0", "\uac10\uc9c0 \uc5c6\uc74c",
                            "\uc624\ub298", StatusTone.OK, false)
                        criticalEventCount > 0 -> StatusRow("event", "AI \uc704\ud5d8 \uac10\uc9c0",
                            "\uc704\ud5d8 ${criticalEventCount}\uac74", "\uc624\ub298 \ucd1d ${eventCountToday}\uac74",
                            StatusTone.DANGER, true)
                        else -> StatusRow("event", "AI \uc704\ud5d8 \uac10\uc9c0", "${eventCountToday}\uac74",
                            "\uc704\ud5d8 \ub4f1\uae09 \uc5c6\uc74c", StatusTone.WARN, true)
                    })

                    val echo = response.echo
                    add(if (echo == null) 
                    {
                        StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac", "\uc815\ubcf4 \uc5c6\uc74c", null, StatusTone.NONE, false)
                    }
                    else 
                    {
                        // The pending count is appended to the detail only when it is above 0, in
                        // both branches that use it.
                        val pendingSuffix = if (echo.pending > 0) " \u00b7 \ucc98\ub9ac\ub300\uae30 " + echo.pending else ""
                        when 
                        {
                            // Danger outranks the total. A record with total 0 is treated like no
                            // detections, but with OK tone instead of the NONE used for a missing
                            // record.
                            echo.danger > 0 -> StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac",
                                "\uc704\ud5d8 \uac10\uc9c0 ${echo.danger}\uac74",
                                "\uc624\ub298 \ucd1d " + echo.total + "\uac74" + pendingSuffix, StatusTone.DANGER, true)
                            echo.total > 0 -> StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac", "${echo.total}\uac74",
                                "\uc704\ud5d8 \uc5c6\uc74c" + pendingSuffix, StatusTone.OK, true)
                            else -> StatusRow("echo", "\uc548\uc804 \uba54\uc544\ub9ac", "\uac10\uc9c0 \uc5c6\uc74c",
                                "\uc624\ub298", StatusTone.OK, false)
                        }
                    })

                    val welneVan = response.welneVan
                    add(if (welneVan == null) 
                    {
                        // Without a summary object, the row is derived from stop history entries
                        // whose status is PENDING, in any case.
                        val pendingCount = stopHistory.count { it.status.equals("PENDING", ignoreCase = true) }
                        if (pendingCount > 0)
                            StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc2b9\uc778 \ub300\uae30 ${pendingCount}\uac74",
                                "\uc989\uc2dc \ud655\uc778 \ud544\uc694", StatusTone.DANGER, true)
                        else
                            StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc694\uccad \uc5c6\uc74c", null, StatusTone.OK, false)
                    }
                    else 
                    {
                        // A pending item is a resume request when lastKind is RESUME. Any other
                        // pending kind is treated as a stop request.
                        val resumePending = welneVan.pending && welneVan.lastKind.equals("RESUME", ignoreCase = true)
                        when 
                        {
                            // A pending stop request is checked first, whatever isStopped says,
                            // and uses a fixed text when reason is null.
                            welneVan.pending && !resumePending -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0",
                                "\uc911\uc9c0 \uc694\uccad \uc2b9\uc778 \ub300\uae30",
                                welneVan.reason ?: "\uc989\uc2dc \ud655\uc778 \ud544\uc694", StatusTone.DANGER, true)
                            welneVan.isStopped && resumePending -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0",
                                "\uc911\uc9c0\ub428 \u00b7 \uc7ac\uac1c \uc2b9\uc778 \ub300\uae30", welneVan.reason,
                                StatusTone.DANGER, true)
                            // When reason is null, the detail starts with the " · " separator.
                            welneVan.isStopped -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc911\uc9c0\ub428",
                                (welneVan.reason ?: "") +
                                    " \u00b7 \uc7ac\uac1c\ud558\ub824\uba74 \uc2b9\uc778\uc774 \ud544\uc694\ud569\ub2c8\ub2e4",
                                StatusTone.DANGER, true)
                            // Reached only when not stopped, so a resume request there gets WARN
                            // rather than DANGER.
                            resumePending -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc7ac\uac1c \uc2b9\uc778 \ub300\uae30",
                                welneVan.reason, StatusTone.WARN, true)
                            else -> StatusRow("stop", "\uc791\uc5c5 \uc911\uc9c0", "\uc694\uccad \uc5c6\uc74c", null,
                                StatusTone.OK, true)
                        }
                    })
                }

                // Blank names are dropped, and the worker count is shown only when positive. The
                // subtitle is the remaining parts joined by " · ", or empty if none remain.
                val workTypeName = workPlan.workTypeName?.takeUnless { it.isBlank() }
                val supervisorName = workPlan.supervisorName?.takeUnless { it.isBlank() }
                val workerLabel = response.workers?.size?.takeIf { it > 0 }?.let { "${it}\uba85" }
                val subtitle = listOfNotNull(workTypeName, supervisorName, workerLabel).joinToString(" \u00b7 ")

                // These flags repeat the stop row logic. All three are false when welneVan is
                // null, and with pending set, exactly one of resumePending and stopPending is
                // true.
                val stopped = response.welneVan?.isStopped == true
                val resumePending = response.welneVan?.let {
                    it.pending && it.lastKind.equals("RESUME", ignoreCase = true)
                } == true
                val stopPending = response.welneVan?.let {
                    it.pending && !it.lastKind.equals("RESUME", ignoreCase = true)
                } == true

                WorkStatusLoaded(
                    WorkStatusData(
                        title = workPlan.title,
                        subtitle = subtitle,
                        statusLabel = statusLabel,
                        rows = rows,
                        approvalHistory = planHistory,
                        stopped = stopped,
                        resumePending = resumePending,
                        stopPending = stopPending
                    )
                )
            }
        }
    }

    // Emits the current animator duration scale each time the observed setting changes.
    suspend fun FlowCollector<Float>.emitAnimationScale (
        resolver: ContentResolver,
        uri: Uri,
        observer: ContentObserver,
        changes: Channel<Unit>,
        applicationContext: Context
    ) 
    {
        // notifyForDescendants is false, so only this exact uri is watched.
        resolver.registerContentObserver(uri, false, observer)
        try 
        {
            // Nothing is emitted until the first item arrives on changes. The loop ends when the
            // channel closes, and the finally also runs on cancellation or an emit failure, so the
            // observer is always unregistered.
            for (change in changes) 
            {
                // Reads through applicationContext's resolver rather than the resolver parameter,
                // and falls back to 1f when the setting is absent.
                val scale = Settings.Global.getFloat(applicationContext.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
                emit(scale)
            }
        }
        finally 
        {
            resolver.unregisterContentObserver(observer)
        }
    }

    suspend fun <R> CoroutineScope.mutateWithPriority (
        priority: x.r0_2,
        mutatorMutex: u0.t_2,
        block: suspend () -> R
    ): R 
    {
        // The !! requires the caller's context to contain a Job; without one this throws before
        // anything is swapped.
        val mutator = u0.s_2(priority, coroutineContext[Job]!!)
        val currentMutator = mutatorMutex.a
        // Compare-and-set loop: if another caller swaps the slot between get and compareAndSet,
        // the loop re-reads and tries again.
        while (true) 
        {
            val oldMutator = currentMutator.get()
            // A newcomer whose a is lower than the holder's is refused. Equal or higher wins and
            // displaces the holder.
            if (oldMutator != null && mutator.a < oldMutator.a)
                throw CancellationException("Current mutation had a higher priority")

            if (currentMutator.compareAndSet(oldMutator, mutator)) 
            {
                // After a successful swap, the displaced record's b is cancelled, so its block is
                // interrupted instead of finishing.
                oldMutator?.b?.cancel()
                break
            }
        }
        // The block runs only while holding mutatorMutex.b, so a newcomer waits until the
        // cancelled previous block has released the lock.
        return mutatorMutex.b.withLock 
        {
            try 
            {
                block()
            }
            finally 
            {
                // Clears the slot only if it still holds this call's record, so a newer record
                // that displaced it is not wiped.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    // Re-runs the block whenever a snapshot change touches any state it read, emitting distinct results.
    suspend fun <T> FlowCollector<T>.collectSnapshotChanges (block: () -> T): Nothing 
    {
        // Collects every state object the block reads, through the read observer of a read-only
        // snapshot.
        val readSet = MutableScatterSet<Any>()
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
        // The channel is unlimited, so trySend from the apply callback never suspends or drops a
        // change set.
        val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
            appliedChanges.trySend(changed)
        }
        try 
        {
            // The first value is computed and emitted right away; disposing the snapshot in
            // finally releases it even if the block throws.
            var lastValue = Snapshot.takeSnapshot(readObserver).run {
                try { enter(block) } finally { dispose() }
            }
            emit(lastValue)

            while (true) 
            {
                var found = false
                // Suspends for the first change set, then drains any queued ones without
                // suspending, so a burst of applies causes at most one re-run.
                var changedObjects = appliedChanges.receive()
                while (true) 
                {
                    found = found || readSet.any { it in changedObjects }
                    changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                }

                if (found) 
                {
                    // Reads are cleared before the re-run, so the set afterwards holds only what
                    // the latest run touched.
                    readSet.clear()
                    val newValue = Snapshot.takeSnapshot(readObserver).run {
                        try { enter(block) } finally { dispose() }
                    }
                    // An equal result is not emitted, so repeated values are dropped.
                    if (newValue != lastValue) 
                    {
                        lastValue = newValue
                        emit(newValue)
                    }
                }
            }
        }
        finally 
        {
            // The function never returns normally; it ends only by cancellation or exception, and
            // this disposal runs in every case.
            unregisterApplyObserver.dispose()
        }
    }

    // Passes every argument straight to w8.g_2.a and returns its result unchanged.
    suspend fun decodeFetched (
        interceptor: w8.g_2,
        fetchResult: v8.m,
        components: q8.b_2,
        request: b9.i_2,
        mappedData: Any?,
        options: b9.m,
        eventListener: q8.c_2
    ): Any? = w8.g_2.a(interceptor, fetchResult, components, request, mappedData, options, eventListener)

    suspend fun executeAndCache (
        interceptor: w8.g_2,
        request: b9.i_2,
        mappedData: Any?,
        options: b9.m,
        eventListener: q8.c_2,
        cacheKey: z8.a_2?,
        chain: w8.i_2?
    ): b9.p_2 
    {
        // The cast throws if w8.g_2.b returns anything other than w8.a_2.
        val result = w8.g_2.b(interceptor, request, mappedData, options, eventListener) as w8.a_2

        // Registers memory pressure callbacks while the image loader is alive, otherwise shuts them down.
        val systemCallbacks = interceptor.b
        // Holding the lock on systemCallbacks keeps two concurrent calls from both seeing c as
        // null and registering twice.
        synchronized(systemCallbacks) 
        {
            val imageLoader = systemCallbacks.b.get() as q8.h_2?
            if (imageLoader != null) 
            {
                // c stays set once assigned, so registration happens only on the first call with a
                // live loader.
                if (systemCallbacks.c == null) 
                {
                    val context = imageLoader.a
                    systemCallbacks.c = context
                    context.registerComponentCallbacks(systemCallbacks)
                }
            }
            else 
            {
                systemCallbacks.b()
            }
        }

        var cached = false
        // A bitmap is written only when request.n.c is true, a memory cache exists, cacheKey is
        // non-null and result.a is a BitmapDrawable; otherwise cached stays false.
        if (request.n.c) 
        {
            val memoryCache = (interceptor.d.b as q8.h_2).c.value as z8.d_2?
            if (memoryCache != null && cacheKey != null) 
            {
                val bitmap = (result.a as? BitmapDrawable)?.bitmap
                if (bitmap != null) 
                {
                    // Extras always carry the sampled flag; the disk cache key is added only when
                    // result.d is non-null.
                    val extras = LinkedHashMap<String, Any>()
                    extras["coil#is_sampled"] = result.b
                    result.d?.let { extras["coil#disk_cache_key"] = it }
                    memoryCache.a.f(z8.a_2(cacheKey.b, z1.c_2.F(cacheKey.c)), bitmap, z1.c_2.F(extras))
                    cached = true
                }
            }
        }

        // The cache key is returned only when the bitmap was actually written. The last argument
        // is true only when chain is non-null and chain.g is set.
        return b9.p_2(result.a, request, result.c, if (cached) cacheKey else null, result.d, result.b,
            chain != null && chain.g)
    }

}
