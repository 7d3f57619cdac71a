/*
 * Adds one lazy-list row per event, each with a warning icon tinted by severity, the event type, a
 * one-line subtitle built from the camera name and detection time, and a divider below. Severity
 * is matched after uppercasing, so letter case does not matter, and any unlisted value falls back
 * to the info color. The row itself is not clickable; only the trailing arrow button calls
 * onSelect, with that row's event.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import theme.AppColors

/**
 * As a LazyListScope extension this must be called inside a lazy list's content block; no key is
 * given, so rows are identified by their position in events.
 */
internal fun LazyListScope.eventItems(
    events: List<EventResponse>,
    onSelect: (EventResponse) -> Unit,
) {
    items(events) { event ->
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(64.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val icon = Icons.Filled.Warning
            // Severity decides the icon tint
            val severityColor = when (event.severity.uppercase()) {
                "CRITICAL", "HIGH" -> AppColors.Danger
                "MEDIUM", "WARNING" -> AppColors.Warning
                else -> AppColors.Info
            }
            // The icon has no content description, so it is decorative and its color alone carries
            // the severity.
            Icon(icon, null, Modifier.size(20.dp), tint = severityColor)
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column all width left after the icon and button, and with
            // maxLines = 1 and Ellipsis, long text is cut off rather than pushing the arrow off
            // the row.
            Column(Modifier.weight(1f)) {
                Text(
                    event.eventType,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // listOfNotNull drops a null camera name, so no stray separator appears; take(16)
                // keeps the date plus hours and minutes of an ISO-style timestamp, with 'T' turned
                // into a space, and a shorter string is kept whole.
                Text(
                    listOfNotNull(event.cameraName, event.detectedAt.take(16).replace('T', ' '))
                        .joinToString(" · "),
                    color = AppColors.SubText,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            IconButton(onClick = { onSelect(event) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
        // The divider is emitted after every row, including the last.
        HorizontalDivider(color = AppColors.Divider)
    }
}
