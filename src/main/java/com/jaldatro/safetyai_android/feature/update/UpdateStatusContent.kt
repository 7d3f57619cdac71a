/*
 * Shows the text of an update offer in one of two forms. Selector 0 gives a one-line headline
 * worded by whether the offer is mandatory. Any other selector gives a column: the bold version
 * first, then the optional notes, the size and a note shown only for mandatory offers, each spaced
 * 8 dp below the previous line.
 */
package com.jaldatro.safetyai_android.feature.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.update.AppUpdateOffer

@Composable
fun UpdateStatusContent(state: AppUpdateOffer, selector: Int) {
    if (selector == 0) {
        Text(
            text = if (state.mandatory) "필수 업데이트가 있습니다" else "새 버전이 있습니다"
        )
    } else {
        Column {
            Text(
                text = "버전 ${state.version}",
                fontWeight = FontWeight.Bold
            )
            // Null or blank notes are left out entirely rather than shown as an empty line.
            state.notes?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, modifier = Modifier.padding(top = 8.dp))
            }
            val size = state.fileSize
            // The size shows in whole MB by integer division by 1024 twice, so 52,428,800 bytes
            // shows 50 and anything under 1,048,576 bytes shows 0; a null or non-positive size
            // hides the line.
            if (size != null && size > 0L) {
                Text(
                    text = "크기 ${size / 1024 / 1024} MB — Wi-Fi 를 권합니다",
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Mandatory offers add a reassurance that radio and SOS stay usable before updating.
            if (state.mandatory) {
                Text(
                    text = "무전과 SOS 는 업데이트 전에도 그대로 쓸 수 있습니다.",
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
