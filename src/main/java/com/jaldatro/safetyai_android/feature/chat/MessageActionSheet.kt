/*
 * Renders the message action sheet as a column of up to four optional actions in a fixed order:
 * reply, copy, edit, delete. Each row appears only when its flag is true and calls its own
 * callback, so the caller decides which actions apply to the selected message.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors

@Composable
fun ColumnScope.MessageActionSheet(
    canReply: Boolean,
    onReply: () -> Unit,
    canCopy: Boolean,
    onCopy: () -> Unit,
    canEdit: Boolean,
    onEdit: () -> Unit,
    canDelete: Boolean,
    onDelete: () -> Unit
) {
    // The navigation bar padding keeps the last row above the system navigation bar.
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        if (canReply) {
            ActionSheetItem(Icons.AutoMirrored.Filled.Reply, "답장", onClick = onReply)
        }
        if (canCopy) {
            ActionSheetItem(Icons.Filled.ContentCopy, "복사", onClick = onCopy)
        }
        if (canEdit) {
            ActionSheetItem(Icons.Filled.Edit, "수정", onClick = onEdit)
        }
        if (canDelete) {
            // Delete alone passes a danger color, which marks it as the destructive choice.
            ActionSheetItem(Icons.Filled.Delete, "삭제", AppColors.danger, onDelete)
        }
        // This spacer is always drawn, so with every flag false the sheet is only this gap.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
