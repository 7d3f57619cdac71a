/*
 * Renders one checklist row inside a card column: a header with the label, optional tags and an
 * expand arrow, then optional criteria and failure-action lines, three result chips, and a photo
 * row when the item needs one. The caller owns all state. This code only reads the flags it is
 * given and reports taps through onClick and onToggle.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ThemeTokens

/**
 * state, key and onAction are used only by the photo row, expanded only picks the arrow icon, and
 * summary is passed unchanged to every chip.
 */
@Composable
internal fun ColumnScope.TbmResultCardContent(
    item: ChecklistRow,
    state: TbmFormState,
    key: Any,
    onAction: (Any) -> Unit,
    onClick: () -> Unit,
    enabled: Boolean,
    locked: Boolean,
    expanded: Boolean,
    summary: String,
    onToggle: (Any) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label takes weight 1f, so it fills the leftover width and pushes the tags and arrow
        // to the right edge.
        Text(
            item.label,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Both tags can appear together, critical first, and each is followed by a 4 dp gap.
        if (item.isCritical) {
            SmallTag(text = "중요", color = ThemeTokens.palette.danger)
            Spacer(Modifier.width(4.dp))
        }
        if (item.isPersonal) {
            SmallTag(text = "개인", color = ThemeTokens.palette.primary)
            Spacer(Modifier.width(4.dp))
        }
        // The arrow is disabled when enabled is false or locked is true.
        IconButton(onClick = onClick, enabled = enabled && !locked) {
            Icon(
                if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
            )
        }
    }
    val passCriteria = item.passCriteria
    if (passCriteria != null) {
        Text("기준: $passCriteria", color = ThemeTokens.palette.muted, style = MaterialTheme.typography.bodySmall)
    }
    val failAction = item.failAction
    if (failAction != null) {
        Text("불합격 시: $failAction", color = ThemeTokens.palette.warning, style = MaterialTheme.typography.bodySmall)
    }
    Spacer(Modifier.height(8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each chip calls onToggle with its own code string: PASSED, FAILED or NA.
        FilterChipButton("합격", "PASSED", summary, ThemeTokens.palette.success) { onToggle("PASSED") }
        FilterChipButton("불합격", "FAILED", summary, ThemeTokens.palette.danger) { onToggle("FAILED") }
        FilterChipButton("해당없음", "NA", summary, ThemeTokens.palette.muted) { onToggle("NA") }
    }
    if (item.requiresPhoto) {
        Spacer(Modifier.height(8.dp))
        ChecklistPhotoRow(state, key, onAction)
    }
}
