/*
 * Draws the push-to-talk status panel from the manager's session flow, recomposing on each new
 * snapshot. One label and one color are derived from that snapshot, with an issue taking priority
 * over the channel state. The layout is either a compact bar with a round expand button or an
 * expanded row showing channel, status and three flag indicators. Both layouts end with PttButton,
 * and the expanded flag is kept with rememberSaveable so it survives configuration changes.
 */
@file:JvmName("PttStatusComposables")

package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ptt.ChannelStatus
import app.ptt.PttManager
import app.theme.ThemeTokens

@Composable
fun PttStatusPanel(pttManager: PttManager, modifier: Modifier) {
    val pttState by pttManager.sessionInfo.collectAsState()
    // With no group the panel draws nothing. This return sits before rememberSaveable, so the
    // expanded flag leaves composition with it, and when a group appears again the panel starts
    // collapsed.
    if (pttState.groupId == null) return

    var expanded by rememberSaveable { mutableStateOf(false) }

    val isSpeaking = pttState.state == ChannelStatus.SPEAKING
    val isReceiveOnly = pttState.state == ChannelStatus.RECEIVE_ONLY
    // The checks run top to bottom, so an issue wins over every state. For example, SPEAKING with
    // issue "x" shows "x". Any state not matched here falls to the idle label.
    val statusLabel = when {
        pttState.issue != null -> pttState.issue!!
        isSpeaking             -> "내가 말하는 중"
        // When the holder name is blank, a generic placeholder word is used so the label never
        // starts with a space.
        isReceiveOnly          -> "${pttState.holder.ifBlank { "상대" }} 발언 중"
        pttState.state == ChannelStatus.REQUESTING -> "발언권 요청 중"
        pttState.state == ChannelStatus.QUEUED     -> "발언 대기열"
        pttState.state == ChannelStatus.OFFLINE    -> "연결 중"
        else -> "대기"
    }
    // This follows the same priority as the label. REQUESTING, QUEUED and idle all share the
    // disabled color and differ only in their text.
    val statusColor: Color = when {
        pttState.issue != null       -> ThemeTokens.palette.alert
        isSpeaking                   -> ThemeTokens.palette.pressed
        isReceiveOnly                -> ThemeTokens.palette.focus
        pttState.state == ChannelStatus.OFFLINE -> ThemeTokens.palette.link
        else                         -> ThemeTokens.palette.disabled
    }

    // The compact branch ends with its own return, so the expanded layout below is composed only
    // when expanded is true.
    if (!expanded) {
        // Compact bar: a round expand button in the status color next to the PTT button
        Row(
            modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle is filled with the status color at 85% alpha, so the collapsed bar still
            // signals state. Tapping it sets expanded to true.
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(statusColor.copy(alpha = 0.85f))
                    .clickable { expanded = true },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Filled.KeyboardArrowUp,
                    contentDescription = "무전 상태 펴기",
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
            }
            PttButton(pttManager)
        }
        return
    }

    // Only the expanded layout gets the panel background. The compact bar stays transparent apart
    // from its circle and button.
    Row(
        modifier = modifier.fillMaxWidth().background(ThemeTokens.palette.panel).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives all the leftover width to the status area, so PttButton keeps its
        // natural size at the right edge. A tap anywhere in this area collapses the panel.
        Row(
            modifier = Modifier.weight(1f).clickable { expanded = false },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                Icons.Filled.KeyboardArrowDown,
                contentDescription = "무전 상태 접기",
                modifier = Modifier.size(22.dp),
                tint = ThemeTokens.palette.tint
            )
            Box(modifier = Modifier.padding(start = 6.dp)) {
                statusDot(statusColor, 10.dp)
            }
            Column(modifier = Modifier.padding(start = 8.dp)) {
                // A single line with ellipsis keeps a long channel name or issue text from pushing
                // the flag row down.
                Text(
                    text       = "${pttState.channelName.ifBlank { "무전" }} · $statusLabel",
                    color      = ThemeTokens.palette.badge,
                    fontSize   = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow   = TextOverflow.Ellipsis,
                    maxLines   = 1
                )
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each flag shows a dot and a label, brightened when its value is true.
                    statusText("등록", pttState.registered)
                    statusText("방", pttState.inCall)
                    statusText("구독", pttState.subscribed)
                    pttState.channelName?.let {
                        Text(
                            text     = "  $it",
                            color    = ThemeTokens.palette.tint,
                            fontSize = 12.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
        PttButton(pttManager)
    }
}

// Small filled circle in the given color
@Composable
@JvmName("statusDot")
fun statusDot(color: Color, size: Dp) {
    // clip comes before background, so the fill is drawn inside the circle rather than as a
    // square.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(color)
    )
}

/**
 * Draws one labelled indicator. highlighted picks both the dot color (overlay or glow) and the
 * text color (badge or tint), so the two always change together.
 */
@Composable
fun statusText(text: String, highlighted: Boolean) {
    Row(
        modifier = Modifier.padding(end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        statusDot(if (highlighted) ThemeTokens.palette.overlay else ThemeTokens.palette.glow, 7.dp)
        Text(
            text     = " $text",
            color    = if (highlighted) ThemeTokens.palette.badge else ThemeTokens.palette.tint,
            fontSize = 12.sp
        )
    }
}

/**
 * Top-level array of three ascending millisecond values: 8 s, 22 s and 40 s.
 */
val thresholdsMillis = longArrayOf(8000L, 22000L, 40000L)
