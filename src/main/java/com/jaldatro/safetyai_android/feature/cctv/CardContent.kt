/*
 * Renders the bodies of two kinds of list cards inside a caller's Column: one for a work plan and
 * one for a lab overview, both drawn from response objects. Each composable takes a color from the
 * caller that tints its status marker and its trailing label. Nullable or empty fields drop their
 * text and separators instead of showing blanks. Neither keeps state; what appears on screen
 * depends only on the arguments and the theme colors.
 */
package com.jaldatro.safetyai_android.feature.cctv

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Science
import theme.appColors
import java.util.Locale

/**
 * Lays out a colored dot, a text column and a rounded pill holding subtitle, all in one padded
 * row.
 */
@Composable
fun ColumnScope.WorkPlanCardContent(
    color: Color,
    response: WorkPlanResponse,
    subtitle: String,
) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(10.dp).clip(CircleShape).background(color))
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all width left after the dot and pill, so the pill
        // stays pinned to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                response.title,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The " · " separator belongs to siteName, not workType, so it appears only when a
                // site name exists.
                response.siteName?.let {
                    Text(it, color = Color.Gray, fontSize = 13.sp)
                    Text(" · ", color = Color.Gray, fontSize = 13.sp)
                }
                response.workType?.let { Text(it, color = Color.Gray, fontSize = 13.sp) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Time part of the ISO date-time, e.g. "09:30~18:00"
                val period = buildString {
                    // substringAfter("T") returns the whole string when no "T" is present, and
                    // take(5) keeps "HH:mm", so "…T09:30:00" becomes "09:30".
                    response.plannedStartAt?.let { append(it.substringAfter("T").take(5)) }
                    // If only the end time exists, period starts with "~", for example "~18:00".
                    response.plannedEndAt?.let { append("~${it.substringAfter("T").take(5)}") }
                }
                // Both times null leaves period empty, which hides the time and its separator.
                if (period.isNotBlank()) {
                    Text(period, color = Color.Gray, fontSize = 12.sp)
                    Text(" · ", color = Color.Gray, fontSize = 12.sp)
                }
                // An explicit count wins, then the size of the assigned list, then 0; for example
                // a null count with three assigned workers shows 3.
                val workerCount = response.workerCount ?: response.assignedWorkers?.size ?: 0
                Text("작업자 ${workerCount}명", color = Color.Gray, fontSize = 12.sp)
            }
            response.supervisorName?.let { Text("감독: $it", color = Color.Gray, fontSize = 12.sp) }
        }
        // The pill background is the caller's color at 15% alpha, with the text in the full color.
        Surface(shape = RoundedCornerShape(16.dp), color = color.copy(alpha = 0.15f)) {
            Text(
                subtitle,
                Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Builds three lines: a header with icon, name, room and role badge; a stats line with the
 * caller's label; and an optional work types line.
 */
@Composable
fun ColumnScope.LabCardContent(
    lab: LabOverviewResponse,
    label: String,
    color: Color,
) {
    val colors = appColors
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Science, contentDescription = null, modifier = Modifier.size(18.dp), tint = colors.accent)
            Spacer(Modifier.width(8.dp))
            // The weight and single-line ellipsis let a long name shrink so the room number and
            // badge stay visible.
            Text(
                lab.name,
                Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
            // A blank room number is treated the same as null and shows nothing.
            lab.roomNo?.takeIf { it.isNotBlank() }?.let {
                Text(
                    it,
                    color = colors.textSecondary,
                    fontSize = 13.sp,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            // Locale.ROOT keeps the uppercase step independent of the device language, so the
            // match does not change with locale; any role other than these two gets no badge.
            val roleLabel = when (lab.myRole?.uppercase(Locale.ROOT)) {
                "HEAD" -> "책임자"
                "SAFETY" -> "안전담당"
                else -> null
            }
            if (roleLabel != null) {
                Spacer(Modifier.width(6.dp))
                Text(
                    roleLabel,
                    Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(colors.accentContainer)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = colors.accent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Shows the counts as they are, with forms shown as done over total, for example
            // "3/5".
            Text(
                "구성원 ${lab.members} · 비치문서 ${lab.documents} · 기록 ${lab.formsDone}/${lab.formsTotal}",
                Modifier.weight(1f),
                color = colors.textSecondary,
                fontSize = 13.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(label, color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        // The spacer and the line are both skipped when there are no work types, so the card stays
        // shorter.
        if (lab.workTypes.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            Text(
                lab.workTypes.joinToString(" · "),
                color = colors.textSecondary.copy(alpha = 0.8f),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
