/*
 * Shows one part of the update progress screen, chosen by kind and read from a single
 * UpdateDownloadState. Kind 0 shows errorMessage, or a retry prompt when errorMessage is null.
 * Kind 1 maps the status to a step sentence. Every other kind shows a progress bar, the percent
 * text and, only while downloading, a Wi-Fi hint.
 */
package com.jaldatro.safetyai_android.feature.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.update.DownloadStatus
import app.update.UpdateDownloadState

/**
 * 업데이트 진행 화면의 조각들.
 * kind 0: 실패 메시지, 1: 현재 단계 안내, 그 외: 진행률 막대와 퍼센트.
 */
@Composable
fun UpdateProgressContent(
    download: UpdateDownloadState,
    kind: Int,
) {
    run {
        when (kind) {
            0 -> {
                run {
                    val message = download.errorMessage
                    Text(message ?: "다시 시도해 주십시오")
                }
            }

            1 -> {
                run {
                    // Each sentence is picked by the status ordinal, so reordering the
                    // DownloadStatus entries changes which sentence a status shows. An ordinal
                    // above 3 throws NoWhenBranchMatchedException.
                    val stepText = when (download.status.ordinal) {
                        0 -> "업데이트를 받고 있습니다"
                        1 -> "파일을 확인하고 있습니다"
                        2 -> "설치하고 있습니다"
                        3 -> "업데이트에 실패했습니다"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Text(stepText)
                }
            }

            else -> {
                Column {
                    val modifier = Modifier
                    val state = download
                    // 진행률 람다는 상태가 바뀔 때만 새로 만든다
                    val progress = remember(state) { { state.percent / 100f } }
                    LinearProgressIndicator(progress = progress, modifier = modifier.fillMaxWidth())
                    val percentText = "${state.percent}%"
                    val style = MaterialTheme.typography.bodySmall
                    Text(percentText, modifier.padding(top = 8.dp), style = style)
                    // The Wi-Fi hint appears only while the status is DOWNLOADING and goes away
                    // once the status moves on.
                    if (state.status == DownloadStatus.DOWNLOADING) {
                        val hintStyle = MaterialTheme.typography.bodySmall
                        Text("Wi-Fi 에서 받는 것을 권합니다 — 파일이 큽니다.",
                            modifier.padding(top = 4.dp), style = hintStyle)
                    }
                }
            }
        }
    }
}
