/*
 * Routes values from many flows to several owners through one collector, and the integer kind
 * picks both the owner's type and the handler. Each branch casts owner and value to the types it
 * expects, so a kind paired with the wrong owner or value fails with a cast error. Most branches
 * write into state flows that the owner exposes. Among the handlers, live events are appended to
 * an event list, floor events rewrite channel cards, network changes trigger SIP re-registration,
 * queued rooms are joined once registration completes, and disconnection maps refresh the service
 * notification.
 */
package com.jaldatro.safetyai_android.feature.event

import android.app.NotificationManager
import android.os.Build
import android.util.Log
import android.view.View
import com.norbelio.ptt.PttFloor
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.main.ChannelCardData
import com.jaldatro.safetyai_android.feature.main.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref
import logging.FormattedLog
import signal.InstructionChangeSignal
import app.ptt.FloorDeniedEvent
import app.ptt.FloorEvent
import app.ptt.FloorReleasedEvent
import app.ptt.RegistrationState
import app.ptt.RemoteSpeaking
import app.ptt.SipManager
import app.ptt.SipRoomManager
import sipflow.SipFlow
import uistate.GroupDetailSuccess

/** 여러 화면이 함께 쓰는 수집기 — [kind] 가 [owner] 의 종류와 처리 방식을 고른다. */
@Suppress("UNCHECKED_CAST")
class EventCollector(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {

    /**
     * The scope argument is ignored and kind is fixed at 10, which no case matches, so this
     * collector always takes the else branch and updates the service notification.
     */
    constructor(scope: CoroutineScope, service: MqttForegroundService) : this(service, 10)

    /**
     * The first line of each branch casts owner and value, so the pairing of kind, owner and value
     * chosen at construction must match.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as EventResponse
                val viewModel = owner as EventViewModel2
                val uiState = viewModel._uiState
                val severityFilter = viewModel._severityFilter
                // The append only happens while the state is GroupDetailSuccess on page 1 and the
                // event passes the severity filter, where a null filter accepts every severity.
                val state = uiState.value
                // 첫 페이지를 보고 있고 필터에 맞을 때만 실시간 이벤트를 덧붙인다.
                if (state is GroupDetailSuccess && viewModel._currentPage.value == 1 &&
                    (severityFilter.value == null || severityFilter.value == response.severity)
                ) {
                    // The total goes up by one and the event goes at the end, so a page showing 20
                    // events with a total of 57 becomes 21 events with a total of 58.
                    viewModel._totalItems.update { it + 1 }
                    uiState.value = GroupDetailSuccess((state.data as Iterable<EventResponse>) + listOf(response))
                }
            }
            // The value must be a work plan id string.
            1 -> onInstructionChanged(value as String)
            // The emitted value is ignored, and each emission just calls the owner function once.
            2 -> (owner as Function0<*>).invoke()
            // Only the size is published, so emitting a list of 3 items sets the count to 3.
            3 -> (owner as MutableStateFlow<Int>).value = (value as List<*>).size
            4 -> onFloorEvent(value as FloorEvent)
            // Compares the IP the SIP registration used against a freshly looked-up local IP, and
            // re-registers only if the IP changed or the registration dropped.
            5 -> {
                val sip = owner as SipManager
                val registeredIp = sip.registeredIp
                val serverHost = sip.serverHost
                val localIp = SipManager.findLocalIp(sip.context, serverHost)
                if (localIp == null) {
                    // The elapsed figure is the time since SipFlow.startedAt, or 0 when that is
                    // still 0, so 1234 ms is printed as "[ 1234 ms]" by the %5d width.
                    Log.w(
                        "SIPFLOW",
                        String.format(
                            "[%5d ms] %-22s %s",
                            (if (SipFlow.startedAt != 0L) System.currentTimeMillis() - SipFlow.startedAt else 0L),
                            "N \ub9dd \uc804\ud658",
                            "\uc0c8 IP \ub97c \ubabb \ucc3e\uc558\ub2e4 \u2014 \uae30\ub2e4\ub9b0\ub2e4"
                        )
                    )
                } else if (registeredIp == null) {
                    // With nothing registered yet there is nothing to move, so the new IP is only
                    // logged.
                    val detail = "\uc544\uc9c1 \ub4f1\ub85d \uc804(" + localIp + ") \u2014 \uadf8\ub0e5 \ub454\ub2e4"
                    FormattedLog.log(
                        "[%5d ms] %-22s %s", 3, "SIPFLOW",
                        arrayOf(
                            (if (SipFlow.startedAt != 0L) System.currentTimeMillis() - SipFlow.startedAt else 0L),
                            "N \ub9dd \uc804\ud658", detail
                        )
                    )
                } else if (registeredIp == localIp) {
                    // The IP is unchanged here, so the decision depends only on whether the floor
                    // registration is still alive.
                    if (PttFloor.registered()) {
                        val detail = "IP \uadf8\ub300\ub85c(" + localIp +
                            ")\u00b7\ub4f1\ub85d \uc0b4\uc544 \uc788\ub2e4 \u2014 \uadf8\ub0e5 \ub454\ub2e4"
                        FormattedLog.log(
                            "[%5d ms] %-22s %s", 3, "SIPFLOW",
                            arrayOf(
                                (if (SipFlow.startedAt != 0L) System.currentTimeMillis() - SipFlow.startedAt else 0L),
                                "N \ub9dd \uc804\ud658", detail
                            )
                        )
                    } else {
                        val detail = "IP \uadf8\ub300\ub85c(" + localIp +
                            ")\uc778\ub370 \ub4f1\ub85d\uc774 \ud480\ub838\ub2e4 \u2014 \ub2e4\uc2dc \uc62c\ub9b0\ub2e4"
                        Log.w(
                            "SIPFLOW",
                            String.format(
                                "[%5d ms] %-22s %s",
                                (if (SipFlow.startedAt != 0L) System.currentTimeMillis() - SipFlow.startedAt else 0L),
                                "N \ub9dd \uc804\ud658", detail
                            )
                        )
                        // The IP is unchanged but the registration is gone, so this re-registers
                        // on the same IP.
                        sip.reRegister("\ub9dd \uc804\ud658(IP \ub3d9\uc77c " + localIp + ")\u00b7\ub4f1\ub85d \ud480\ub9bc")
                    }
                } else {
                    // The IP changed, for example from A to B, so the registration is renewed for
                    // B.
                    val detail = registeredIp + " \u2192 " + localIp + " \u2014 \ub4f1\ub85d\uc744 \ub2e4\uc2dc \ud55c\ub2e4"
                    Log.w(
                        "SIPFLOW",
                        String.format(
                            "[%5d ms] %-22s %s",
                            (if (SipFlow.startedAt != 0L) System.currentTimeMillis() - SipFlow.startedAt else 0L),
                            "N \ub9dd \uc804\ud658", detail
                        )
                    )
                    sip.reRegister("\ub9dd \uc804\ud658 " + registeredIp + " \u2192 " + localIp)
                }
            }
            // Any registration state other than REGISTERED is ignored.
            6 -> if (value == RegistrationState.REGISTERED) {
                val rooms = owner as SipRoomManager
                val pending = rooms.pendingRooms
                // The pending map is copied before it is cleared, so the loop below reads entries
                // that stay stable while joinRoom runs.
                val snapshot = pending.toMap()
                if (snapshot.isNotEmpty()) {
                    pending.clear()
                    Log.i(
                        "SipRoom",
                        "\ub4f1\ub85d \uc644\ub8cc \u2014 \ubbf8\ub904 \ub454 \ubc29 " + snapshot.size +
                            "\uac1c\uc5d0 \ub4e4\uc5b4\uac04\ub2e4"
                    )
                    // Only entries whose flag is true are joined. Entries marked false are dropped
                    // with the cleared map.
                    for ((key, join) in snapshot) {
                        if (join) {
                            rooms.joinRoom(key)
                        }
                    }
                }
            }
            // The value may be any Number and is passed on as a Float.
            7 -> (owner as i2.z1_2).b.l((value as Number).toFloat())
            8 -> {
                (owner as Ref.ObjectRef<Any?>).element = value
                // The value is stored in the shared reference before the throw, so it is already
                // set even though emit does not return normally.
                throw lf.a_2(this)
            }
            9 -> {
                val holder = owner as m0.o_2
                // Below API 34 this branch does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    m0.e_2.a.a(holder.h(), holder.a as View)
                }
            }
            else -> {
                val disconnected = value as Map<*, *>
                // An empty map gives the connected text. Otherwise the map's values are joined
                // with ", " after the prefix, so values a and b give the prefix followed by "a,
                // b".
                val text = if (disconnected.isEmpty()) "\uc2e4\uc2dc\uac04 \uc5f0\uacb0 \uc911"
                else "\ubb34\uc804 \uc5f0\uacb0 \uc548 \ub428 \u2014 " + disconnected.values.joinToString()
                val service = owner as MqttForegroundService
                // Failures while getting the manager or building the notification are swallowed,
                // so collection keeps going.
                runCatching {
                    val manager = service.getSystemService("notification") as NotificationManager
                    // The id stays fixed at 1001, so each update replaces the same notification.
                    manager.notify(1001, service.buildNotification(text))
                }
            }
        }
    }

    /**
     * Sends a message for each denied floor request, then rebuilds the channel cards so that each
     * group's status and speaker follow RemoteSpeaking and FloorReleasedEvent.
     */
    suspend fun onFloorEvent(event: FloorEvent) {
        val viewModel = owner as MainViewModel
        val channels = viewModel._channels
        if (event is FloorDeniedEvent) {
            // "occupied" and "busy" share one message. Any other reason is shown as it is unless
            // it is blank, in which case a default text is used.
            val message = when (event.reason) {
                "queue_full" -> "\ubc1c\uc5b8 \ub300\uae30\uc5f4\uc774 \uac00\ub4dd \ucc3c\uc2b5\ub2c8\ub2e4"
                "occupied" -> "\ub2e4\ub978 \uc0ac\uc6a9\uc790\uac00 \ubc1c\uc5b8 \uc911\uc785\ub2c8\ub2e4"
                "busy" -> "\ub2e4\ub978 \uc0ac\uc6a9\uc790\uac00 \ubc1c\uc5b8 \uc911\uc785\ub2c8\ub2e4"
                else -> event.reason.takeIf { !it.isBlank() }
                    ?: "\ubc1c\uc5b8\uad8c\uc744 \uac00\uc838\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4"
            }
            viewModel.floorDeniedMessages.send(message)
        }
        val state = channels.value
        // If the channels are not loaded, the denial message is still sent and the cards are left
        // as they are.
        if (state !is GroupDetailSuccess) {
            return
        }
        val cards = (state.data as Iterable<ChannelCardData>).map { card ->
            var group = card.pttGroup
            if (event is RemoteSpeaking) {
                // Only the card whose group id matches becomes ACTIVE with the event's speaker.
                if (event.groupId == group.id) {
                    group = group.copy(status = "ACTIVE", speakerId = event.speakerId)
                }
            } else if (event is FloorReleasedEvent && event.groupId == group.id) {
                // A release sets the matching group to IDLE and clears its speaker.
                group = group.copy(status = "IDLE", speakerId = null)
            }
            card.copy(pttGroup = group)
        }
        // Other floor events, including denials, leave every group as it is, but a new list is
        // still published.
        channels.value = GroupDetailSuccess(cards)
    }

    /**
     * Reloads the instruction only when the changed work plan is the one selected. Either way the
     * change signal is cleared afterwards.
     */
    suspend fun onInstructionChanged(workPlanId: String) {
        val viewModel = owner as InstructionViewModel
        val uiState = viewModel._uiState
        val selected = uiState.value.selectedWorkPlan
        // When nothing is selected, the null id never equals the incoming id, so the signal is
        // only cleared.
        if (selected?.workPlanId != workPlanId) {
            InstructionChangeSignal.set(null)
            return
        }
        Log.i(
            "Instruction",
            "\uc9c0\uc2dc\uac00 \ubc14\ub00c\uc5c8\ub2e4\ub294 \uc54c\ub9bc \u2014 \ub2e4\uc2dc \uc77d\ub294\ub2e4 wp=" + workPlanId
        )
        viewModel.reloadInstruction(selected)
        // The notice is set from a fresh read of the state so that it does not overwrite changes
        // made during reloadInstruction.
        uiState.value = uiState.value.copy(noticeMessage = "\uc9c0\uc2dc\uc0ac\ud56d\uc774 \uc0c8\ub85c \uc654\uc2b5\ub2c8\ub2e4")
        InstructionChangeSignal.set(null)
    }
}
