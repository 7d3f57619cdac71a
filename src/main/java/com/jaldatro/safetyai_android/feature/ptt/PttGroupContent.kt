/*
 * Renders a PTT group screen from a UI state plus many values and callbacks held as fields, drawn
 * by calling the object with the scaffold padding. Loading shows a spinner, the error states show
 * a centred message, and Idle draws nothing. Success stacks a channel header, tabs switching
 * between members and the utterance log, a control panel and a PTT button. Callbacks are only
 * forwarded or combined into actions, so state changes happen in the caller.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse

import androidx.compose.foundation.lazy.LazyColumn
import theme.AppColors
import com.jaldatro.safetyai_android.feature.ptt.UiState.Error as Failure
import com.jaldatro.safetyai_android.feature.ptt.UiState.Idle
import com.jaldatro.safetyai_android.feature.ptt.UiState.Loading
import com.jaldatro.safetyai_android.feature.ptt.UiState.NetworkError
import com.jaldatro.safetyai_android.feature.ptt.UiState.Success
import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse

/**
 * Composable 인자 class. invoke() 본문에서 각 상태에 따라 Header/Utterances/Members/Controls
 * 조립.
 */
class PttGroupContent(
    val uiState: UiState<PttGroupDetailResponse>,
    val speakerStatus: PttState,
    val speakerName: String?,
    val groupType: String,
    val description: String,
    val footer: String,
    val items: List<PttMemberResponse>,
    val hint: String,
    val onClick: (String) -> Unit,
    val mode: PttChannelInfo?,
    val level: Int,
    val index: Int,
    val enabled: Boolean,
    val expanded: Boolean,
    val onToggle: () -> Unit,
    val utterances: List<UtteranceResponse>,
    val selectedId: String?,
    val title: String,
    val onSelect: (String?) -> Unit,
    val muted: Boolean,
    val loading: Boolean,
    val count: Int?,
    val onJoin: () -> Unit,
    val onLeave: () -> Unit,
    val onMute: () -> Unit,
    val onRetry: () -> Unit,
    val onRefresh: () -> Unit,
    val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Every state uses this one modifier, so each variant fills the same padded area.
        val modifier = Modifier.fillMaxSize().padding(innerPadding)
        when (val state = uiState) {
            is Loading -> Box(modifier, contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.accent)
            }
            is Success -> {
                Column(modifier) {
                    // Local speaking overrides everything below: it picks the display name, hides
                    // no speaker and is passed on to the header and participant list.
                    val isSpeaking = speakerStatus == PttState.SPEAKING
                    // Precedence is local speaking, then the speakerName field, then the name in
                    // the loaded detail, so a non-null field wins over the server value.
                    val displayName = when {
                        // The speaking label gets a fixed suffix in parentheses to mark the local
                        // user.
                        isSpeaking -> stringResource(R.string.ptt_speaking) + " (${"\uB098"})"
                        speakerName != null -> speakerName
                        else -> state.data.speakerName
                    }
                    // This exact string match is the only test for conference mode, which changes
                    // the header, the control actions and the PTT button.
                    val isConference = groupType == "CONFERENCE"
                    val detail = state.data
                    // The header trusts the reported count first: memberCount 8 with 5 members
                    // shows 8, null with 3 members shows 3, both null shows 0.
                    val memberCount = detail.memberCount ?: detail.members?.size ?: 0
                    // Only the exact value ACTIVE counts as active; null or any other value is
                    // inactive.
                    val isActive = detail.channelState == "ACTIVE"
                    PttChannelHeader(
                        detail.name,
                        description,
                        footer,
                        items,
                        hint,
                        onClick,
                        memberCount,
                        isActive,
                        displayName,
                        mode,
                        isSpeaking,
                        isConference,
                        level,
                        index,
                        enabled,
                        expanded,
                        onToggle,
                    )
                    // Switches the area below between the member list and the utterance log.
                    var showUtterances by rememberSaveable { mutableStateOf(false) }
                    // The tab prefers the real list size and skips an empty list, so memberCount 8
                    // with 5 members shows 5, while an empty list with memberCount 8 shows 8.
                    val tabMemberCount = detail.members?.size?.takeIf { it > 0 } ?: detail.memberCount ?: 0
                    ParticipantTabs(showUtterances, tabMemberCount, utterances.size, { showUtterances = it })
                    if (!showUtterances) {
                        val members = detail.members ?: emptyList()
                        // When nobody speaks locally and no speakerName field is given, this stays
                        // null even though displayName may come from the detail.
                        val currentSpeaker = if (isSpeaking || speakerName != null) displayName else null
                        // Most recent speakers first, each once.
                        val speakerIds = utterances.asReversed().mapNotNull { it.speakerId }.distinct()
                        ParticipantList(
                            members,
                            selectedId,
                            currentSpeaker,
                            isSpeaking,
                            speakerIds,
                            Modifier.weight(1f),
                        )
                    } else {
                        val listState = rememberLazyListState()
                        // Keyed on the list size, so each new or removed utterance restarts the
                        // effect and scrolls to the newest item.
                        LaunchedEffect(utterances.size) {
                            // With an empty list lastIndex would be -1, so scrolling is skipped.
                            if (utterances.isNotEmpty()) {
                                listState.animateScrollToItem(utterances.lastIndex)
                            }
                        }
                        LazyColumn(
                            Modifier.weight(1f).fillMaxWidth().background(AppColors.listBackground),
                            listState,
                            PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // A bubble counts as the user's own when its speaker name equals
                            // title, and as selected when its id equals selectedId; a tap passes
                            // its id to onSelect.
                            items(utterances) { utterance ->
                                UtteranceBubble(utterance, utterance.speakerName == title, utterance.id == selectedId, { onSelect(utterance.id) })
                            }
                        }
                    }
                    // Always joins, and in conference mode leaves right after it.
                    val primaryAction = {
                        onJoin()
                        if (isConference) onLeave()
                    }
                    // Calls join and then leave in every mode, in that order.
                    val secondaryAction = {
                        onJoin()
                        onLeave()
                    }
                    // Conference leaves; otherwise a muted user gets onJoin and an unmuted one
                    // gets onMute.
                    val tertiaryAction = {
                        if (isConference) onLeave() else if (muted) onJoin() else onMute()
                    }
                    // Receives the combined actions above instead of the raw callbacks, with
                    // onRetry passed unchanged.
                    PttControlPanel(
                        isConference,
                        muted,
                        loading,
                        count,
                        level,
                        enabled,
                        primaryAction,
                        secondaryAction,
                        tertiaryAction,
                        onRetry,
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    )
                    // Gets the raw speaker state and index, so the button reacts to SPEAKING
                    // itself.
                    PttButton(
                        speakerStatus,
                        index,
                        isConference,
                        onRefresh,
                        onDismiss,
                        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
                    )
                }
            }
            is Failure -> Box(modifier, contentAlignment = Alignment.Center) {
                // An empty server message falls back to the generic unknown-error string.
                val originalMsg = if (state.message.isEmpty()) stringResource(R.string.error_unknown) else state.message
                Text(text = originalMsg, color = AppColors.errorText)
            }
            is NetworkError -> Box(modifier, contentAlignment = Alignment.Center) {
                // Network failures always show the fixed network message, whatever the cause.
                Text(text = stringResource(R.string.error_network), color = AppColors.networkErrorText)
            }
            is Idle -> { }
        }
    }
}
