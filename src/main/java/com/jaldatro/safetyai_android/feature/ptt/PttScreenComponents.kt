/*
 * Builds the Compose UI for a push-to-talk channel screen. PttRoute picks either the chat room or
 * the PTT screen, collects the PttViewModel state flows and passes them, with view model methods
 * as callbacks, into the stateless PttScreen. PttScreen stacks a channel header, tabs that switch
 * between the participant list and the utterance history, a mode control panel and the round talk
 * button. The only state kept here is local UI state: chat mode, the selected tab and whether the
 * member menu is open. User actions flow back up as lambdas. isSelf decides which member row and
 * entry belongs to the current user.
 */
@file:JvmName("PttScreenComponents")

package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import com.jaldatro.safetyai_android.data.remote.dto.VoiceSegmentResponse
import com.jaldatro.safetyai_android.feature.chat.ChatRoomScreen
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.SwapCalls
import theme.AppColors
import theme.BubbleTextColor
import theme.MyBubbleColor
import theme.OtherBubbleColor

/**
 * Fixed sample group with two members, built from positional arguments, so the argument order must
 * match the PttGroupDetailResponse constructor.
 */
private val sampleGroup = PttGroupDetailResponse(
    "1",
    "안전채널",
    null,
    "ch-1",
    "ACTIVE",
    5,
    "ACTIVE",
    "박민준",
    null,
    listOf(
        PttMemberResponse("u1", "박민준", "member1@mail.example", "company_admin"),
        PttMemberResponse("u2", "김영희", "member2@mail.example", "worker"),
    ),
)

/**
 * Public sample list of two voice segments, one for each sample member id, u1 and u2.
 */
val sampleSegments = listOf(
    VoiceSegmentResponse("s1", "u1", 0.5f, 5.2f, "현장 상황 보고합니다.", 0.95f),
    VoiceSegmentResponse("s2", "u2", 6.0f, 10.1f, "3번 구역 확인 바랍니다.", 0.88f),
)

/**
 * Pill-shaped label that acts as a toggle. When selected it swaps colours: a secondary fill with
 * primary text, instead of no fill with secondary text. clip comes before background so the fill
 * is rounded. clickable comes before padding so the tap area includes the padding.
 */
@Composable
fun ModeChip(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (selected) AppColors.secondary else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 6.dp),
        color = if (selected) AppColors.primary else AppColors.secondary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Two-chip voice/chat switch. The two selected flags are complements, so exactly one chip is
 * highlighted. It keeps no state of its own: it reports true for chat and false for voice, and the
 * caller must store the value and pass it back as isChatMode.
 */
@Composable
fun ModeSwitcher(isChatMode: Boolean, onModeChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(AppColors.secondary.copy(alpha = 0.15f))
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ModeChip(text = "음성", selected = !isChatMode, onClick = { onModeChange(false) })
        ModeChip(text = "채팅", selected = isChatMode, onClick = { onModeChange(true) })
    }
}

/**
 * Segmented row of three equal-width mode buttons, followed by either a one-line status hint
 * (outside conference) or the participant count and mic toggle (in conference). Every action is
 * forwarded to the caller's lambdas, and the modifier is applied only to the outer column.
 */
@Composable
fun PttControlPanel(
    isConference: Boolean,
    isBroadcastMode: Boolean,
    isOpeningBroadcast: Boolean,
    cctvSpeakerCount: Int?,
    participantCount: Int,
    isMicMuted: Boolean,
    onSelectPtt: () -> Unit,
    onConferenceToggle: () -> Unit,
    onSelectBroadcast: () -> Unit,
    onMicMuteToggle: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(AppColors.surfaceVariant)
                .padding(3.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // PTT is highlighted only when neither conference nor broadcast is active. It is the
            // default mode, not a flag of its own.
            PttActionButton(
                text = "PTT",
                icon = Icons.Filled.Mic,
                selected = !isConference && !isBroadcastMode,
                onClick = onSelectPtt,
                modifier = Modifier.weight(1f),
            )
            PttActionButton(
                text = "양방향",
                icon = Icons.Filled.SwapCalls,
                selected = isConference,
                onClick = onConferenceToggle,
                modifier = Modifier.weight(1f),
            )
            // While the broadcast is being opened, the label changes to an in-progress text. The
            // button uses the live colour instead of primary when selected.
            PttActionButton(
                text = if (isOpeningBroadcast) "여는 중" else "현장 방송",
                icon = Icons.Filled.Campaign,
                selected = isBroadcastMode,
                onClick = onSelectBroadcast,
                modifier = Modifier.weight(1f),
                activeColor = AppColors.live,
            )
        }

        // The hint replaces the conference block, so the two bottom sections never show together.
        if (!isConference) {
            Spacer(modifier = Modifier.height(6.dp))
            // A null speaker count is treated as 0. Broadcast with 3 speakers gives the
            // live-coloured text with "3대". Broadcast with null or 0 speakers gives the warning
            // that no CCTV is registered. Outside broadcast the muted text is shown whatever the
            // count.
            val (hint, hintColor) = if (isBroadcastMode && (cctvSpeakerCount ?: 0) > 0) {
                "현장 방송 중 · CCTV 스피커 ${cctvSpeakerCount}대" to AppColors.live
            } else if (isBroadcastMode) {
                "현장 방송 모드 · 등록된 CCTV 없음(울리지 않음)" to AppColors.warning
            } else {
                "작업 무전 · 폰·웹에만 들립니다" to AppColors.textMuted
            }
            // Bold marks the broadcast hints. The plain talk hint uses medium weight.
            Text(
                text = hint,
                color = hintColor,
                fontSize = 12.sp,
                fontWeight = if (isBroadcastMode) FontWeight.Bold else FontWeight.Medium,
                style = MaterialTheme.typography.labelMedium,
            )
        }

        // The participant suffix appears only for a positive count: 4 gives " (4명)", 0 gives the
        // bare label.
        if (isConference) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "양방향 통화 중" + if (participantCount > 0) " (${participantCount}명)" else "",
                color = AppColors.primary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The background, tint, icon and label all key off isMicMuted. Muted uses live colours
            // and the MicOff icon, unmuted uses positive colours and the Mic icon. The text names
            // the action a tap will perform, not the current state.
            val micBackground = if (isMicMuted) AppColors.liveContainer else AppColors.positiveContainer
            val micColor = if (!isMicMuted) AppColors.positive else AppColors.live
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(micBackground)
                    .clickable(onClick = onMicMuteToggle)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has no content description, so the label text next to it carries the
                // meaning.
                Icon(
                    imageVector = if (isMicMuted) Icons.Filled.MicOff else Icons.Filled.Mic,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = micColor,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = if (isMicMuted) "내 마이크 켜기" else "내 마이크 끄기",
                    color = micColor,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/**
 * One segment of the control panel. The caller supplies the modifier, usually weight(1f), so all
 * segments share the row width equally. A selected segment fills with activeColor and draws white
 * content. An unselected one stays transparent with muted content.
 */
@Composable
@JvmName("PttActionButton")
fun PttActionButton(
    text: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    activeColor: Color = AppColors.primary,
) {
    val backgroundColor = if (selected) activeColor else Color.Transparent
    val contentColor = if (selected) Color.White else AppColors.textMuted

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(19.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = contentColor,
        )
        Spacer(modifier = Modifier.width(5.dp))
        // maxLines = 1 stops a long label from wrapping and making one segment taller than the
        // others.
        Text(
            text = text,
            color = contentColor,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Lists channel members with the current user first, then by recent speaking order. If the member
 * list is empty, it shows a message that the roster was not received from the server and returns
 * before building the list.
 */
@Composable
fun ParticipantList(
    members: List<PttMemberResponse>,
    myUserId: String?,
    myUserName: String?,
    matchById: Boolean,
    speakerOrder: List<String>,
    modifier: Modifier,
) {
    if (members.isEmpty()) {
        Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text("참여자 명단을 서버에서 받지 못했습니다", color = AppColors.textMuted)
        }
        return
    }

    // Position of each speaker in the recent-speaker order
    val speakerIndex = speakerOrder.withIndex().associate { it.value to it.index }
    // The sort is recomputed only when one of the remember keys changes. Names are looked up in
    // speakerIndex, and associate keeps the last index for a repeated name: for ["A","B","A"], A
    // maps to 2 and B to 1, so B sorts first. Members with a null name or no utterance get
    // Int.MAX_VALUE and go last. sortedWith is stable, so ties keep the server order.
    val sortedMembers = remember(members, speakerOrder, myUserName, matchById) {
        members.sortedWith(
            compareBy<PttMemberResponse>(
                { if (isSelf(it, myUserId, myUserName, matchById)) 0 else 1 },
                { speakerIndex[it.name] ?: Int.MAX_VALUE },
            ),
        )
    }

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.background),
        contentPadding = PaddingValues(vertical = 4.dp),
    ) {
        // The self check runs again per row to choose the highlight colour. A null name renders as
        // an empty row.
        items(sortedMembers) { member ->
            val isMe = isSelf(member, myUserId, myUserName, matchById)
            Text(
                text = member.name.orEmpty(),
                color = if (isMe) AppColors.primary else AppColors.textSecondary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
    }
}

/**
 * The big round talk button. It pulses while speaking, accepts press-and-hold only when enabled,
 * and shows a state label underneath.
 */
@Composable
fun PttButton(
    state: PttState,
    queuePosition: Int,
    isConference: Boolean = false,
    onPress: () -> Unit,
    onRelease: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The infinite transition is created only inside the SPEAKING branch. Leaving that state drops
    // it, so each new speaking period pulses again from 1f up to 1.05f and back, 600 ms each way.
    val scale = if (state == PttState.SPEAKING) {
        val transition = rememberInfiniteTransition(label = "ptt_pulse")
        transition.animateFloat(
            initialValue = 1f,
            targetValue = 1.05f,
            animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
            label = "ptt_scale",
        ).value
    } else {
        1f
    }
    // The button is disabled in conference mode and in the RECEIVE_ONLY and DISCONNECTED states. A
    // disabled button shows the disabled colour and gets no gesture handler at all.
    val enabled = !isConference && state != PttState.RECEIVE_ONLY && state != PttState.DISCONNECTED

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // onPress fires on touch down. The handler then suspends until the finger lifts or the
        // gesture is cancelled, and finally makes sure onRelease is called either way, so every
        // press is paired with a release. The same holds if the pointerInput coroutine is
        // cancelled, for example when enabled turns false and this modifier is removed.
        val pressModifier = if (enabled) {
            Modifier.pointerInput(Unit) {
                detectTapGestures(
                    onPress = {
                        onPress()
                        try {
                            tryAwaitRelease()
                        } finally {
                            onRelease()
                        }
                    },
                )
            }
        } else {
            Modifier
        }
        // scale is a draw-time transform, so the Box keeps its 120 dp layout size and the label
        // below does not move during the pulse.
        Box(
            modifier = Modifier
                .size(120.dp)
                .scale(scale)
                .clip(CircleShape)
                .background(if (enabled) state.color else AppColors.disabled)
                .then(pressModifier),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.Mic,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.White,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Conference mode overrides the state label. For QUEUED, queuePosition is passed as the
        // format argument of the state's string resource. Every other state uses its resource
        // without arguments.
        val label = if (isConference) {
            "양방향 통화 중 (PTT 비활성)"
        } else if (state == PttState.QUEUED) {
            stringResource(state.labelRes, queuePosition)
        } else {
            stringResource(state.labelRes)
        }
        // The label colour follows the state colour, except in conference, where it uses the
        // neutral secondary colour.
        Text(
            text = label,
            color = if (isConference) AppColors.textSecondary else state.color,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Stateless layout of the whole PTT screen. It gets everything through parameters, so it can be
 * driven by PttRoute or by fixed data. Optional callbacks default to no-ops.
 */
@Composable
fun PttScreen(
    channelInfo: PttChannelInfo? = null,
    sessionState: PttSessionState,
    state: PttState,
    utterances: List<UtteranceResponse>,
    myUserId: String?,
    myUserName: String? = null,
    queuePosition: Int,
    errorMessage: String? = null,
    title: String = "PTT",
    isConference: Boolean = false,
    onBack: () -> Unit,
    onPttPressed: () -> Unit,
    onPttReleased: () -> Unit,
    onPlayUtterance: (String) -> Unit,
    onConferenceToggle: () -> Unit = {},
    onMicMuteToggle: () -> Unit = {},
    onSelectBroadcast: () -> Unit = {},
    siteName: String = "",
    companyName: String = "",
    members: List<PttMemberResponse> = emptyList(),
    currentChannelId: String = "",
    onSelectMember: (String) -> Unit = {},
    isBroadcastMode: Boolean = false,
    isOpeningBroadcast: Boolean = false,
    cctvSpeakerCount: Int? = null,
    onExitBroadcast: () -> Unit = {},
    isMainChannel: Boolean = false,
    onSetMainChannel: () -> Unit = {},
    actions: (@Composable () -> Unit)? = null,
) {
    // The top bar holds the back button on the left. The weighted spacer pushes any
    // caller-supplied actions, such as the mode switcher, to the right edge.
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Spacer(modifier = Modifier.weight(1f))
                actions?.invoke()
            }
        },
    ) { innerPadding ->
        val showHistory = rememberSaveable { mutableStateOf(false) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header gets members.size as its participant count and a fixed listener count of
            // 0.
            PttChannelHeader(
                title = title,
                siteName = siteName,
                companyName = companyName,
                members = members,
                currentChannelId = currentChannelId,
                onSelectMember = onSelectMember,
                participantCount = members.size,
                isConference = isConference,
                errorMessage = errorMessage,
                channelInfo = channelInfo,
                isBroadcastMode = isBroadcastMode,
                isOpeningBroadcast = isOpeningBroadcast,
                listenerCount = 0,
                queuePosition = queuePosition,
                isMicMuted = sessionState.isMicMuted,
                isMainChannel = isMainChannel,
                onSetMainChannel = onSetMainChannel,
            )
            // The tabs and the content area below share the showHistory flag: false shows
            // participants (the initial tab), true shows past utterances. rememberSaveable keeps
            // the choice across configuration changes.
            ParticipantTabs(
                showHistory = showHistory.value,
                participantCount = members.size,
                historyCount = utterances.size,
                onTabChange = { showHistory.value = it },
            )
            // weight(1f) gives this area all the height left after the header, tabs, panel and
            // button, so the controls stay pinned at the bottom while the list scrolls.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            ) {
                if (showHistory.value) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Ownership of a bubble is decided by comparing speaker names, not ids.
                        // The playing bubble is the one whose id equals the session's
                        // playingUtteranceId.
                        items(utterances) { utterance ->
                            UtteranceBubble(
                                response = utterance,
                                isMine = utterance.speakerName == myUserName,
                                isPlaying = sessionState.playingUtteranceId == utterance.id,
                                onPlayClick = { onPlayUtterance(utterance.id) },
                            )
                        }
                    }
                } else {
                    // When a user name is known, the self row is matched by name. Only when it is
                    // null or blank is it matched by user id. Speaker order is the speaker names
                    // in the order of the utterance list.
                    ParticipantList(
                        members = members,
                        myUserId = myUserId,
                        myUserName = myUserName,
                        matchById = myUserName.isNullOrBlank(),
                        speakerOrder = utterances.map { it.speakerName },
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            PttControlPanel(
                isConference = isConference,
                isBroadcastMode = isBroadcastMode,
                isOpeningBroadcast = isOpeningBroadcast,
                cctvSpeakerCount = cctvSpeakerCount,
                participantCount = members.size,
                isMicMuted = sessionState.isMicMuted,
                onSelectPtt = {
                    if (isBroadcastMode) onExitBroadcast() else if (isConference) onConferenceToggle()
                },
                onConferenceToggle = onConferenceToggle,
                onSelectBroadcast = onSelectBroadcast,
                onMicMuteToggle = onMicMuteToggle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
            PttButton(
                state = state,
                queuePosition = queuePosition,
                isConference = isConference,
                onPress = onPttPressed,
                onRelease = onPttReleased,
                modifier = Modifier.padding(bottom = 24.dp),
            )
        }
    }
}

/**
 * Entry point for the channel destination. It shows the chat room or the PTT screen, and when a
 * chat room exists it puts a voice/chat switcher in the top bar of both.
 */
@Composable
fun PttRoute(
    onBack: () -> Unit,
    chatRoomId: String?,
    initialTab: String?,
    onSelectMember: (String) -> Unit,
) {
    // Chat starts selected only when both chatRoomId and initialTab are non-null. The value of
    // initialTab is not inspected. The choice is saveable, so it survives recreation.
    val showChat = rememberSaveable { mutableStateOf(chatRoomId != null && initialTab != null) }
    // The switcher is offered only when a chat room exists. Its onModeChange writes showChat,
    // which recomposes this route into the other branch.
    val modeActions: (@Composable () -> Unit)? = if (chatRoomId != null) {
        { ModeSwitcher(isChatMode = showChat.value, onModeChange = { showChat.value = it }) }
    } else {
        null
    }

    // The chat branch returns before the PTT view model is requested, so none of the PTT flows are
    // collected while chat is shown.
    if (chatRoomId != null && showChat.value) {
        ChatRoomScreen(chatRoomId, onBack, modeActions)
        return
    }

    // Each flow is collected as Compose state. Some names map across: overrideEnabledState drives
    // broadcast mode, isLoading drives the broadcast-opening label, and isPttActive drives the
    // main-channel star.
    val viewModel: PttViewModel = hiltViewModel()
    val sessionState by viewModel.sessionState.collectAsState()
    val pttState by viewModel.pttState.collectAsState()
    val utterances by viewModel.displayList.collectAsState()
    val queuePosition by viewModel.queuePosition.collectAsState()
    val errorMessage by viewModel.lastError.collectAsState()
    val channelInfo by viewModel.channelInfo.collectAsState()
    val userName by viewModel.userName.collectAsState()
    val groupInfo by viewModel.groupInfo.collectAsState()
    val isConference by viewModel.isConference.collectAsState()
    val members by viewModel.members.collectAsState()
    val isBroadcastMode by viewModel.overrideEnabledState.collectAsState()
    val isOpeningBroadcast by viewModel.isLoading.collectAsState()
    val cctvSpeakerCount by viewModel.cctvSpeakerCount.collectAsState()
    val isMainChannel by viewModel.isPttActive.collectAsState()

    val context = LocalContext.current
    // The Unit key runs connect once each time this branch enters composition. Switching to chat
    // and back makes it run again.
    LaunchedEffect(Unit) {
        viewModel.connect(context)
    }

    PttScreen(
        channelInfo = channelInfo,
        sessionState = sessionState,
        state = pttState,
        utterances = utterances.filterIsInstance<UtteranceResponse>(),
        myUserId = viewModel.tokenManager.getUserId(),
        myUserName = userName,
        queuePosition = queuePosition,
        errorMessage = errorMessage,
        title = groupInfo.name,
        isConference = isConference,
        onBack = onBack,
        onPttPressed = viewModel::onPttPressed,
        onPttReleased = viewModel::onPttReleased,
        onPlayUtterance = viewModel::playUtterance,
        onConferenceToggle = viewModel::onConferenceToggle,
        onMicMuteToggle = viewModel::onMicMuteToggle,
        onSelectBroadcast = viewModel::onSelectBroadcast,
        siteName = viewModel.siteInfo.siteName,
        companyName = viewModel.siteInfo.companyName,
        members = members,
        currentChannelId = viewModel.groupId,
        onSelectMember = onSelectMember,
        isBroadcastMode = isBroadcastMode,
        isOpeningBroadcast = isOpeningBroadcast,
        cctvSpeakerCount = cctvSpeakerCount,
        onExitBroadcast = viewModel::exitBroadcastMode,
        isMainChannel = isMainChannel,
        onSetMainChannel = viewModel::setAsMainChannel,
        actions = modeActions,
    )
}

/**
 * Coloured channel banner. It shows a status dot, the channel title (which opens a member menu
 * when members exist), a star for setting the main channel, the site and company line, and any
 * error text.
 */
@Composable
fun PttChannelHeader(
    title: String,
    siteName: String,
    companyName: String,
    members: List<PttMemberResponse>,
    currentChannelId: String,
    onSelectMember: (String) -> Unit,
    participantCount: Int,
    isConference: Boolean,
    errorMessage: String?,
    channelInfo: PttChannelInfo?,
    isBroadcastMode: Boolean,
    isOpeningBroadcast: Boolean,
    listenerCount: Int,
    queuePosition: Int,
    isMicMuted: Boolean,
    isMainChannel: Boolean,
    onSetMainChannel: () -> Unit,
) {
    val memberMenuExpanded = remember { mutableStateOf(false) }
    // A null or whitespace-only message counts as no error, so blank errors neither colour the dot
    // nor add an empty line.
    val isErrorBlank = errorMessage == null || errorMessage.isBlank()
    val hasError = !isErrorBlank
    // Broadcast takes priority over an error for the dot colour. With both active, the dot stays
    // live-coloured while the error text still appears below.
    val indicatorColor = if (isBroadcastMode) {
        AppColors.live
    } else if (!isErrorBlank) {
        AppColors.error
    } else {
        AppColors.textSecondary
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.primary,
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(indicatorColor),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Box(modifier = Modifier.weight(1f)) {
                    // The title is tappable only when there are members. The DropdownMenu in the
                    // same Box anchors to it.
                    Text(
                        text = title,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.clickable(enabled = members.isNotEmpty()) {
                            memberMenuExpanded.value = true
                        },
                    )
                    DropdownMenu(
                        expanded = memberMenuExpanded.value,
                        onDismissRequest = { memberMenuExpanded.value = false },
                    ) {
                        // Picking a member closes the menu first, then reports that member's id.
                        members.forEach { member ->
                            DropdownMenuItem(
                                text = { Text(member.name.orEmpty()) },
                                onClick = {
                                    memberMenuExpanded.value = false
                                    onSelectMember(member.id)
                                },
                            )
                        }
                    }
                }
                // The star appears only while this channel is not the main one. Once isMainChannel
                // turns true, the button disappears.
                if (!isMainChannel) {
                    IconButton(onClick = onSetMainChannel) {
                        Icon(Icons.Filled.Star, contentDescription = null, tint = Color.White)
                    }
                }
            }
            // This line is always drawn. With an empty site and company, it shows just the
            // separator.
            Text(
                text = "$siteName · $companyName",
                color = Color.White.copy(alpha = 0.8f),
                style = MaterialTheme.typography.bodySmall,
            )
            if (hasError) {
                Text(
                    text = errorMessage.orEmpty(),
                    color = Color.White,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Tab label on a Surface. When selected it gets a 12% primary tint, primary bold text and rounded
 * 8 dp corners. When unselected it is transparent with muted medium text.
 */
@Composable
fun TabChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val backgroundColor = if (selected) AppColors.primary.copy(alpha = 0.12f) else Color.Transparent
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor,
    ) {
        Text(
            text = text,
            color = if (selected) AppColors.primary else AppColors.textMuted,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        )
    }
}

/**
 * Row with the two list tabs. It reports false for participants and true for history. The caller
 * owns which tab is selected.
 */
@Composable
fun ParticipantTabs(
    showHistory: Boolean,
    participantCount: Int,
    historyCount: Int,
    onTabChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        TabChip(text = "참여자 $participantCount", selected = !showHistory, onClick = { onTabChange(false) })
        // The history count is shown only when positive, so an empty history shows the bare label
        // instead of "0".
        TabChip(
            text = if (historyCount > 0) "지난 발언 $historyCount" else "지난 발언",
            selected = showHistory,
            onClick = { onTabChange(true) },
        )
    }
}

/**
 * Chat-style bubble for one utterance. It shows the speaker, the transcript or a processing
 * status, a play control, and the start time.
 */
@Composable
fun UtteranceBubble(
    response: UtteranceResponse,
    isMine: Boolean,
    isPlaying: Boolean,
    onPlayClick: () -> Unit,
) {
    val bubbleColor = if (isMine) MyBubbleColor else OtherBubbleColor
    // The small 2 dp corner forms the bubble's tail: bottom-end for the user's own bubbles,
    // bottom-start for others.
    val bubbleShape = RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp,
        bottomEnd = if (isMine) 2.dp else 12.dp,
        bottomStart = if (isMine) 12.dp else 2.dp,
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The bubble takes 80% of the row width. The row's End or Start arrangement moves it to
        // the right or left side.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .clip(bubbleShape)
                .background(bubbleColor)
                .padding(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The speaker name is shown only on other people's bubbles.
            if (!isMine) {
                Text(
                    text = response.speakerName,
                    color = AppColors.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(modifier = Modifier.height(2.dp))
            }

            // The body shows in order of priority: a non-blank transcript, then an upload status
            // for LOCAL entries, then a recognising status for PENDING. Any other status with no
            // text shows no body line.
            val sttText = response.sttText
            if (sttText != null && !sttText.isBlank()) {
                Text(
                    text = sttText,
                    color = BubbleTextColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else if (response.sttStatus == "LOCAL") {
                // A positive duration becomes a one-decimal seconds suffix: 4200 ms gives " ·
                // 4.2초". A null or 0 duration gives no suffix. format uses the default locale, so
                // the decimal separator follows the device.
                val durationSuffix = response.durationMs
                    ?.takeIf { it > 0 }
                    ?.let { " · " + "%.1f초".format(it / 1000.0) }
                    ?: ""
                Text(
                    text = "녹음 올리는 중" + durationSuffix,
                    color = AppColors.textSecondary,
                    fontStyle = FontStyle.Italic,
                    style = MaterialTheme.typography.bodySmall,
                )
            } else if (response.sttStatus == "PENDING") {
                Text(
                    text = "음성 인식 중...",
                    color = AppColors.textSecondary,
                    fontStyle = FontStyle.Italic,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // LOCAL entries have no play control. Every other status gets one.
            if (response.sttStatus != "LOCAL") {
                // Playing and idle use separate colour pairs: live while playing, positive
                // otherwise.
                val playColor = if (isPlaying) AppColors.live else AppColors.positive
                val playBackground = if (isPlaying) AppColors.liveContainer else AppColors.positiveContainer
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(playBackground)
                        .clickable { onPlayClick() }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = if (isPlaying) Icons.Filled.MicOff else Icons.Filled.Mic,
                        contentDescription = if (isPlaying) "정지" else "재생",
                        modifier = Modifier.size(18.dp),
                        tint = playColor,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // While playing, the label reads as playing. Otherwise it shows the duration,
                    // for example 12000 ms gives "12.0초", or a generic voice label when the
                    // duration is null or not positive.
                    val playLabel = if (isPlaying) {
                        "재생 중"
                    } else {
                        val durationMs = response.durationMs
                        if (durationMs != null && durationMs > 0) "%.1f초".format(durationMs / 1000.0) else "음성"
                    }
                    Text(
                        text = playLabel,
                        color = playColor,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }

            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val startedAt = response.startedAt
                if (startedAt != null) {
                    // HH:mm part of the ISO timestamp
                    val time = try {
                        // substringAfter returns the whole string when there is no 'T', and
                        // take(5) keeps at most five characters: "T09:41:07" gives "09:41", and a
                        // string without 'T' gives its first five characters.
                        startedAt.substringAfter("T", startedAt).take(5)
                    } catch (e: Exception) {
                        ""
                    }
                    Text(
                        text = time,
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

/**
 * Decides whether a member is the current user. In id mode it requires exact id equality, so a
 * null userId matches no member. In name mode it compares both names after trimming, so " a "
 * matches "a". A null or blank own name, or a null member name, never matches.
 */
fun isSelf(member: PttMemberResponse, userId: String?, userName: String?, matchById: Boolean): Boolean {
    if (matchById) {
        return member.id == userId
    }
    val myName = userName?.trim()?.toString() ?: ""
    if (myName.isNotEmpty()) {
        val name = member.name
        if ((if (name != null) name.trim().toString() else null) == myName) {
            return true
        }
    }
    return false
}
