/*
 * Composable labels for two buttons laid out in a RowScope, both read from TbmUiState. The
 * completion label becomes a small spinner while busy is set, and the capture label changes its
 * wording once any recording exists.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import theme.AppColors

@Composable
internal fun RowScope.TbmCompleteButton(state: TbmUiState) {
    // While busy, the text is swapped out for a 20 dp spinner rather than disabled.
    if (state.busy) CircularProgressIndicator(
        Modifier.size(20.dp),
        color = AppColors.resultAccent,
        strokeWidth = 2.dp,
    ) else Text("TBM 완료", fontWeight = FontWeight.Black)
}

/**
 * A camera icon and a recording label.
 */
@Composable
internal fun RowScope.TbmVideoCaptureButton(state: TbmUiState) {
    Icon(Icons.Filled.Videocam, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    // An empty recordings list gives the first-capture wording, and one or more gives the add-more
    // wording.
    Text(if (state.recordings.isEmpty()) "영상 촬영" else "영상 추가 촬영")
}
