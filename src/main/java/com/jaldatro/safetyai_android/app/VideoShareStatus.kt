/*
 * Both composables render the same video-share request from a command: a semibold line naming the
 * requester and, only when a reason is given, an 8dp gap and a light gray reason line. They differ
 * only in that VideoShareStatus sets the reason to 14sp, while VideoShareNotice leaves it at the
 * inherited text style size.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import rennevia.RenneViaCommand

@Composable
fun VideoShareNotice(shareInfo: RenneViaCommand) {
    Column {
        Text(
            text = "${shareInfo.requesterName}님이 영상 전송을 요청했습니다.",
            fontWeight = FontWeight.SemiBold,
        )
        // isNotBlank skips empty and whitespace-only reasons, so neither the spacer nor an empty
        // reason label appears.
        if (shareInfo.reason.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(text = "사유: ${shareInfo.reason}", color = Color.LightGray)
        }
    }
}

@Composable
fun VideoShareStatus(shareInfo: RenneViaCommand) {
    Column {
        Text(
            text = "${shareInfo.requesterName}님이 영상 전송을 요청했습니다.",
            fontWeight = FontWeight.SemiBold,
        )
        if (shareInfo.reason.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(text = "사유: ${shareInfo.reason}", color = Color.LightGray, fontSize = 14.sp)
        }
    }
}
