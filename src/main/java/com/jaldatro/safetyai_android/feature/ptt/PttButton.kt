package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.ui.theme.AppColors

val PttButtonSize = 88.dp
val PttIconSize = 44.dp

@Composable
fun PttButton(pttManager: PttManager, modifier: Modifier = Modifier) {
    val connectionState by pttManager.connectionState.collectAsState()
    val channelStates by pttManager.channelStatusView.collectAsState()
    // Nothing is drawn while no channel is active.
    val channelId = pttManager.activeChannelId() ?: return
    val isOffline = connectionState != PttConnectionState.CONNECTED
    val context = LocalContext.current
    // Offline overrides any channel state, and a channel missing from the map counts as IDLE.
    val talkState = if (isOffline) {
        PttTalkState.OFFLINE
    } else {
        channelStates[channelId] ?: PttTalkState.IDLE
    }
    val isBusy by pttManager.isBusy.collectAsState()
    val isSpeaking = talkState == PttTalkState.SPEAKING
    val isReceiveOnly = talkState == PttTalkState.RECEIVE_ONLY
    // 수신 전용이거나 채널이 사용 중이면 누를 수 없다
    val isLocked = isReceiveOnly || isBusy
    // Order matters: offline, then busy, win over the talk state, so a busy channel shows the busy
    // colour even while speaking.
    val background = when {
        isOffline -> AppColors.pttOffline
        isBusy -> AppColors.pttBusy
        talkState == PttTalkState.SPEAKING -> AppColors.pttSpeaking
        talkState == PttTalkState.REQUESTING -> AppColors.pttRequesting
        talkState == PttTalkState.QUEUED -> AppColors.pttQueued
        isReceiveOnly -> AppColors.pttReceiveOnly
        else -> AppColors.pttIdle
    }
    // The transition exists only while speaking, and other states fall back to scale 1.0.
    val scale = if (isSpeaking) {
        val pulse = rememberInfiniteTransition(label = "fab_pulse")
        // Grows to 1.08 over 600 ms and shrinks back, one pulse per 1.2 s.
        val pulseScale by pulse.animateFloat(
            initialValue = 1.0f,
            targetValue = 1.08f,
            animationSpec = infiniteRepeatable(tween(600), RepeatMode.Reverse),
            label = "fab_scale",
        )
        pulseScale
    } else {
        1.0f
    }
    val baseModifier = modifier
        .size(PttButtonSize)
        .scale(scale)
        .shadow(8.dp, CircleShape)
        .clip(CircleShape)
        .background(background)
    // Offline means tap to reconnect. Unlocked means hold to talk. Locked means no gesture at all.
    val gestureModifier = if (isOffline) {
        val handler = remember(pttManager, context) {
            PointerInputEventHandler {
                detectTapGestures(onTap = { pttManager.reconnect(context) })
            }
        }
        Modifier.pointerInput(channelId, isOffline, handler)
    } else if (!isLocked) {
        val handler = remember(pttManager, channelId) {
            PointerInputEventHandler {
                // tryAwaitRelease returns on release and on cancellation alike, so stopSpeaking
                // follows every startSpeaking that reaches it.
                detectTapGestures(onPress = {
                    pttManager.startSpeaking(channelId)
                    tryAwaitRelease()
                    pttManager.stopSpeaking(channelId)
                })
            }
        }
        // Keying on channelId restarts detection when the channel changes.
        Modifier.pointerInput(channelId, handler)
    } else {
        Modifier
    }
    Box(
        modifier = baseModifier.then(gestureModifier),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = if (isOffline) ye.a_2.y() else lg.h_2.v(),
            contentDescription = if (isOffline) "PTT 연결 안 됨" else "PTT",
            modifier = Modifier.size(PttIconSize),
            tint = Color.White,
        )
    }
}
