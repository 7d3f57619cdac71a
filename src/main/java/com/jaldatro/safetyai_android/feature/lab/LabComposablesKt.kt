/*
 * Stateless Compose pieces for a lab screen: centered title and value blocks with an optional icon
 * action, an inspection progress header, a selectable record row, a fixed-width label and value
 * row, and a section heading. Each one draws only from its arguments and theme colors
 * (ThemeTokens.palette or appColors), and reports taps through the callbacks it is given.
 * LabRecordItem derives two flags from its record and uses them to choose the icon, tint, status
 * line and button state. Only the progress lambda in InspectionProgress is remembered across
 * recompositions, and no call order is required.
 */
@file:JvmName("LabComposablesKt")
@file:JvmMultifileClass

package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ThemeTokens
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import theme.appColors

/**
 * Stacks a bold title over a centered value with 28dp padding on every side. The three action
 * variants below repeat this layout line for line, so any style change has to be made in all four.
 */
@Composable
fun TitleValueRow(title: String, value: String) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * With a null action this draws exactly what TitleValueRow draws; otherwise the button's content
 * comes from actionIcon.
 */
@Composable
fun TitleValueRowWithAction(title: String, value: String, action: (() -> Unit)? = null) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // The action button is only shown when an action is given
        if (action != null) {
            Spacer(Modifier.height(8.dp))
            IconButton(onClick = action, content = actionIcon)
        }
    }
}

/**
 * Differs from TitleValueRowWithAction only in drawing its button with secondaryActionIcon.
 */
@Composable
fun TitleValueRowWithActionSecondary(title: String, value: String, action: (() -> Unit)? = null) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        if (action != null) {
            Spacer(Modifier.height(8.dp))
            IconButton(onClick = action, content = secondaryActionIcon)
        }
    }
}

/**
 * Differs from TitleValueRowWithAction only in drawing its button with tertiaryActionIcon.
 */
@Composable
fun TitleValueRowWithActionTertiary(title: String, value: String, action: (() -> Unit)? = null) {
    Column(Modifier.padding(28.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = title,
            color = ThemeTokens.palette.error,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = value,
            color = ThemeTokens.palette.live,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        if (action != null) {
            Spacer(Modifier.height(8.dp))
            IconButton(onClick = action, content = tertiaryActionIcon)
        }
    }
}

/**
 * The header row holds the page text and the count label, and the progress bar sits beneath it.
 * For example, with total 0 and inspected 0, the test inspected >= total holds, so the label and
 * the bar take the complete color while the bar itself stays empty.
 */
@Composable
fun InspectionProgress(page: Int, inspected: Int, total: Int) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the page text all leftover width in the row, which pushes the count
            // label to the right edge.
            Text(
                text = "${page}\ucabd",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Bold
            )
            // The label switches to the complete color once inspected reaches or passes total, the
            // same test the bar color uses below, so both always change together.
            Text(
                text = "$inspected / $total 점검",
                color = if (inspected >= total) ThemeTokens.palette.complete else ThemeTokens.palette.live,
                style = MaterialTheme.typography.labelLarge
            )
        }
        Spacer(Modifier.height(6.dp))
        // Progress is inspected divided by total, guarded so a total of zero shows an empty bar
        // instead of dividing by zero; for example, inspected 3 and total 4 gives 0.75. The lambda
        // is remembered per total and inspected pair, so it is rebuilt only when either changes.
        LinearProgressIndicator(
            progress = remember<() -> Float>(total, inspected) {
                { if (total > 0) inspected.toFloat() / total else 0f }
            },
            modifier = Modifier.fillMaxWidth(),
            color = if (inspected >= total) ThemeTokens.palette.complete else ThemeTokens.palette.accent
        )
    }
}

@Composable
fun LabRecordItem(
    record: LabRecordEntry,
    onSelect: (LabRecordEntry) -> Unit,
) {
    // A null status counts as not done, because the safe call yields null and null is not equal to
    // true.
    val checked = record.status?.done == true
    // When spec is false, the row is drawn greyed out and its button is disabled.
    val available = record.response.spec
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(72.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val icon = if (checked) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank
        // Availability is tested before checked, so an unavailable record gets the disabled tint
        // even if it is done.
        val color = when {
            !available -> appColors.textDisabled
            checked -> appColors.primary
            else -> appColors.iconInactive
        }
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = color
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = record.response.formCode,
                    color = appColors.textSecondary,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.width(6.dp))
                // The name is kept to one ellipsized line so that a long name cannot grow the row
                // past its fixed 72dp height.
                Text(
                    text = record.response.name,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Not ready, done (record date and author), or the pending reason / cycle.
            val statusText = when {
                !available -> "준비 중"
                // The record date and author are joined with a dot, and a null part is dropped.
                // For example, date "d" with author "a" gives "d · a", and date "d" alone gives
                // "d". If both are null, the joined text is blank and the fixed fallback label is
                // used instead.
                checked -> record.status?.let { s -> listOfNotNull(s.recordDate, s.by).joinToString(" · ") }.orEmpty().ifBlank { "이행" }
                else -> record.status?.reason ?: record.response.cycle ?: ""
            }
            // Leaving out blank status text keeps the name line alone in the column instead of
            // adding an empty second line.
            if (statusText.isNotBlank()) {
                Text(
                    text = statusText,
                    color = if (!available) appColors.textDisabled else appColors.textSecondary,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // The whole record is passed back to the caller. The button label is one of two fixed
        // strings chosen by checked.
        TextButton(onClick = { onSelect(record) }, enabled = available) {
            Text(if (checked) "수정" else "등록")
        }
    }
}

/**
 * The label gets a fixed 72dp width so that values in stacked rows start at the same x position. A
 * longer label wraps inside that width instead of shifting its value.
 */
@Composable
fun LabeledValue(
    label: String,
    value: String,
) {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 3.dp)
    ) {
        Text(
            text = label,
            modifier = Modifier.width(72.dp),
            color = appColors.textSecondary,
            style = MaterialTheme.typography.labelLarge
        )
        Text(
            text = value,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * The top padding (18dp) is larger than the bottom padding (6dp), so the heading sits closer to
 * the content below it than to the content above.
 */
@Composable
fun SectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 6.dp),
        color = appColors.textSecondary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge
    )
}
