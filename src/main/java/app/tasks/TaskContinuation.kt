/*
 * Runs one of many suspending bodies against a single receiver, with kind choosing which body
 * runs. Each branch casts receiver to the type it expects, so a receiver of the wrong type for its
 * kind fails with ClassCastException at the cast. The argument passed to invoke is never read, and
 * the state field is read only by kinds 12 and 22. Most branches return Unit, while kinds 3, 5, 11
 * and 20 return whatever their last call returns. Kinds without their own branch, such as 15 and
 * anything above 27, fall through to the final else body.
 */
package app.tasks

import android.media.MediaCodec
import android.util.Log
import androidx.work.CoroutineWorker
import api.ApiCalls
import b0.f_2
import app.tasks.h0_2
import app.tasks.r0_2
import app.suspend.a0_2
import callbacks.SnapshotReader
import com.jaldatro.safetyai_android.data.remote.dto.AppUpdateCheckResponse
import com.jaldatro.safetyai_android.data.remote.dto.DeviceListResponse
import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlSuspendLambda
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvSuspendTask
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel2
import com.jaldatro.safetyai_android.feature.event.EventCollector
import com.jaldatro.safetyai_android.feature.event.EventViewModel2
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel
import com.jaldatro.safetyai_android.feature.lab.draft.DraftCoroutine
import com.jaldatro.safetyai_android.feature.lab.project.BlockedState
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import e0.z_2
import feed.EventFeedViewModel
import gf.f1_2
import gf.q_2
import gf.t1_2
import j7.f0_2
import j7.g_2
import j7.m0_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import lambdas.StateTransform
import loader.ContentLoader
import observer.StateCollector
import observer.StateObserver
import recorder.VideoEncoder
import refresh.RefreshController
import result.ApiError
import result.ApiNetworkError
import app.network.ApiSuccess
import session.StreamSession
import stream.StreamConnection
import app.ui.o7_2
import traffic.TrafficMeter
import update.AppUpdateChecker
import app.update.AppUpdateOffer
import update.AppUpdateSource
import update.UpdateCheckTask
import w.v0_2
import w0.x_2
import ui.b0_2
import ui.b1_2
import ui.p0
import ui.v_2

/**
 * Coroutine body shared by several call sites; [kind] selects which body runs.
 * [state] carries the item index for kind 12 and the byte to write for kind 22.
 */
class TaskContinuation(
    val kind: Int,
    val receiver: Any?,
    val state: Int = 0,
) : suspend (Any?) -> Any? {

    /**
     * Branch order does not matter: each kind matches exactly one branch, and the else branch
     * catches every unlisted value.
     */
    override suspend fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val EMPTY = receiver as r0_2
            val manualPainting = EMPTY.A
            // When A is non-null it is called with the receiver as its argument; otherwise invoke
            // runs with B as the implicit receiver, so exactly one of the two paths runs.
            if (manualPainting != null) {
                manualPainting.invoke(EMPTY)
            } else {
                with(EMPTY.B) { EMPTY.invoke() }
            }
            Unit
        }

        1 -> {
            val object2 = receiver as CoroutineWorker
            // The worker's outcome is handed to its future either way: a normal result through
            // set, and any throwable from doWork through setException instead of being rethrown.
            try {
                val result = object2.doWork()
                object2.future.set(result)
            } catch (throwable: Throwable) {
                object2.future.setException(throwable)
            }
            Unit
        }

        2 -> {
            val data = receiver as AiControlViewModel
            val value = data.uiState
            // Loading is switched on and any earlier fatal message is cleared before the request,
            // so a retry does not keep showing the old error.
            value.value = value.value.copy(loading = true, fatal = null)
            val result2 = ApiCalls.safeApiCall(AiControlSuspendLambda(data, null, 0))
            when (result2) {
                is ApiSuccess -> {
                    val items: List<DeviceResponse> = (result2.data as DeviceListResponse).items
                    // An empty device list counts as fatal and stops loading here; with one or
                    // more devices the list is stored and the first device's id is passed to
                    // loadDevice, and loading is not switched off in this branch.
                    if (items.isEmpty()) {
                        value.value = value.value.copy(
                            loading = false,
                            fatal = "등록된 장치가 없습니다"
                        )
                    } else {
                        value.value = value.value.copy(devices = items)
                        data.loadDevice(items.first().id)
                    }
                }

                is ApiError -> {
                    // The status code and server message go through messageForStatus so that the
                    // user sees a mapped message rather than the raw response.
                    value.value = value.value.copy(
                        loading = false,
                        fatal = AiControlViewModel.messageForStatus(result2.code, data, result2.message)
                    )
                }

                ApiNetworkError -> {
                    value.value =
                        value.value.copy(loading = false, fatal = "서버에 연결하지 못했습니다 — 네트워크를 확인하세요")
                }

                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }

        // Unlike most kinds, this one returns the safeApiCall result itself rather than Unit.
        3 -> ApiCalls.safeApiCall(AiControlSuspendLambda(receiver as AuthViewModel, null, 1))

        4 -> {
            val data = receiver as CctvViewModel2
            val state = data.groupsState
            val groups = data.fetchGroups()
            // A non-null result is written to groupsState only when it differs from the current
            // value; a null result triggers loadMediaPaths instead.
            if (groups != null) {
                data.isLoading = true
                if (groups != state.value) state.value = groups
            } else {
                data.isLoading = false
                data.loadMediaPaths()
            }
            // loadingState is cleared on both paths, whether or not groups were fetched.
            data.loadingState.value = false
            Unit
        }

        5 -> {
            val eventViewModel = receiver as EventViewModel2
            val filterFlow = eventViewModel.webSocketManager.filterFlow
            val FlowCollector = EventCollector(eventViewModel, 0)
            // Collection suspends here for as long as the flow keeps emitting, so this coroutine
            // stays busy until the flow completes or the coroutine is cancelled.
            filterFlow.collect(FlowCollector)
        }

        6 -> {
            val data = receiver as LabDetailViewModel
            val value = ApiCalls.safeApiCall(AiControlSuspendLambda(data, null, 5))
            // Only a successful call changes the zone; on success the first overview whose id
            // equals zoneId is stored, or null if none matches. Errors leave the previous value in
            // place.
            if (value is ApiSuccess) {
                data._zone.value =
                    (value.data as List<LabOverviewResponse>).firstOrNull { it.id == data.zoneId }
            }
            Unit
        }

        7 -> {
            val data = receiver as LabProjectViewModel
            val value = ApiCalls.safeApiCall(AiControlSuspendLambda(data, null, 12))
            // Success replaces the whole zone list, while both failure kinds publish a
            // BlockedState; the network case uses a fixed message because there is no server text.
            when (value) {
                is ApiSuccess -> {
                    data._zones.value = value.data as List<LabOverviewResponse>
                }

                is ApiError -> {
                    data._error.value = BlockedState(value.message)
                }

                is ApiNetworkError -> {
                    data._error.value =
                        BlockedState("전파가 없어 서식을 받지 못했습니다")
                }

                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }

        8 -> {
            (receiver as WorkPlanViewModel).loadDocuments()
            Unit
        }

        9 -> {
            (receiver as f1_2).X()
            Unit
        }

        10 -> {
            val activeJob = receiver as t1_2
            activeJob.X()
            Unit
        }

        11 -> {
            val feedViewModel = receiver as EventFeedViewModel
            val mutableSharedFlow = feedViewModel.repository.events
            val FlowCollector = EventCollector(feedViewModel, 6)
            mutableSharedFlow.collect(FlowCollector)
        }

        12 -> {
            val lazyState = receiver as z_2
            val index = state
            val position = lazyState.b
            // The state field supplies the target index. The call to lazyState.k.d() runs only
            // when either value read from position differs from the pair (index, 0) that is about
            // to be written, so a call with the same target skips it.
            if (position.b.k() != index || position.c.k() != 0) {
                lazyState.k.d()
            }
            position.a(index, 0)
            position.e = null
            lazyState.h?.k()
            Unit
        }

        13 -> {
            val data = receiver as AppUpdateChecker
            val value = ApiCalls.safeApiCall(UpdateCheckTask(data, null, 0))
            // This stays null when the response has no appUpdate, and publishOffer is still called
            // with null in that case.
            var appUpdateOffer: AppUpdateOffer? = null
            when (value) {
                is ApiSuccess -> {
                    val update = value.data as AppUpdateCheckResponse
                    update.appUpdate?.let {
                        appUpdateOffer = AppUpdateOffer(
                            offerId = it.offerId,
                            version = it.version,
                            versionCode = it.versionCode,
                            packageName = it.packageName,
                            downloadUrl = it.downloadUrl,
                            checksumSha256 = it.checksumSha256,
                            signingFingerprint = it.signingFingerprint,
                            fileSize = it.fileSize,
                            mandatory = it.mandatory,
                            notes = it.notes,
                            offeredAt = it.offeredAt,
                            source = AppUpdateSource.CHECK_API
                        )
                    }

                    data.publishOffer(appUpdateOffer, "포그라운드 확인")
                }

                is ApiError -> {
                    // Failures are only logged; no retry is scheduled from this branch.
                    Log.d("AppUpdate", "안내 확인 실패(HTTP ${value.code}) — 다음 기회에 다시 본다")
                }

                ApiNetworkError -> {
                    Log.d("AppUpdate", "안내 확인 실패(망) — 다음 기회에 다시 본다")
                }

                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }

        14 -> {
            val meter = receiver as TrafficMeter
            // Reports the bytes counted in the last second as bits per second.
            while (meter.scope.isActive && meter.running) {
                // getAndSet(0) reads the count and resets it in one step, so bytes added during
                // the delay are counted in the next tick. For example, 125000 bytes in one second
                // are reported as 1000000.
                meter.listener.onBitrate(meter.byteCount.getAndSet(0L) * 8)
                // Both loop conditions are checked only once per second, so after running turns
                // false or the scope is cancelled, one more delay may pass before the loop exits.
                delay(1000L)
            }
            Unit
        }

        16 -> {
            (receiver as g_2).a()
            Unit
        }

        17 -> {
            (receiver as m0_2).f()
            Unit
        }

        18 -> {
            val session = receiver as StreamSession
            // coroutineScope returns only after every child coroutine started inside the task has
            // finished.
            coroutineScope(CctvSuspendTask(session, null, 22))
            Unit
        }

        19 -> {
            val object2 = receiver as RefreshController
            object2.refresh(true)
            Unit
        }

        // Whatever q returns is returned unchanged as this branch's result.
        20 -> (receiver as q_2).q()

        21 -> {
            val data = receiver as StateObserver
            val invokeSuspend = x_2.C(SnapshotReader(data, 29))
            // The flow built from the SnapshotReader and the StateTransform-based coroutine are
            // both passed to lf.j_2, and each value from the resulting flow reaches StateCollector
            // for the same observer.
            val draftCoroutine = DraftCoroutine(StateTransform(data, null, 26), null)
            val cVar = lf.j_2(draftCoroutine, invokeSuspend, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
            cVar.collect(StateCollector(data))
            Unit
        }

        22 -> {
            (receiver as StreamConnection).output.write(state)
            Unit
        }

        23 -> {
            // The ObjectRef holder is shared with the handler, so a value stored while one
            // emission is handled is still there for the next emission of the same collection.
            val objectRef = Ref.ObjectRef<Any?>()
            val owner = receiver as o7_2
            val laneSelect = owner.y.a
            val handler = f_2(14, objectRef, owner)
            laneSelect.collect(handler)
            Unit
        }

        24 -> {
            v0_2.x(receiver as v0_2)
            Unit
        }

        25 -> {
            (receiver as ContentLoader).load()
            Unit
        }

        26 -> {
            // The three holders give the handler three mutable slots that last across emissions
            // for as long as this collection runs.
            val objectRef = Ref.ObjectRef<Any?>()
            val objectRef2 = Ref.ObjectRef<Any?>()
            val objectRef3 = Ref.ObjectRef<Any?>()
            val owner = receiver as v_2
            val interactions = owner.y.a
            val handler = f0_2(objectRef, objectRef2, objectRef3, owner, 3)
            interactions.collect(handler)
            Unit
        }

        27 -> {
            a0_2.R(receiver as b0_2, null)
            Unit
        }

        else -> {
            val data = receiver as p0
            data.I?.h()
            // This loop has no exit condition, so the branch ends only if a call inside it throws.
            // I?.h() runs once before the loop and again after every pass, whether or not D is
            // set.
            while (true) {
                if (data.D != null) {
                    val frameCallback = x.j_2.n
                    // The frame wait happens before D is read again, and D is read inside let, so
                    // d() is skipped if D became null during the wait.
                    x_2.s(coroutineContext).R(h0_2(frameCallback))
                    data.D?.let { (it as b1_2).d() }
                }
                data.I?.h()
            }
        }
    }
}
