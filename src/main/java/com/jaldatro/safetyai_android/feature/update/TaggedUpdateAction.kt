/*
 * Bundles many unrelated one-shot actions into a single Function0, so one class can act as a click
 * handler, a callback or a setter across update, streaming, work-plan, push and
 * composition-tracing code. The selector fixed at construction picks the branch. Each branch
 * narrows target and argument to the types it expects and then acts on them, so a mismatched pair
 * fails its cast only when invoke runs, not when the instance is built. Instances hold no state
 * beyond their three fields. The result is Unit except for selector 19, which yields a trace
 * collection, and 25, which yields a ChangeHandler.
 */
package com.jaldatro.safetyai_android.feature.update

import androidx.lifecycle.viewModelScope

import callback.Holder
import callback.Holder2

import collection.CollectionsHolder

import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.FormTemplateItem
import com.jaldatro.safetyai_android.data.remote.dto.FormWorkType
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupSummary
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import com.jaldatro.safetyai_android.feature.auth.LambdaDispatcher
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel2
import com.jaldatro.safetyai_android.feature.workplan.LoadFormTemplateAction
import com.jaldatro.safetyai_android.feature.workplan.StagedPdf
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanStep
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import com.jaldatro.safetyai_android.feature.workstatus.StatusRow

import errors.errorMessage

import kotlinx.coroutines.launch

import link.LinkClient
import link.LinkSender

import platform.ClipboardManager

import push.PushClient
import push.PushSender

import relay.RelayClient
import relay.RelaySender

import response.CommandResponse

import rtmp.ChangeHandler
import rtmp.RtmpConfig
import rtmp.RtmpModule

import runtime.ItemConsumer
import runtime.ObserverHolder
import runtime.State
import runtime.dataAnchor

import stacktrace.ComposerTrace
import stacktrace.ObjectLocation

import text.AnnotatedString

import tracing.traceForGroup

import tunnel.TunnelClient
import tunnel.TunnelSender

import app.update.AppUpdateOffer

import rennevia.StartSource
import rennevia.StreamStatus
import rennevia.RenneViaUiState

/**
 * selector chooses the branch, target is the object acted on, and argument is the value handed to
 * it; both are typed Any and only narrowed inside the chosen branch.
 */
class TaggedUpdateAction(
    @JvmField val selector: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any
) : Function0<Any> {

    override fun invoke(): Any {
        // Selectors 0 through 28 have their own branches; every other value, negative ones
        // included, falls to the else branch and is handled as a relay send failure.
        when (selector) {
            0 -> {
                val c = target as AppUpdateOffer
                val m = argument as UpdateViewModel
                // Postponing happens only for optional offers; for a mandatory offer the click
                // does nothing.
                if (!c.mandatory) {
                    m.postponeUpdate()
                }
                return Unit
            }
            1 -> {
                val c = target as RenneViaViewModel2
                val m = argument as Function0<Unit>
                // The stream is stopped as a manual stop before the passed callback runs.
                c.stopStream(StartSource.MANUAL, null)
                m.invoke()
            }
            2 -> {
                val c = target as RenneViaViewModel2
                // An errored stream is first reset to IDLE and then restarted from the source
                // stored in the state; in any other status a fresh manual start is requested.
                if ((argument as State<RenneViaUiState>).value.streamingState == StreamStatus.ERROR) {
                    val g1 = c.state
                    var value: RenneViaUiState
                    // The compare-and-set loop rereads and retries until no other writer changed
                    // the state between the read and the write, so a concurrent update is not
                    // overwritten by the reset.
                    do {
                        value = g1.value
                    } while (!g1.compareAndSet(value, value.copy(streamingState = StreamStatus.IDLE)))
                    c.startStream(g1.value.streamSource)
                } else {
                    c.startStream(StartSource.MANUAL)
                }
                return Unit
            }
            3 -> {
                val c = target as ClipboardManager
                val m = argument as String
                c.setText(AnnotatedString(m))
            }
            4 -> {
                (target as Function1<Any?, Unit>).invoke((argument as FormWorkType).key)
            }
            5 -> {
                val c = target as WorkPlanViewModel
                val id = (argument as FormTemplateItem).id
                // Loading runs in the view model's coroutine scope, so invoke returns before it
                // finishes and the work is cancelled if the view model is cleared.
                c.viewModelScope.launch(block = LoadFormTemplateAction(c, id, null, 1))
            }
            6 -> {
                val c = target as WorkPlanViewModel
                val a1 = (argument as StagedPdf).uri
                c.updateState(LambdaDispatcher(a1, 15))
            }
            7 -> {
                val c = target as WorkPlanViewModel
                val m = argument as Function0<Unit>
                // goToPreviousStep reports whether it moved back; when it returns false, the
                // fallback callback runs instead.
                if (!c.goToPreviousStep()) {
                    m.invoke()
                }
                return Unit
            }
            8 -> {
                (target as Function1<WorkPlanStep, Unit>).invoke(argument as WorkPlanStep)
            }
            9 -> {
                val c = target as WorkPlanViewModel
                val m = argument as DeviceResponse
                c.updateState(LambdaDispatcher(m, 14))
            }
            10 -> {
                val c = target as WorkPlanViewModel
                val m = argument as UserListItem
                c.updateState(LambdaDispatcher(m, 13))
            }
            11 -> {
                (target as Function1<String, Unit>).invoke((argument as PttGroupSummary).id)
            }
            12 -> {
                val c = target as StatusRow
                val m = argument as (String) -> Unit
                // Rows that are not clickable swallow the click and pass nothing on.
                if (c.clickable) {
                    m.invoke(c.key)
                }
                return Unit
            }
            // The push, link, tunnel and relay branches share two message prefixes: configuration
            // failures start with "Error configure stream, " and send failures with "Error send
            // packet, ", followed by the response status name or the throwable's message; start
            // notices pass the string through unchanged.
            13 -> {
                val c = target as PushClient
                val m = argument as String
                c.connectionCallback.onConnectionStarted(m)
            }
            14 -> {
                val c = target as PushClient
                val m = argument as CommandResponse
                c.connectionCallback.onConnectionFailed("Error configure stream, " + m.status.name)
            }
            15 -> {
                val c = target as PushClient
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error configure stream, " + errorMessage(m))
            }
            16 -> {
                val c = target as PushSender
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error send packet, " + errorMessage(m))
            }
            17 -> {
                (target as Holder).callback = argument as Function0<Any?>
            }
            // Selectors 17 and 18 only store the argument as the holder's callback or listener and
            // call nothing.
            18 -> {
                (target as Holder2).listener = argument as Function2<Any?, Any?, Any?>
            }
            // Finds the first group whose node or slot is the argument, scanning groups in
            // ascending order and a group's node before its slots, then builds a trace for that
            // spot; with tracing off or no match, the result is an empty list.
            19 -> {
                val composer = (target as ComposerTrace).composer
                val slotTable = composer.slotTable
                var trace: Collection<Any?> = emptyList()
                if (composer.traceEnabled) {
                    var location: ObjectLocation? = null
                    val reader = slotTable.openReader()
                    try {
                        var group = 0
                        search@ while (group < slotTable.groupsSize) {
                            // A value matches when it is the argument itself or a holder wrapping it
                            if (reader.isNode(group)) {
                                val node = reader.node(group)
                                if (node === argument || (node as? ObserverHolder)?.wrapped === argument) {
                                    location = ObjectLocation(group, null)
                                    break@search
                                }
                            }
                            val groups = reader.groups
                            val start = dataAnchor(groups, group)
                            // For example, if group 3's slots start at 40 and group 4's start at
                            // 46, group 3 has 6 slots; the last group counts up to slotsSize
                            // instead.
                            val next = group + 1
                            // Each group spans five ints; the fifth is where its slots begin
                            val count = (if (next < reader.groupsSize) groups[next * 5 + 4] else reader.slotsSize) - start
                            var slot = 0
                            while (slot < count) {
                                val value = reader.slot(group, slot)
                                if (value === argument || (value as? ObserverHolder)?.wrapped === argument) {
                                    location = ObjectLocation(group, slot)
                                    break@search
                                }
                                slot++
                            }
                            group = next
                        }
                    } finally {
                        // Closing in finally releases the reader even when the scan throws, and
                        // before a second reader is opened below.
                        reader.close()
                    }
                    if (location != null) {
                        val group = location.group
                        val slot = location.slot
                        if (composer.traceEnabled) {
                            val groupReader = slotTable.openReader()
                            try {
                                trace = traceForGroup(groupReader, group, slot)
                            } finally {
                                groupReader.close()
                            }
                        }
                        // The composer's current stack comes first, followed by the group's trace;
                        // if tracing was turned off between the two checks, only the current stack
                        // is returned.
                        trace = composer.currentStackTrace() + trace
                    }
                    return trace
                }
                return trace
            }
            20 -> {
                val c = target as LinkClient
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error configure stream, " + errorMessage(m))
            }
            21 -> {
                val c = target as LinkSender
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error send packet, " + errorMessage(m))
            }
            22 -> {
                val c = target as TunnelClient
                val m = argument as String
                c.connectionCallback.onConnectionStarted(m)
            }
            23 -> {
                val c = target as TunnelClient
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error configure stream, " + errorMessage(m))
            }
            24 -> {
                val c = target as TunnelSender
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error send packet, " + errorMessage(m))
            }
            25 -> {
                val c = target as RtmpModule
                val m = argument as RtmpConfig
                // Builds a ChangeHandler on the module, copies the config's first and second
                // values into it, and returns it as the result.
                return ChangeHandler(c).also {
                    it.first = m.first()
                    it.second = m.second()
                }
            }
            26 -> {
                val c = target as CollectionsHolder
                val m = argument as ItemConsumer
                val elements = c.elements
                val hashes = c.hashes
                // hashes holds one Long per eight control bytes and last is the index of the final
                // word walked, so an array with fewer than two words hands nothing on.
                val last = hashes.size - 2
                if (last < 0) {
                    return Unit
                }
                // Walks the control bytes eight at a time and hands every occupied slot's element on
                var i1 = 0
                while (true) {
                    var l = hashes[i1]
                    // Words that fail this mask test are skipped whole, without looking at their
                    // bytes.
                    if ((l.inv() shl 7) and l and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                        // length is 8 for every word before last and 7 for last itself: with i1 =
                        // 2 and last = 5, (2 - 5).inv() is 2, which shifts to 0, while at i1 =
                        // last, 0.inv() is -1 and -1 ushr 31 is 1.
                        val length = 8 - ((i1 - last).inv() ushr 31)
                        for (i4 in 0 until length) {
                            // A byte below 128 marks an occupied slot; its element sits at word
                            // index times eight plus the byte's position within the word.
                            if ((0xffL and l) < 128L) {
                                val key = elements[(i1 shl 3) + i4]
                                m.accept(key)
                            }
                            l = l shr 8
                        }
                        // Only the last word is short, so a short length ends the walk right after
                        // its bytes are scanned.
                        if (length != 8) {
                            break
                        }
                    }
                    if (i1 == last) {
                        break
                    }
                    i1 += 1
                }
                return Unit
            }
            27 -> {
                val c = target as RelayClient
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error configure stream, " + errorMessage(m))
            }
            28 -> {
                val c = target as RelayClient
                val m = argument as String
                c.connectionCallback.onConnectionStarted(m)
            }
            else -> {
                val c = target as RelaySender
                val m = argument as Throwable
                c.connectionCallback.onConnectionFailed("Error send packet, " + errorMessage(m))
            }
        }
        return Unit
    }
}
