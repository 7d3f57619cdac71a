/*
 * Runs one of several load or collect jobs on PttViewModel, chosen by case index. Case 0 fetches
 * the visible groups, publishes the non-broadcast ones as talk groups and turns the entry matching
 * channelId into the detail state. It then launches follow-up loads and, once per ViewModel, the
 * polling case. Cases 1 to 4 mirror manager and conference flows into ViewModel state. Any other
 * index calls fetchUtterances every 30 seconds until cancelled.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupDetailResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun PttViewModel.loadGroups(caseIndex: Int) {
    when (caseIndex) {
        0 -> {
            _groupDetail.value = UiState.Loading
            val groups = channelSource.fetchVisibleGroups(true)
            if (groups == null) {
                _groupDetail.value = UiState.Error("채널 목록을 불러오지 못했습니다.")
            } else {
                _talkGroups.value = groups.filter { !it.isBroadcast }
                // Matches on the group's id, while currentChannelId below takes the group's
                // channelId field.
                val group = groups.firstOrNull { it.id == channelId }
                if (group == null) {
                    _groupDetail.value = UiState.Error("채널을 찾을 수 없습니다.")
                } else {
                    // Builds the detail from the list entry alone, so members stays null.
                    val adapted = PttGroupDetailResponse(
                        id = group.id,
                        name = group.name,
                        channelId = group.channelId,
                        status = group.status,
                        memberCount = group.memberCount,
                        channelState = group.channelState,
                        speakerName = group.speakerName,
                        startedAt = group.startedAt,
                        members = null,
                    )
                    _groupDetail.value = UiState.Success(adapted)
                    currentChannelId = group.channelId
                    val groupChannelId = group.channelId
                    // Each follow-up load runs in its own viewModelScope coroutine, so case 0
                    // returns without waiting for them.
                    viewModelScope.launch { loadChannelData(1, groupChannelId) }
                    // Start the 30-second polling loop only once
                    if (!historyPollStarted) {
                        // Set before launching, so a later case-0 reload finds it true and does
                        // not start a second polling loop.
                        historyPollStarted = true
                        viewModelScope.launch { loadGroups(5) }
                    }
                    val groupId = group.id
                    viewModelScope.launch { loadChannelData(0, groupId) }
                }
            }
        }
        // Cases 1 to 4 suspend the caller for as long as their flow is being collected.
        1 -> pttManager.channelStatus.collect { statusMap ->
            _channelStatus.value = statusMap
        }
        2 -> pttManager.speakerEvents.collect { event ->
            _speakerEvent.value = event
        }
        3 -> conferenceInfo.collect {
            _conferenceInfo.value = it
        }
        4 -> pttManager.events.collect { event ->
            _floorEvent.value = event
        }
        else -> while (true) {
            // The delay comes first, so the first poll happens 30 seconds after start; the
            // cancellable delay lets the loop stop when its scope is cancelled.
            delay(30_000)
            fetchUtterances()
        }
    }
}
