/*
 * Draws a push-to-talk channel card in three stacked parts: a header with a channel picker, a
 * primary-channel chip, a member count and an online dot; a tinted speaker-status panel that
 * SpeakerStatusContent fills; and a footer showing mode, queue and mic state beside the user's
 * name and role. All state is held by the caller. The card only reads its parameters, reports
 * picks and primary taps through the callbacks, and writes nothing except the caller-owned
 * expanded flag that opens and closes the menu.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.appColors

@Composable
fun ChannelCard(
    channelName: String,
    channelCode: String,
    subtitle: String,
    badge: LastSpeaker?,
    statusColor: Color,
    isSpeaking: Boolean,
    isPrimary: Boolean,
    isOnline: Boolean,
    memberCount: Int,
    onPrimaryClick: () -> Unit,
    channels: List<String>,
    onSelect: (String) -> Unit,
    expanded: MutableState<Boolean>,
    inMeetingMode: Boolean,
    simultaneousSpeakers: Int,
    waitingCount: Int,
    micMuted: Boolean,
    userName: String,
    userRole: String,
) {
    // Theme colors are read once into this local and reused for every tint and alpha variant
    // below.
    val ThemeStateFlowProvider = appColors
    // The picker opens only with two or more channels. With zero or one, the name row is not
    // clickable and no arrow is drawn.
    val hasMultiple = channels.size > 1

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 채널 이름 드롭다운 (여러 채널 → 탭 가능, 단일 채널 → 읽기 전용)
            Box(
                modifier = Modifier.weight(1f)
            ) {
                // Clip comes before clickable so the ripple stays inside the rounded corners.
                // Padding comes after it, so the padded area is still part of the tap target.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .clickable(enabled = hasMultiple) { expanded.value = true }
                        .padding(vertical = 2.dp)
                ) {
                    // A weight of 1f with fill = false lets a long name shrink and end in an
                    // ellipsis, so the arrow stays visible. A short name is not stretched.
                    Text(
                        channelName,
                        modifier = Modifier.weight(1f, fill = false),
                        color = ThemeStateFlowProvider.textPrimary,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                    if (hasMultiple) {
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = "채널 변경",
                            tint = ThemeStateFlowProvider.textPrimary,
                            modifier = Modifier.size(22.dp)
                        )
                    }
                }
                // The menu is anchored to the enclosing Box and follows expanded.value alone, so
                // it also shows if the caller sets the flag while hasMultiple is false. Tapping
                // outside closes it without a selection.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false }
                ) {
                    // Each entry equal to channelCode is bold; for example, with channels ["A",
                    // "B"] and channelCode "B", only B is bold. Clicking an entry calls onSelect
                    // first and then closes the menu.
                    channels.forEach { name ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    name,
                                    fontWeight = if (name == channelCode) FontWeight.SemiBold else FontWeight.Normal
                                )
                            },
                            onClick = { onSelect(name); expanded.value = false }
                        )
                    }
                }
            }

            // 주채널 지정 버튼 + 멤버 수
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(
                        ThemeStateFlowProvider.textPrimary.copy(alpha = if (isPrimary) 0.22f else 0.08f)
                    )
                    .clickable(enabled = !isPrimary) { onPrimaryClick() }
                    .padding(horizontal = 10.dp, vertical = 5.dp)
            ) {
                // The chip is tappable only while the channel is not primary, so onPrimaryClick
                // never fires for the current primary and nothing here unsets it. Its background
                // alpha rises from 0.08 to 0.22 once it is primary.
                Icon(
                    imageVector = if (isPrimary) Icons.Filled.Star else Icons.Filled.StarBorder,
                    contentDescription = if (isPrimary) "주채널" else "주채널로 지정",
                    tint = ThemeStateFlowProvider.textPrimary,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    if (isPrimary) "주채널" else "주채널 지정",
                    color = ThemeStateFlowProvider.textPrimary,
                    fontWeight = if (isPrimary) FontWeight.SemiBold else FontWeight.Medium,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            Spacer(Modifier.width(12.dp))
            Icon(
                imageVector = Icons.Filled.People,
                contentDescription = null,
                tint = ThemeStateFlowProvider.textPrimary.copy(alpha = 0.8f),
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(4.dp))
            // memberCount is printed exactly as given, so zero or negative values appear
            // unchanged.
            Text(
                "$memberCount",
                color = ThemeStateFlowProvider.textPrimary.copy(alpha = 0.8f),
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(Modifier.width(10.dp))
            // A 9 dp dot takes the theme's online or offline status color from isOnline.
            Box(
                modifier = Modifier
                    .size(9.dp)
                    .clip(CircleShape)
                    .background(
                        if (isOnline) ThemeStateFlowProvider.statusOnline else ThemeStateFlowProvider.statusOffline
                    )
            )
        }

        Spacer(Modifier.height(10.dp))

        // The panel uses the same statusColor passed to SpeakerStatusContent. Its alpha doubles
        // from 0.1 to 0.2 while isSpeaking.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            color = statusColor.copy(alpha = if (isSpeaking) 0.2f else 0.1f)
        ) {
            SpeakerStatusContent(isSpeaking, statusColor, subtitle, badge)
        }

        Spacer(Modifier.height(8.dp))

        // 하단 정보 라인
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            val modeText = if (inMeetingMode) "회의 모드" else "PTT 모드"
            // The simultaneous-speaker count appears only in meeting mode and only when it is
            // above zero. In PTT mode it is dropped whatever its value.
            val speakText = if (inMeetingMode && simultaneousSpeakers > 0)
                "동시 발언 ${simultaneousSpeakers}명" else null
            val waitText = if (waitingCount > 0) "대기 ${waitingCount}번" else null
            val micText = if (micMuted) "마이크 꺼짐" else null
            // listOfNotNull removes the missing parts, so separators appear only between parts
            // that are present. Because modeText is always present, the line is never empty. For
            // example, meeting mode with 2 speakers, waitingCount 0 and the mic muted gives "회의 모드
            // · 동시 발언 2명 · 마이크 꺼짐".
            Text(
                text = listOfNotNull(modeText, speakText, waitText, micText).joinToString(" · "),
                modifier = Modifier.weight(1f),
                color = ThemeStateFlowProvider.textPrimary.copy(alpha = 0.85f),
                fontSize = 13.sp,
                style = MaterialTheme.typography.labelLarge
            )
            Icon(
                imageVector = Icons.Filled.AccountCircle,
                contentDescription = null,
                tint = ThemeStateFlowProvider.textPrimary.copy(alpha = 0.75f),
                modifier = Modifier.size(15.dp)
            )
            Spacer(Modifier.width(4.dp))
            // A blank or whitespace-only userName falls back to a placeholder label.
            val displayName = userName.ifBlank { "이름 없음" }
            // The role is matched after uppercasing, so "manager" becomes " · 관리자", and MANAGER
            // and ADMIN share one label. Unknown roles are shown in their original casing. A blank
            // role adds no separator at all.
            val roleLabel = if (userRole.isNotBlank()) {
                " · " + when (userRole.uppercase()) {
                    "WORKER" -> "작업자"
                    "MANAGER", "ADMIN" -> "관리자"
                    "SAFETY_MANAGER" -> "안전관리자"
                    else -> userRole
                }
            } else ""
            // This text has no weight, so it is measured before the weighted status text. The name
            // keeps its full width, and the status line is the one squeezed when space runs short.
            Text(
                text = displayName + roleLabel,
                color = ThemeStateFlowProvider.textPrimary.copy(alpha = 0.85f),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
