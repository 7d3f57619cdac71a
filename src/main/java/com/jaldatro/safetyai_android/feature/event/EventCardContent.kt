/*
 * Draws one event as a card row: a colored side bar, a block of text lines, and a star or an SLA
 * figure at the end. The class is built from the event, a packed color value and a highlight flag.
 * Drawing happens when the instance is invoked as a composable inside a column scope. One derived
 * color drives the bar, the StatusChip and the SLA text.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import theme.AppColors

class EventCardContent(
    val containerColor: Long,
    val highlighted: Boolean,
    val event: EventResponse
) {
    @Composable
    operator fun invoke(ColumnScope: ColumnScope) {
        with(ColumnScope) {
            val e = event
            val who = e.displayName
            // containerColor holds the packed value of a Compose Color
            val color = Color(containerColor.toULong())
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .width(4.dp)
                        .height(48.dp)
                        .background(color, RoundedCornerShape(2.dp))
                )
                Spacer(Modifier.width(12.dp))
                // This weight(1f) comes from the Row: the text column takes all width left after
                // the bar and spacers, which pins the star or SLA text to the right edge.
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            who,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Spacer(Modifier.width(8.dp))
                        StatusChip(e.severity, color)
                        if (e.hasVideo) {
                            Spacer(Modifier.width(6.dp))
                            VideoPlaceholder()
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    // Confidence is scaled and truncated, not rounded: 0.876 gives 87.6, then 87,
                    // then "87%". A null confidence shows the category alone, without the
                    // separator.
                    val confLabel = e.confidence?.let { "${(it * 100).toInt()}%" }
                    Text(
                        if (confLabel != null) "${e.eventCategory} · $confLabel" else e.eventCategory,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // Null parts are dropped before joining, so deviceName "A", workerName "K" and
                    // the rest null give "A · 작업자 K".
                    val loc = listOfNotNull(
                        e.deviceName,
                        e.work,
                        e.workerName?.let { "작업자 $it" },
                        e.locationLabel
                    ).joinToString(" · ")
                    // When all four parts are null the joined string is empty, so this line and
                    // its 2 dp spacer are both skipped.
                    if (loc.isNotBlank()) {
                        Spacer(Modifier.height(2.dp))
                        Text(
                            loc,
                            style = MaterialTheme.typography.labelSmall,
                            color = AppColors.mutedText,
                            fontWeight = FontWeight.Medium
                        )
                    }
                    // take(19) keeps at most 19 characters and every T becomes a space, so
                    // yyyy-MM-ddTHH:mm:ss.SSS shows as yyyy-MM-dd HH:mm:ss.
                    Text(
                        e.detectedAt.take(19).replace("T", " "),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // Highlighted cards show the star and never the SLA text, because the SLA branch
                // below also requires !highlighted.
                if (highlighted) {
                    Icon(Icons.Filled.Star, null, Modifier.size(20.dp), tint = AppColors.accent)
                }
                val sla = e.slaMinutes
                if (sla != null && !highlighted) {
                    Spacer(Modifier.width(8.dp))
                    // toInt drops any fraction, so an SLA of 12.9 appears as 12 followed by the
                    // fixed suffix, in the event color.
                    Text(
                        "${sla.toInt()}분",
                        color = color,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
