/*
 * Renders the body of a card inside a Column, choosing one of three layouts by an integer kind and
 * casting the untyped payload to the type that layout reads. The object is itself the composable
 * content lambda, so it can be passed wherever a ColumnScope content block is expected, and
 * Compose calls invoke with that scope. Kinds 0 and 1 share the same shape: a title colored by the
 * WorkStatus ordinal, an optional status description and a StatusBadge. The remaining kind draws a
 * fixed status chip, a form label, the zone name, a submitter and time line, and a trailing arrow.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.feature.instruction.WorkItem
import com.jaldatro.safetyai_android.feature.lab.project.MetaLine
import com.jaldatro.safetyai_android.feature.lab.project.StatusChip
import status.StatusBadge
import status.WorkStatus
import status.statusDescription
import theme.ColorPalette

/**
 * Card content shared by the chat item card (kind 0), the work instruction card (kind 1)
 * and the pending lab record card (any other kind).
 */
class CardContentLambda(
    val payload: Any?,
    val kind: Int
) : @Composable ColumnScope.() -> Unit {

    /**
     * Kotlin passes the ColumnScope receiver as this parameter. The Row emitted below lands in the
     * enclosing Column because composables emit into the current composition.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        // kind picks both the layout and the cast applied to payload. A payload of any other type
        // than the branch expects makes the cast throw during composition, and so does null, since
        // every cast is to a non-null type.
        when (kind) {
            0 -> {
                val item = payload as ChatListItem
                Row(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column whatever width the badge leaves, so a long
                    // title wraps instead of pushing the badge out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        // Statuses with ordinal 5 or 6 are shown in the secondary text color.
                        val statusOrdinal = WorkStatus.fromCode(item.status).ordinal
                        Text(
                            text = item.title,
                            color = if (statusOrdinal != 5 && statusOrdinal != 6) ColorPalette.textPrimary else ColorPalette.textSecondary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // When statusDescription yields null, this second line is omitted and the
                        // column holds only the title.
                        val description = statusDescription(item.status, item.statusNote)
                        if (description != null) {
                            Text(
                                text = description,
                                color = ColorPalette.textSecondary,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }
                    // The end padding keeps a gap between the status badge and the count bubble
                    // that may follow it.
                    StatusBadge(item.status, Modifier.padding(end = 8.dp))
                    // Only a positive count shows the bubble. For example, 3 renders "3", while 0
                    // or a negative value shows nothing.
                    if (item.badgeCount > 0) {
                        Surface(
                            shape = CircleShape,
                            color = ColorPalette.accent
                        ) {
                            Text(text = item.badgeCount.toString())
                        }
                    }
                }
            }
            1 -> {
                val item = payload as WorkItem
                Row(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // The flag is read once so that the label's text, color and weight below
                        // all switch on the same value.
                        val unconfirmed = item.isUnconfirmed
                        // Statuses with ordinal 5 or 6 are shown in the secondary text color.
                        val statusOrdinal = WorkStatus.fromCode(item.status).ordinal
                        Text(
                            text = item.title,
                            color = if (statusOrdinal != 5 && statusOrdinal != 6) ColorPalette.textPrimary else ColorPalette.textSecondary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Only admin instructions get this extra line. When unconfirmed, it is
                        // drawn in the accent color and bold; otherwise it uses the secondary
                        // color and normal weight.
                        if (item.isAdminInstruction) {
                            Text(
                                text = if (unconfirmed) "📢 관리자 지시 · 미확인" else "📢 관리자 지시 · 확인함",
                                color = if (unconfirmed) ColorPalette.accent else ColorPalette.textSecondary,
                                fontWeight = if (unconfirmed) FontWeight.Bold else FontWeight.Normal,
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                        val description = statusDescription(item.status, item.statusNote)
                        if (description != null) {
                            Text(
                                text = description,
                                color = ColorPalette.textSecondary,
                                style = MaterialTheme.typography.labelMedium
                            )
                        }
                    }
                    // Unlike kind 0, this layout has no end padding and no count bubble.
                    StatusBadge(item.status)
                }
            }
            else -> {
                // This branch handles every kind other than 0 and 1.
                val record = payload as LabRecordResponse
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The chip text and colors are fixed, so every record rendered here
                            // shows the same chip whatever its fields hold.
                            StatusChip("결재 대기", ColorPalette.live, ColorPalette.liveBackground)
                            // Only the exact formCode "CHECKLIST" selects the first label. Any
                            // other code, including null, gets the second one.
                            Text(
                                text = if (record.formCode == "CHECKLIST") "작업안전 체크리스트" else "TBM 회의록",
                                color = ColorPalette.textTertiary,
                                fontSize = 12.sp
                            )
                        }
                        // A null, empty or whitespace-only zone name falls back to the fixed
                        // placeholder text.
                        Text(
                            text = record.zoneName?.takeIf { !it.isBlank() } ?: "실험실 미지정",
                            color = ColorPalette.textPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // A null submitter name yields null, which drops this part from the meta
                        // line.
                        val submittedBy = record.submittedByName?.let { "상신 $it" }
                        // take(16) keeps at most 16 characters, so a value shaped
                        // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm. Shorter strings are kept
                        // whole, and every T in them is replaced.
                        val submittedAt = record.submittedAt?.take(16)?.replace('T', ' ')
                        // listOfNotNull removes the missing parts, so MetaLine receives two, one
                        // or zero entries, and maxLines = 1 keeps the output to a single line.
                        MetaLine(listOfNotNull(submittedBy, submittedAt), maxLines = 1)
                    }
                    // The arrow is decorative; a null contentDescription means accessibility
                    // services skip it.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        modifier = Modifier.padding(start = 8.dp).size(20.dp),
                        tint = ColorPalette.textTertiary
                    )
                }
            }
        }
    }
}
