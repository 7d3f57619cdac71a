/*
 * Renders one upload status line inside InfoCard: an optional spinner, the message text and an
 * optional retry button, all tinted with the given color. Status and action are matched as exact
 * strings, so any other value hides the spinner or the button.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun UploadStatusRow(
    status: String,
    text: String,
    action: String?,
    color: Color,
    onAction: () -> Unit,
) {
    InfoCard {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // A spinner is shown while the recording is still pending or running.
            val inProgress = status == "PENDING" || status == "RUNNING"
            // Any other status, such as a finished or failed one, shows text only.
            if (inProgress) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = color,
                    strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(8.dp))
            }
            // weight(1f) lets the text take the remaining width, keeping the retry button at the
            // end of the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = color,
                fontSize = 13.sp,
            )
            if (action == "UPLOAD") {
                // The button only calls onAction; what a retry does is left to the caller.
                TextButton(onClick = onAction) { Text("재시도") }
            }
        }
    }
}
