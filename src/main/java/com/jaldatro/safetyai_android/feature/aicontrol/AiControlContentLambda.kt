/*
 * Renders one of several small composable slot bodies from a single label, with caseIndex choosing
 * the layout and any unmatched index falling back to small bold text. The scope argument is
 * untyped and is cast only in cases 1 and 4 (to RowScope) and case 6 (to PaddingValues), so the
 * caller must pass the matching receiver or the cast throws ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.aicontrol

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.leadingButtonIcon
import com.jaldatro.safetyai_android.feature.lab.draft.renderTextRow
import com.jaldatro.safetyai_android.feature.lab.SectionTitle
import com.jaldatro.safetyai_android.feature.lab.ZoneDetailScreen
import notice.instructionIcon
import selector.taskSelectIcon
import app.theme.ThemeTokens

// Slot contents for the AI control screen; caseIndex picks the content and scope is the
// receiver of the enclosing slot (ColumnScope, RowScope, LazyItemScope or PaddingValues).
class AiControlContentLambda(
    val label: String,
    val caseIndex: Int,
) {

    /**
     * The operator form lets an instance be called like a slot lambda, with the slot's receiver
     * passed in as a plain argument.
     */
    @Composable
    operator fun invoke(scope: Any) {
        // Cases 2, 7, 10 and 11 draw the same plain text, so for those indices the choice makes no
        // visible difference.
        when (caseIndex) {
        0 -> {
             Text(label, Modifier.padding(12.dp), color = ThemeTokens.palette.disabled, fontSize = 14.sp)
        }
        1 -> {
             // A weight of 1 with fill lets the label take all the width left after the trailing
             // icon, which pushes the icon to the row end. Weight is only available inside
             // RowScope, hence the cast.
             with(scope as RowScope) { Text(label, Modifier.weight(1f, fill = true), style = MaterialTheme.typography.bodyMedium); Icon(taskSelectIcon(), "작업 선택") }
        }
        2 -> {
             Text(label)
        }
        3 -> {
             SectionTitle(label)
        }
        // renderTextRow is called as a RowScope extension, so this case also needs a RowScope
        // receiver; the label is embedded after a fixed prefix.
        4 -> {
             (scope as RowScope).renderTextRow("※ 위험요인 : $label", color = Color(0xFF555555), fontSize = 11.sp)
        }
        5 -> {
             // The icon and text are emitted without a container, so their arrangement comes from
             // the enclosing slot.
             Icon(leadingButtonIcon(), null, Modifier.size(16.dp)); Text(label, Modifier.padding(start = 6.dp))
        }
        6 -> {
             // Padding by the slot's PaddingValues keeps the zone screen inside the insets the
             // enclosing layout reports.
             Column(Modifier.fillMaxSize().padding(scope as PaddingValues)) { ZoneDetailScreen("", label) }
        }
        7 -> {
             Text(label)
        }
        8 -> {
             // The three siblings also rely on the enclosing slot to lay them out in a line.
             Text(label, fontWeight = FontWeight.Bold); Spacer(Modifier.size(6.dp)); Icon(Icons.AutoMirrored.Filled.ArrowForward, null, Modifier.size(18.dp))
        }
        9 -> {
             // A fixed bold heading in the primary colour sits above the label, with the icon
             // vertically centred beside the pair.
             Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) { Icon(instructionIcon(), null, Modifier.size(20.dp), tint = ThemeTokens.palette.primary); Spacer(Modifier.width(8.dp)); Column { Text("안전관리자 지시사항", color = ThemeTokens.palette.primary, fontSize = 12.sp, fontWeight = FontWeight.Bold); Spacer(Modifier.height(2.dp)); Text(label, color = ThemeTokens.palette.secondaryText, style = MaterialTheme.typography.bodyMedium) } }
        }
        10 -> {
             Text(label)
        }
        11 -> {
             Text(label)
        }
        else -> {
             // Any index outside 0 to 11, negatives included, lands here.
             Text(label, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        }
    }
}
