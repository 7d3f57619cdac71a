/*
 * Renders an inspection result as a column: an optional overwrite notice when a prior record
 * exists, then either an unchecked-item count or an all-checked message.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeTokens

/** 오늘 기록이 이미 있으면 덮어쓰기 안내를 보여 주고, 이어서 점검되지 않은 항목 수를 보여 준다. */
@Composable
internal fun InspectionResultContent(
    replyTo: String?,
    uncheckedCount: Int,
) {
    Column {
        // A null replyTo hides the notice entirely. A blank replyTo still shows it but drops the
        // parenthesised author suffix.
        if (replyTo != null) {
            Text(
                text = "오늘 기록이 이미 있습니다. 덮어씁니다." + (replyTo.takeIf { it.isNotBlank() }?.let { " (작성 $it)" } ?: ""),
                color = ThemeTokens.colors.notice
            )
            Spacer(Modifier.height(8.dp))
        }
        // Zero and negative counts both fall through to the all-checked message.
        if (uncheckedCount > 0) {
            Text(
                text = "${uncheckedCount}개 항목이 점검되지 않았습니다."
            )
        } else {
            Text(
                text = "1쪽 전 항목을 점검했습니다."
            )
        }
    }
}
