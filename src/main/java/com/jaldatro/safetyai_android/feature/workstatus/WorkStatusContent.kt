/*
 * Draws the work-status action bar. Kind 0 lays the buttons out evenly in a padded, full-width
 * row, and any other kind wraps that same row in a surface with shadow elevation by calling itself
 * with kind 0. Each button forwards its click to the matching lambda passed in.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.ui.unit.dp
import app.theme.ThemeTokens

// 버튼 바: 무전(busy 일 때만) / 채팅 / CCTV / 영상전송. kind 0 은 버튼 줄, 그 외는 Surface 로 감싼 버튼 줄.
@Composable
fun WorkStatusContent(
    kind: Int,
    busy: Boolean,
    radioSection: () -> Unit,
    chatSection: () -> Unit,
    cctvSection: () -> Unit,
    videoSection: () -> Unit,
) {
    when (kind) {
        0 -> Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button appears only while busy is true, so the row holds three or four
            // buttons.
            if (busy) {
                StatusMessage(Icons.Filled.Mic, "무전", radioSection)
            }
            StatusMessage(Icons.AutoMirrored.Filled.Chat, "채팅", chatSection)
            StatusMessage(Icons.Filled.Videocam, "CCTV", cctvSection)
            StatusMessage(Icons.Filled.VideoCall, "영상전송", videoSection)
        }
        else -> Surface(color = ThemeTokens.palette.surface, shadowElevation = 8.dp) {
            // This recursion stops after one level, because kind 0 never calls this function
            // again.
            WorkStatusContent(0, busy, radioSection, chatSection, cctvSection, videoSection)
        }
    }
}
