/*
 * Renders one instruction message as a card with a header (date, author, edit time), the body, an
 * acknowledgement count, and then at most one of three things: an acknowledged stamp, an
 * acknowledge button or a note that the user wrote the message. All displayed data is read from
 * MessageItem and UiState. The card triggers only actions.acknowledge() and the onDismiss
 * callback, and both are disabled while state.busy is true.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppPalette

@Composable
internal fun InstructionCard(
    item: MessageItem,
    editable: Boolean,
    state: UiState,
    actions: InstructionViewModel,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Falls back to the screen-wide todayAuthor when the item has no author; if both are
            // null, the header drops the author segment instead of printing null.
            val who = item.author ?: state.todayAuthor
            Text("📢 오늘의 지시 · ${item.msgDate}" + (who?.let { " · $it" } ?: ""), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
            // The edit stamp appears only when updatedAt is set.
            item.updatedAt?.let { Text("수정 ${formatSeoulTime(it, false)}", color = AppPalette.textSecondary, style = MaterialTheme.typography.labelMedium) }
        }
        Text(item.body, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineSmall)
        // The count is hidden when total is zero or negative, so no 0/0 line is shown; for
        // example, acked 3 and total 5 shows 3/5.
        if (item.total > 0) { Text("확인 ${item.acked}/${item.total}", color = AppPalette.textSecondary, style = MaterialTheme.typography.labelLarge) }
        val ackedAt = item.myAckedAt
        // Branch order matters: an existing acknowledgement wins over editable, and editable wins
        // over mine, so an author who can still acknowledge sees the button rather than the
        // own-message note.
        if (ackedAt != null) { Text("✔ 확인함 ${formatSeoulTime(ackedAt, false)}", color = AppPalette.success, style = MaterialTheme.typography.titleMedium) }
        else if (editable) {
            // While busy, the button is disabled and its label becomes an 18dp spinner, which
            // blocks repeated acknowledge calls until busy clears.
            Button(onClick = { actions.acknowledge() }, modifier = Modifier.fillMaxWidth().height(56.dp), enabled = !state.busy, shape = RoundedCornerShape(12.dp), colors = ButtonDefaults.buttonColors(containerColor = AppPalette.primary)) { if (state.busy) CircularProgressIndicator(modifier = Modifier.height(18.dp), strokeWidth = 2.dp) else Text("작성") }
        } else if (item.mine) { Text("내가 쓴 지시입니다", color = AppPalette.textSecondary, style = MaterialTheme.typography.labelMedium) }
        // Shown whenever ackSupported is true, regardless of which acknowledgement branch ran
        // above.
        if (state.ackSupported) { OutlinedButton(onClick = onDismiss, enabled = !state.busy) { Text("확인") } }
    }
}
