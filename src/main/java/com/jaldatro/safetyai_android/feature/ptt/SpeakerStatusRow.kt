/*
 * Draws the speaker status row: a mic icon, then a bold speaker name, then an optional hint line.
 * isSpeaking switches the icon, the colours and the hint between the live and idle looks. The time
 * since the last speaker is computed from the clock at composition, so the hint only changes when
 * the row recomposes.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeTokens

/**
 * The speaker row of ChannelCard, as composable source: the same row that SpeakerStatusContent.kt
 * (raw compiled Compose output, kept out of the build) draws. An icon, then the speaker's name
 * (speakerName, else the last speaker, else "발언자 없음") and a hint: "발언 중", or how long ago
 * the last speaker spoke.
 */
@Composable
fun SpeakerStatusContent(isSpeaking: Boolean, activeColor: Color, speakerName: String?, speakerInfo: LastSpeaker?) {
    Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
        // The accent only tints the icon: activeColor while speaking, otherwise the primary text
        // colour at 60% alpha.
        val accent = if (isSpeaking) activeColor else ThemeTokens.colors.textPrimary.copy(alpha = 0.60f)
        Icon(if (isSpeaking) Icons.Filled.Mic else Icons.Filled.MicOff, null, Modifier.size(26.dp), tint = accent)
        Spacer(Modifier.width(10.dp))
        Column {
            // speakerName wins even when speakerInfo is set; the fixed text is used only when both
            // are null.
            val name = speakerName ?: speakerInfo?.name ?: "발언자 없음"
            Text(
                name,
                color = if (isSpeaking) ThemeTokens.colors.textPrimary else ThemeTokens.colors.textPrimary.copy(alpha = 0.55f),
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            val hintText = if (isSpeaking) {
                "발언 중"
            } else if (speakerInfo != null) {
                // Whole seconds since atMs, clamped at zero so a timestamp ahead of the device
                // clock reads as "방금". For example, 150,000 ms ago gives sec 150, shown as "2분 전";
                // 7,300 s gives "2시간 전".
                val sec = maxOf(0L, (System.currentTimeMillis() - speakerInfo.atMs) / 1000L)
                "직전 발언 · " + when {
                    sec < 60L -> "방금"
                    sec < 3600L -> "${sec / 60}분 전"
                    else -> "${sec / 3600}시간 전"
                }
            } else {
                // With no live speaker and no last speaker, the second line is omitted entirely.
                null
            }
            if (hintText != null) {
                Text(hintText, color = ThemeTokens.colors.textPrimary.copy(alpha = 0.75f), fontSize = 12.sp, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
