/*
 * Renders one channel member as a tappable row: a summary line always, and a detail line only
 * while the row is open. The open flag is Compose state seeded from the caller-owned
 * expandedStates map, falling back to expanded. Each tap flips the flag and writes it back to the
 * map, so the map must outlive the row for a member's choice to survive the row being recreated.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse
import theme.AppColors

/**
 * One member of a channel list (PttLazyListBuilder): name and [label]; a tap opens or closes the
 * details ([subtitle], role, e-mail). The open state starts from [expanded] and is kept per
 * member id in [expandedStates].
 */
@Composable
fun PttMemberRow(
    member: PttMemberResponse,
    label: String,
    subtitle: String,
    expanded: Boolean,
    expandedStates: LinkedHashMap<String, Boolean>,
) {
    // Keying remember on member.id makes the flag re-read from the map when the slot shows a
    // different member. Otherwise the new member would inherit the old member's open state. A map
    // entry also wins over expanded once the member has been toggled.
    var open by remember(member.id) { mutableStateOf(expandedStates[member.id] ?: expanded) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                open = !open
                // Compose does not observe this map write; it only matters the next time a row for
                // this id is created.
                expandedStates[member.id] = open
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // Null parts and a blank label are dropped before joining, so no dangling separator
        // appears; for example, name "Kim" with a blank label gives just "Kim".
        Text(text = listOfNotNull(member.name, label.ifBlank { null }).joinToString(" · "), color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
        if (open) {
            // Null role or e-mail and a blank subtitle are left out; if all three are missing, an
            // empty detail line is still drawn.
            Text(
                text = listOfNotNull(subtitle.ifBlank { null }, member.role, member.email).joinToString(" · "),
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
