/*
 * Reacts to push-to-talk flows for the view model's channel, with variant fixing what each emitted
 * value is: a map of channel statuses, mode-denied events, conference info, or floor events. Each
 * branch casts the value to the type it expects, ignores events for other channels, and writes
 * into the view model's mutable state or event stream. Floor events drive PttState: a transmit
 * start goes to SPEAKING, a release to IDLE, a stop ends only RELEASED, and remote speech goes to
 * RECEIVE_ONLY. An ended utterance is added as a local pending entry, then checked against the
 * server by delayed refetches.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.ptt.ChannelStatus
import app.ptt.ConferenceInfo
import app.ptt.FloorDenied
import app.ptt.FloorReleased
import app.ptt.ModeDeniedEvent
import app.ptt.FloorEvent
import app.ptt.RemoteSpeaking
import app.ptt.TransmitStarted
import app.ptt.TransmitStopped
import app.ptt.UtteranceEnded
import com.norbelio.ptt.PttFloor
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

class PttStateCollector(
    private val viewModel: PttViewModel,
    private val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                // A missing key for this channel gives null, so updates for other channels change
                // nothing.
                val status = (value as Map<*, *>)[viewModel.channelId] as ChannelStatus?
                if (status != null) {
                    // Ordinal 0 brings a disconnected channel back to idle, ordinal 4 makes it receive-only
                    when (status.ordinal) {
                        // Only DISCONNECTED is moved to IDLE, so an active state such as SPEAKING
                        // is not overwritten; other ordinals are ignored.
                        0 -> if (viewModel.mutablePttState.value == PttState.DISCONNECTED) {
                            viewModel.mutablePttState.value = PttState.IDLE
                        }
                        4 -> viewModel.mutablePttState.value = PttState.RECEIVE_ONLY
                    }
                }
            }
            1 -> {
                val event = value as ModeDeniedEvent
                if (event.groupId == viewModel.channelId) {
                    viewModel.events.tryEmit("양방향 전환을 사용할 수 없습니다.")
                }
            }
            2 -> {
                val info = value as ConferenceInfo
                // Any mode other than CONFERENCE clears the mic-muted flag.
                if (info.mode != "CONFERENCE") {
                    viewModel.mutableIsMicMuted.value = false
                }
            }
            else -> {
                when (val event = value as FloorEvent) {
                    is TransmitStarted -> {
                        if (event.groupId == viewModel.channelId) {
                            viewModel.mutablePttState.value = PttState.SPEAKING
                        }
                    }
                    is FloorReleased -> {
                        if (event.groupId == viewModel.channelId) {
                            viewModel.mutablePttState.value = PttState.IDLE
                            viewModel.mutableActiveSpeaker.value = null
                        }
                    }
                    is TransmitStopped -> {
                        // A stop changes state only from RELEASED, so it cannot override a newer
                        // state such as RECEIVE_ONLY set by remote speech.
                        if (event.groupId == viewModel.channelId &&
                            viewModel.mutablePttState.value == PttState.RELEASED
                        ) {
                            viewModel.mutablePttState.value = PttState.IDLE
                        }
                    }
                    is RemoteSpeaking -> {
                        if (event.groupId == viewModel.channelId) {
                            val userId = event.userId
                            // The active speaker keeps the raw id, while the selected item gets
                            // the trimmed one; a blank id still sets the speaker but not
                            // LastSpeaker.
                            viewModel.mutableActiveSpeaker.value = userId
                            val trimmed = userId.trim()
                            if (trimmed.isNotEmpty()) {
                                viewModel.mutableSelectedItem.value =
                                    LastSpeaker(trimmed, System.currentTimeMillis())
                            }
                            viewModel.mutablePttState.value = PttState.RECEIVE_ONLY
                        }
                    }
                    is UtteranceEnded -> {
                        if (event.groupId == viewModel.channelId) {
                            val zone = ZoneId.systemDefault()
                            // The id comes from the start time, e.g. startedAtMs 1000 gives
                            // "local-1000", so a repeated event for the same start maps to the
                            // same entry.
                            val localId = "local-${event.startedAtMs}"
                            // A null current channel is stored as an empty string.
                            val channelId = viewModel.currentChannelId ?: ""
                            val speakerUri = if (event.isMe) "sip:" + PttFloor.me() else "sip:${event.speaker}"
                            val speaker: String
                            if (event.isMe) {
                                val name = viewModel.pttManager.currentName
                                // A blank display name falls back to a fixed label for the local
                                // user.
                                speaker = if (name.isBlank()) "나" else name
                            } else {
                                speaker = "무전 ${event.speaker}"
                            }
                            // Times are rendered in the device zone as ISO-8601 with offset.
                            val startedAt = OffsetDateTime.ofInstant(Instant.ofEpochMilli(event.startedAtMs), zone).toString()
                            val endedAt = OffsetDateTime.ofInstant(Instant.ofEpochMilli(event.endedAtMs), zone).toString()
                            // For example, 1000 to 3500 gives 2500; toInt truncates spans too
                            // large for an Int.
                            val durationMs = (event.endedAtMs - event.startedAtMs).toInt()

                            val response = UtteranceResponse(
                                localId, channelId, speakerUri, speaker, null, startedAt, endedAt,
                                durationMs, "LOCAL", null, false
                            )

                            // Any earlier entry with the same id is removed first, so a repeated
                            // event replaces it instead of adding a duplicate.
                            viewModel.pendingStartTimes.removeAll { (it as? UtteranceResponse)?.id == response.id }
                            viewModel.pendingStartTimes.add(response)
                            viewModel.refreshUtterances()

                            // Launched in viewModelScope, so the refetch loop is cancelled when
                            // the view model is cleared.
                            viewModel.viewModelScope.launch {
                                // Keep refreshing while the locally inserted utterance is still listed
                                for (attempt in 0 until 3) {
                                    // Up to three fetches wait REFRESH_DELAYS_MS[0], [1] and [2]
                                    // in turn, so that array needs at least three entries.
                                    delay(PttTimings.REFRESH_DELAYS_MS[attempt])
                                    viewModel.fetchUtterances()
                                    if (viewModel.pendingStartTimes.none { (it as? UtteranceResponse)?.id == response.id }) return@launch
                                }
                            }
                        }
                    }
                    is FloorDenied -> {
                        if (event.groupId == viewModel.channelId) {
                            // A denied floor resets the unread count to 0 and returns the state to
                            // IDLE.
                            viewModel._unreadCount.value = 0
                            viewModel.mutablePttState.value = PttState.IDLE
                            // "busy" and "occupied" share one message, any other non-blank reason
                            // is shown as received, and a null or blank reason gets a generic
                            // fallback.
                            val message = when (event.reason) {
                                "busy" -> "다른 사용자가 발언 중입니다"
                                "occupied" -> "다른 사용자가 발언 중입니다"
                                "queue_full" -> "발언 대기열이 가득 찼습니다"
                                else -> event.reason?.takeUnless { it.isBlank() } ?: "발언권을 가져오지 못했습니다"
                            }
                            viewModel.events.tryEmit(message)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
