/*
 * Picks the report dialog's title and body text from the photo state. The state is either
 * capturing or uploading. Each composable uses its own exhaustive when expression, so a new state
 * needs a branch in both before they compile.
 */
package com.jaldatro.safetyai_android.feature.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors
import app.welnevan.WelneVanMediaState as PhotoState

@Composable
fun HomeReportDialogTitle(photoState: PhotoState) {
    // Each state maps to a fixed title, and only the body shows the photo count.
    val title = when (photoState) {
        is PhotoState.Capturing -> "위험 상황 촬영 중"
        is PhotoState.Uploading -> "사진 전송 중"
    }
    Text(title, color = AppColors.headerText, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
}

@Composable
fun HomeReportDialogContent(photoState: PhotoState) {
    Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start, verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        // The 20dp spinner is shown in both states, with the message beside it after a 12dp gap.
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        Spacer(Modifier.width(12.dp))
        val message = when (photoState) {
            is PhotoState.Capturing -> "작업 중지 증빙 사진을 촬영합니다"
            is PhotoState.Uploading -> "촬영한 ${photoState.count}장을 전송합니다"
        }
        Text(message)
    }
}
