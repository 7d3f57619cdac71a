/*
 * Runs one of 30 single-argument behaviours chosen by kind, casting captured and the argument to
 * whatever that branch expects. A mismatched pair of kind and captured type throws
 * ClassCastException on the first cast, and any kind outside 0 to 28 falls to the final else
 * branch. Some branches compute a value, such as a reply preview, a list key, a Boolean or an
 * updated WizardState copy. The rest only perform side effects and return Unit.
 */
package com.jaldatro.safetyai_android.feature.auth

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.util.Log
import android.view.WindowInsetsController

import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioSelectable
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import com.jaldatro.safetyai_android.feature.cctv.CctvResourceDisposer
import com.jaldatro.safetyai_android.feature.cctv.CctvRowItem
import com.jaldatro.safetyai_android.feature.cctv.OrientationRestoreDisposer
import com.jaldatro.safetyai_android.feature.lab.draft.ConflictInfo
import com.jaldatro.safetyai_android.feature.lab.draft.selectionMarker
import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker
import com.jaldatro.safetyai_android.feature.tbm.TbmListHolder
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkerPick
import com.jaldatro.safetyai_android.feature.workplan.DevicePick
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel
import com.jaldatro.safetyai_android.feature.chat.BubbleState
import com.jaldatro.safetyai_android.feature.chat.DateHeader
import com.jaldatro.safetyai_android.feature.chat.ReplyPreview
import com.jaldatro.safetyai_android.feature.chat.ChatMarker2
import com.jaldatro.safetyai_android.feature.lab.LoadState
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import com.jaldatro.safetyai_android.feature.approval.ListItemsLambda
import com.jaldatro.safetyai_android.feature.instruction.InstructionComposableLambda
import com.jaldatro.safetyai_android.feature.instruction.InstructionItemContent
import com.jaldatro.safetyai_android.feature.lab.draft.DraftItemContent

import duty.DutyDefaults

import kotlin.jvm.functions.Function1

/**
 * 단일 인자 lambda 여러 개를 kind 값으로 나눠 처리하는 Function1 구현.
 */
class LambdaDispatcher(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The owner argument is not stored; this constructor only fixes kind to 24 for a pf.c_2
     * target.
     */
    constructor(target: pf.c_2, owner: pf.b_2) : this(target, 24)

    /**
     * Needed because several branches cast captured to generic collections whose element types
     * cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            (captured as n1.j_2).f(6)
            Unit
        }
        1 -> {
            // The current orientation is read before being forced to sensor landscape, so the
            // returned OrientationRestoreDisposer can put it back together with the insets
            // controller.
            val activity = captured as Activity
            val window = activity.window
            val requestedOrientation = activity.requestedOrientation
            val decorView = window.decorView
            val insetsController = q5.j_2(window, decorView)
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            val impl = insetsController.c as w3.b2_2
            impl.m()
            // 시스템 바(상태 표시줄, 내비게이션 바, IME)를 숨긴다
            when (impl.a) {
                // When impl.a is 0, bars are hidden one flag at a time; otherwise the platform
                // WindowInsetsController hides them in one call with 519, which is the same mask
                // as 0x207.
                0 -> {
                    var type = 1
                    // type doubles from 1 up to 512, so each single bit is tested against the
                    // mask; for example type 1 leads to n(4) and type 2 to n(2).
                    while (type <= 512) {
                        if ((0x207 and type) != 0) {
                            when (type) {
                                1 -> impl.n(4)
                                2 -> impl.n(2)
                                8 -> ((impl.c as q5.j_2).c as u4.a_2).a()
                            }
                        }
                        type = type shl 1
                    }
                }
                else -> (impl.c as WindowInsetsController).hide(519)
            }
            OrientationRestoreDisposer(activity, requestedOrientation, insetsController)
        }
        2 -> {
            // Yields null when the id is not in the map, because let is never reached.
            val id = o as String
            (captured as LinkedHashMap<String, ChatMessageResponse>)[id]?.let { msg ->
                val name = msg.senderName ?: "알 수 없음"
                val mt = msg.msgType
                val raw = msg.body
                // A blank body is replaced by a placeholder for its msgType, so an IMAGE with no
                // text shows "[사진]"; an unknown type gives an empty snippet.
                val body = if (raw.isNullOrBlank()) when (mt) {
                    "IMAGE" -> "[사진]"
                    "VIDEO" -> "[동영상]"
                    "FILE" -> "[파일]"
                    else -> ""
                } else raw
                // Keeps at most 40 characters; shorter bodies pass through unchanged.
                val snippet = body.take(40)
                ReplyPreview(id, name, snippet)
            }
        }
        // Builds a stable list key. Date headers include the index, so two headers with label
        // "Today" at indices 3 and 9 give distinct keys "date_Today_3" and "date_Today_9". Bubbles
        // use the message id, and any other marker type throws.
        3 -> (captured as w0.l2_2<*>).let { st ->
            val chat = st.value as List<ChatMarker2>
            val index = o as Int
            when (val m = chat[index]) {
                is DateHeader -> "date_${m.label}_$index"
                is BubbleState -> "msg_${m.bubble.id}"
                else -> throw a9.e_2()
            }
        }
        // A missing key, or a value that is not a List, yields an empty list instead of null.
        4 -> ((captured as Map<*, *>)[o as String] as? List<*>) ?: emptyList<Any?>()
        5 -> (captured as ArrayList<*>).let {
            o as e0.i_2
            val keyFn = LabItemKeyMapper(8)
            // The item count and every helper are built from the same list, which keeps keys and
            // content aligned with the size.
            o.O(
                it.size,
                b2.c0_2(20, keyFn, it),
                ListItemsLambda(6, it),
                e1.c_2(699646206, InstructionComposableLambda(it, it, 2), true),
            )
            Unit
        }
        6 -> (captured as LoadState).let {
            o as d0.k_2
            // Null data counts as an empty list, so zero items are emitted.
            val items = it.data as List<*>? ?: emptyList<Any?>()
            o.P(
                items.size,
                b2.c0_2(21, LabItemKeyMapper(6), items),
                CctvRowItem(items, 15),
                e1.c_2(-632812321, InstructionItemContent(items, 2), true),
            )
            Unit
        }
        7 -> (captured as Set<*>).let {
            val pair = o as Pair<*, *>
            val key = pair.first as String
            val label = pair.second as String
            // The marker is selected exactly when the pair's key is in the captured set.
            ag.b_2.m(selectionMarker(it.contains(key)), label)
        }
        8 -> (captured as ConflictInfo).let {
            o as d0.k_2
            val diffs = it.diffs
            o.P(
                diffs.size,
                b2.c0_2(22, LabItemKeyMapper(11), diffs),
                ListItemsLambda(7, diffs),
                e1.c_2(-632812321, DraftItemContent(0, diffs), true),
            )
            Unit
        }
        // Two utterances match by id alone, whatever their other fields hold.
        9 -> (o as UtteranceResponse).id == (captured as UtteranceResponse).id
        10 -> (captured as SettingsViewModel).let {
            val onDuty = o as Boolean
            val controller = it.dutyController
            val state = DutyDefaults.onDuty
            // Nothing happens when the requested state equals the current one, so repeated toggles
            // do not rewrite preferences or re-enter the radio room.
            if ((state.value as Boolean) != onDuty) {
                val context = controller.context
                // The value is persisted and published before the controller call, so it stays
                // changed even if entering or leaving fails.
                context.applicationContext.getSharedPreferences("duty", Context.MODE_PRIVATE).edit()
                    .putBoolean("on_duty", onDuty).apply()
                state.k(null, onDuty)
                Log.i("Duty", if (onDuty) "근무 중으로 바꾼다 — 무전방에 다시 들어간다" else "비번으로 바꾼다 — 무전방에서 나간다")
                // A failure is caught and only logged, and no rollback happens.
                val e = runCatching {
                    if (onDuty) controller.enterRadioRoom() else controller.leaveRadioRoom()
                }.exceptionOrNull()
                if (e != null) Log.w("Duty", "근무 상태 적용 실패 — $e")
            }
            Unit
        }
        11 -> (captured as g1.q_2<TbmListHolder>).let {
            // Each call wraps the argument in a new single-item holder and appends it.
            val h = TbmListHolder()
            h.items.add(o as o1.b_2)
            it.add(h)
            Unit
        }
        12 -> CctvResourceDisposer(captured as TbmSpeaker, 5)
        13 -> (captured as UserListItem).let { u ->
            o as WizardState
            val list = o.workers
            // Toggles by user id: a picked user is removed, otherwise it is added with role
            // "WORKER".
            val existing = list.firstOrNull { it.user.id == u.id }
            o.copy(
                workers = if (existing != null) list - existing else list + WorkerPick(u, "WORKER"),
            )
        }
        14 -> (captured as DeviceResponse).let { d ->
            o as WizardState
            val list = o.devices
            val existing = list.firstOrNull { it.device.id == d.id }
            // Same toggle as for workers, keyed by device id, with no role.
            o.copy(devices = if (existing != null) list - existing else list + DevicePick(d))
        }
        15 -> (captured as Uri).let { target ->
            o as WizardState
            // Drops every staged PDF whose uri equals the captured one.
            o.copy(stagedPdfs = o.stagedPdfs.filter { it.uri != target })
        }
        16 -> (captured as yc.c_2).let { sel ->
            o as WizardState
            val selectable = sel.a as TbmScenarioSelectable
            val curFid = o.scenarioFamilyId
            // 현재 familyId 가 새 목록에 있으면 유지하고, 없으면 미리 선택된 값을 쓴다
            val keptFid = if (curFid != null && selectable.items.any { it.familyId == curFid }) curFid else null
            val items = selectable.items
            o.copy(
                scenarios = items,
                scenarioFamilyId = keptFid ?: selectable.preselectedFamilyId,
                isScenarioLoading = false,
            )
        }
        17 -> {
            val predicate = (captured as f1.d_2).m
            // A null predicate accepts every value.
            if (predicate != null) predicate.a(o) else true
        }
        18 -> (captured as g1.w_2).let { observer ->
            synchronized(observer.g) {
                val scope = observer.i!!
                val owner = scope.b!!
                val token = scope.d
                var map = scope.c
                if (map == null) {
                    map = t.z_2()
                    scope.c = map
                    scope.f.m(owner, map)
                }
                scope.c(o, token, owner, map)
            }
            Unit
        }
        // Returns a placeholder for the collection itself instead of calling its toString, which
        // would recurse.
        19 -> if (o === captured) "(this Collection)" else o.toString()
        20 -> (captured as Map<*, *>).let { src ->
            o as Map.Entry<*, *>
            // Key and value are each checked for self-reference separately.
            val k = if (o.key === src) "(this Map)" else o.key.toString()
            val vv = if (o.value === src) "(this Map)" else o.value.toString()
            "$k=$vv"
        }
        21 -> {
            (captured as io.ktor.network.sockets.u_2).D()
            Unit
        }
        22 -> {
            (captured as j7.q_2).g = o as v7.a_2
            Unit
        }
        23 -> (captured as j7.t_2).g(o as j7.a_2)
        24 -> {
            (captured as pf.c_2).e(null)
            Unit
        }
        25 -> (captured as sa.c_2).let {
            o as CameraCaptureSession
            // The session is closed before the error is logged under tag it.a.
            o.close()
            Log.e(it.a, "Configuration failed")
            Unit
        }
        26 -> {
            (captured as t8.d_2).u = true
            Unit
        }
        27 -> {
            (captured as w0.w_2).y(o)
            Unit
        }
        28 -> (captured as w0.t1_2).let { impl ->
            val cause = o as Throwable?
            val err = gf.d0_2.a("Recomposer effect job completed", cause)
            // Under lock impl.b, an existing job moves the state to ShuttingDown, receives err and
            // has impl.q cleared before S is called. Without a job, err is kept in impl.d and the
            // state becomes ShutDown.
            synchronized(impl.b) {
                val job = impl.c
                if (job != null) {
                    impl.t.k(null, w0.q1_2.ShuttingDown)
                    job.e(err)
                    impl.q = null
                    job.S(pc.b_2(5, impl, cause))
                } else {
                    impl.d = err
                    impl.t.k(null, w0.q1_2.ShutDown)
                }
            }
            Unit
        }
        else -> (captured as t.g0_2<Any?>).let {
            // A g1.c0_2 argument gets h(4) before it is handed to a.
            if (o is g1.c0_2) o.h(4)
            it.a(o)
            Unit
        }
    }
}
