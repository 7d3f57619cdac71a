/*
 * Draws a round push-to-talk button whose color, icon and pulse follow PttManager's connection
 * state, its busy flag and the status of its active group's channel. The three StateFlows are
 * collected as Compose state, so any change recomposes the button and picks a new gesture handler.
 * While offline, a tap calls reconnect. When the channel is neither receive-only nor busy, a press
 * calls pressTalk and the release calls releaseTalk. In every other state the button ignores
 * touches.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import app.ptt.ChannelStatus
import app.ptt.ConnectionState
import app.ptt.PttManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import theme.AppColors

val PttButtonSize = 88.dp
val PttIconSize = 44.dp

@Composable
fun PttButton(pttManager: PttManager, modifier: Modifier = Modifier) {
    val connectionState by pttManager.connectionState.collectAsState()
    val channelStates by pttManager.channelStatus.collectAsState()
    // With no active group this returns before any animation or remember call, so nothing is
    // drawn.
    val channelId = pttManager.findActiveGroup() ?: return
    val isOffline = connectionState != ConnectionState.CONNECTED
    val context = LocalContext.current
    // Offline overrides any per-channel status, and a channel missing from the map counts as IDLE.
    val talkState = if (isOffline) {
        ChannelStatus.OFFLINE
    } else {
        channelStates[channelId] ?: ChannelStatus.IDLE
    }
    val isBusy by pttManager.isBusy.collectAsState()
    val isSpeaking = talkState == ChannelStatus.SPEAKING
    val isReceiveOnly = talkState == ChannelStatus.RECEIVE_ONLY
    // 수신 전용이거나 채널이 사용 중이면 누를 수 없다
    val isLocked = isReceiveOnly || isBusy
    // The branch order sets priority: offline beats busy, and busy beats the channel's own state,
    // so a SPEAKING channel that is also busy shows pttBusy.
    val background = when {
        isOffline -> AppColors.pttOffline
        isBusy -> AppColors.pttBusy
        talkState == ChannelStatus.SPEAKING -> AppColors.pttSpeaking
        talkState == ChannelStatus.REQUESTING -> AppColors.pttRequesting
        talkState == ChannelStatus.QUEUED -> AppColors.pttQueued
        isReceiveOnly -> AppColors.pttReceiveOnly
        else -> AppColors.pttIdle
    }
    // The infinite transition is created only while speaking. It scales from 1.0 to 1.08 over 600
    // ms, then back over another 600 ms, and repeats.
    val scale = if (isSpeaking) {
        val pulse = rememberInfiniteTransition(label = "fab_pulse")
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
    // Scale comes before shadow, clip and background, so the shadow and the circular background
    // grow with the pulse.
    val baseModifier = modifier
        .size(PttButtonSize)
        .scale(scale)
        .shadow(8.dp, CircleShape)
        .clip(CircleShape)
        .background(background)
    val gestureModifier = if (isOffline) {
        // Keyed on manager and context, so the reconnect handler is rebuilt only when one of them
        // changes.
        val handler = remember(pttManager, context) {
            PointerInputEventHandler {
                detectTapGestures(onTap = { pttManager.reconnect(context) })
            }
        }
        // Keying on channelId restarts the pointer input when the active group changes.
        Modifier.pointerInput(channelId, isOffline) { with(handler) { invoke() } }
    } else if (!isLocked) {
        // The press handler captures channelId when it is built, so a new channel needs a new
        // handler, hence the key.
        val handler = remember(pttManager, channelId) {
            PointerInputEventHandler {
                // tryAwaitRelease returns on release and on gesture cancellation, and the finally
                // block also runs when the coroutine is cancelled, so stopSpeaking follows every
                // startSpeaking that reaches it.
                detectTapGestures(onPress = {
                    pttManager.pressTalk(channelId)
                    try {
                        tryAwaitRelease()
                    } finally {
                        pttManager.releaseTalk(channelId)
                    }
                })
            }
        }
        Modifier.pointerInput(channelId) { with(handler) { invoke() } }
    } else {
        // Locked state: no pointer input at all, so presses do nothing.
        Modifier
    }
    Box(
        modifier = baseModifier.then(gestureModifier),
        contentAlignment = Alignment.Center,
    ) {
        // Only the offline flag changes the icon and its accessibility text; the other states
        // differ only by color and pulse.
        Icon(
            imageVector = if (isOffline) Icons.Filled.MicOff else Icons.Filled.Mic,
            contentDescription = if (isOffline) "PTT 연결 안 됨" else "PTT",
            modifier = Modifier.size(PttIconSize),
            tint = Color.White,
        )
    }
}
