/*
 * Draws the body of a work plan card inside a column with 14dp padding: a title row with a status
 * badge, an optional work type line, a row of site and worker count labels, and finally an action.
 * Optional text is shown only when present. visibility.tbmRequired picks between a full-width
 * button and a plain label. The caller supplies the click handler, the button color and the button
 * text through isToday, modifier and context.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.Group
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import theme.ColorsDefault
import app.ixdaza.IxdaZa as TbmVisibility

// ── 작업계획서 카드 ──────────────────────────────────────────────────────────

@Composable
fun ColumnScope.WorkPlanCard(
    leader: WorkPlanResponse,
    visibility: TbmVisibility,
    isToday: () -> Unit,
    modifier: Color,
    context: String,
) {
    Column(
        modifier = Modifier.padding(14.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title takes the remaining width with weight 1 and is cut to one ellipsized line,
            // so a long title never pushes the status badge out of the row.
            Text(
                text = leader.title,
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            TbmStatusBadge(normalizeTbmStatus(leader))
        }
        Spacer(Modifier.height(6.dp))
        // A null or blank work type hides the line entirely, so a value of "  " leaves no empty
        // row.
        val workTypeName = leader.workTypeName.takeUnless { it.isNullOrBlank() }
        if (workTypeName != null) {
            Text(
                text = workTypeName,
                color = ColorsDefault.text3,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Blank site names are skipped in the same way.
            val siteName = leader.siteName.takeUnless { it.isNullOrBlank() }
            if (siteName != null) {
                IconLabel(Icons.Filled.Place, siteName)
            }
            // falls back to the assigned worker list when no count is given
            val workerCount = leader.workerCount ?: leader.assignedWorkers?.size
            // Only null hides the label, so a count of zero still shows. With workerCount null and
            // three assigned workers the label shows 3, and with both null nothing is drawn.
            if (workerCount != null) {
                IconLabel(Icons.Filled.Group, "작업자 " + workerCount + "명")
            }
        }

        Spacer(Modifier.height(12.dp))

        if (visibility.tbmRequired) {
            // The button's container color is the modifier parameter, its text is context, and
            // isToday is its click handler.
            Button(
                onClick = isToday,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                colors = ButtonDefaults.buttonColors(containerColor = modifier),
            ) {
                Text(text = context)
            }
        } else {
            // When no TBM is required, tbmLabel is shown, or a fixed fallback text if it is null.
            Text(
                text = visibility.tbmLabel ?: "TBM 미대상",
                color = ColorsDefault.text3,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
