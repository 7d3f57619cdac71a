/*
 * Maps an integer selector to one parameterless action on a view model, so one function object can
 * act as a retry or click callback across several screens. invoke casts receiver to the view model
 * type its selector expects and calls that model's load, reset or push-to-talk logic. A receiver
 * of another type, or null, fails the cast with an exception. Selectors 20 to 26 drive
 * PttViewModel2 and its pttManager, and any selector not listed falls through to
 * WorkStatusViewModel.
 */
package com.jaldatro.safetyai_android.feature.lab.project

import androidx.lifecycle.viewModelScope
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VoipApi
import com.jaldatro.safetyai_android.feature.main.MainViewModel
import com.jaldatro.safetyai_android.feature.news.SafetyNoticeViewModel
import com.jaldatro.safetyai_android.feature.ptt.PttState
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel2
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel
import kotlinx.coroutines.launch
import app.ptt.ModeDeniedEvent

class ActionCallback(private val selector: Int, private val receiver: Any?) : () -> Unit {

    override fun invoke() {
        when (selector) {
            0, 1, 5, 6 -> (receiver as LabProjectViewModel2).reload()
            2, 3, 4 -> (receiver as LabListViewModel).loadProjects()
            7, 8, 9, 14, 15, 16 -> (receiver as LabProjectViewModel).clearResult()
            10, 11, 12 -> (receiver as LabProjectViewModel).let { it.loadProject(it.projectId, it.form) }
            13 -> (receiver as LabProjectViewModel).let {
                // Resets the error to LabProjectIdle and fetches zones only while the zone list is
                // still empty, so a repeated retry does not refetch zones that are already loaded.
                it.mutableError.value = LabProjectIdle
                if (it.zones.value.isEmpty()) it.viewModelScope.launch { it.fetchZones() }
            }
            17 -> (receiver as MainViewModel).let { vm -> vm.viewModelScope.launch { vm.fetchInitial() } }
            18, 19 -> (receiver as SafetyNoticeViewModel).fetchNotices()
            20 -> (receiver as PttViewModel2).let { vm ->
                val pending = vm.overrideChannelId
                // Acts only while override is on. The pending channel is left before pending is
                // set to null, because leaveChannel needs the id that the next step clears.
                if (vm.overrideEnabled.value) {
                    vm.overrideEnabled.value = false
                    pending.value?.let { vm.pttManager.leaveChannel(it) }
                    pending.value = null
                    vm.lastError.value = null
                    vm.mutablePendingChannelId.value = null
                }
            }
            21 -> (receiver as PttViewModel2).let { vm ->
                val manager = vm.pttManager
                val incoming = vm.channelId
                // Switches the active channel only for a non-blank id that differs from the
                // current one, writing it to the manager, its flow and prefs; otherwise only
                // refreshState runs. The message below is sent in both branches, through a trySend
                // whose result is ignored.
                if (incoming.isNotBlank() && incoming != manager.activeChannelId) {
                    manager.activeChannelId = incoming
                    manager.activeChannelFlow.value = incoming
                    manager.prefs.edit().putString("active_channel_id", incoming).apply()
                    val name = manager.groupResponses[incoming]?.name ?: incoming
                    android.util.Log.i("SipPtt", "메인 발언 채널 = $name")
                    manager.refreshState()
                    manager.applyGroups()
                } else {
                    manager.refreshState()
                }
                vm.events.trySend("주채널로 지정했습니다 — 홈에서 이 채널로 발언합니다")
            }
            22 -> (receiver as PttViewModel2).let { vm ->
                val manager = vm.pttManager
                val ptt = vm.pttState
                // Does nothing during a conference, in RECEIVE_ONLY or DISCONNECTED, or while the
                // channel is busy; otherwise the state becomes SPEAKING before pressTalk is
                // called.
                if (vm.isPttActive.value.type == "CONFERENCE" || ptt.value == PttState.RECEIVE_ONLY ||
                    ptt.value == PttState.DISCONNECTED || manager.isChannelBusy.value) return@let
                ptt.value = PttState.SPEAKING
                manager.pressTalk(vm.getActiveChannelId())
            }
            23 -> (receiver as PttViewModel2).let { vm ->
                val ptt = vm.pttState
                android.util.Log.d("PttViewModel", "onPttReleased: state=${ptt.value}")
                // Releases and resets to IDLE whatever the current state is, so a release without
                // a prior press still calls releaseTalk.
                vm.pttManager.releaseTalk(vm.getActiveChannelId())
                ptt.value = PttState.IDLE
                vm.selectedItem.value = null
            }
            24 -> (receiver as PttViewModel2).let { vm ->
                val manager = vm.pttManager
                val channelId = vm.channelId
                android.util.Log.w("SipPtt", "양방향 모드는 SIP 에서 아직 지원하지 않는다")
                manager.modeDenied.trySend(ModeDeniedEvent(channelId))
            }
            25 -> (receiver as PttViewModel2).let { vm ->
                val muted = !vm.isMicMuted.value
                vm.isMicMuted.value = muted
                val manager = vm.pttManager
                val mainChannelId = vm.channelId
                val channel = manager.channelNames[mainChannelId]?.let(PttFloor::channelOf)
                // setMute is reached only for a found channel whose callId is zero or more.
                if (channel != null && channel.callId >= 0) {
                    try {
                        VoipApi.setMute(channel.callId, if (muted) 1 else 0)
                    } catch (error: Throwable) {
                        android.util.Log.w("SipPtt", "음소거 실패: ${error.message}")
                    }
                }
            }
            // Loads utterances only when override is off and the model is not busy.
            26 -> (receiver as PttViewModel2).let { vm ->
                if (!vm.overrideEnabled.value && !vm.isBusy.value) vm.viewModelScope.launch { vm.loadUtterances() }
            }
            27 -> TbmViewModel.newUuid(receiver as TbmViewModel)
            28 -> (receiver as TbmScenarioViewModel).resendResult()
            else -> (receiver as WorkStatusViewModel).let {
                // Skips loading while workId is empty.
                if (it.workId.isEmpty()) return@let
                it.load(it.workId)
            }
        }
    }
}
