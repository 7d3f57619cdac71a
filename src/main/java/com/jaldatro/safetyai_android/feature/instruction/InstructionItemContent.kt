/*
 * Renders one row of a lazy list, choosing the row layout from an integer type and the element at
 * the given index. The class is itself a composable function with a LazyItemScope receiver, so an
 * instance can be passed where item content is expected. The list and type are fixed at
 * construction and are only read afterwards. Each branch casts the element and hands it to a
 * shared composable, except the lab member branch, which builds its row inline.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.core.mqtt.SosPayload
import com.jaldatro.safetyai_android.data.remote.dto.LabMemberResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanWorker
import com.jaldatro.safetyai_android.data.remote.dto.WpChecklistResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpHazardResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpProcedureResponse
import com.jaldatro.safetyai_android.feature.main.UnreadBadge
import com.jaldatro.safetyai_android.feature.sos.SosScreens
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables

/**
 * Lazy list item content; [type] selects which item layout is rendered for the entry of [items].
 */
class InstructionItemContent(
    private val items: List<*>,
    private val type: Int
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * Called with the item's scope and its position; the scope is unused, and the index goes
     * straight into List.get, so it must be within the list's bounds.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Each branch uses an unchecked "as" cast, so an element whose class differs from what the
        // type expects throws ClassCastException during composition.
        when (type) {
            0 -> {
                val item = items[index] as InstructionLog
                InstructionCard(item)
            }

            1 -> {
                val item = items[index] as MessageItem
                InstructionPreview(item)
            }

            2 -> {
                val m = items[index] as LabMemberResponse
                // Read once here so the icon, the role text and the divider below share one set of
                // color values.
                val colors = od.c_2.a
                // The role label compares memberRole case-insensitively: MEMBER rows get a
                // different color and font weight from every other role, and an unrecognised role
                // code is shown as-is when roleLabel is null.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(58.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = bg.l_2.v(),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colors.G
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    // Weight 1f lets the name take all width left after the icon and role label,
                    // cut to one ellipsized line; a null name shows a fixed placeholder.
                    Text(
                        text = m.userName ?: "이름 없음",
                        modifier = Modifier.weight(1f),
                        fontWeight = w2.t_2.p,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // Falls back to a label derived from the member role code
                    Text(
                        text = m.roleLabel ?: when (m.memberRole.uppercase()) {
                            "HEAD" -> "연구실책임자"
                            "SAFETY" -> "안전관리담당자"
                            "MEMBER" -> "구성원"
                            else -> m.memberRole
                        },
                        color = if (m.memberRole.uppercase() == "MEMBER") colors.I else colors.a,
                        fontSize = 13.sp,
                        fontWeight = if (m.memberRole.uppercase() == "MEMBER") w2.t_2.o else w2.t_2.q,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                HorizontalDivider(color = colors.F)
            }

            3 -> {
                val w = items[index] as WorkPlanWorker
                UnreadBadge(w)
            }

            4 -> {
                val item = items[index] as SosPayload
                SosScreens.SosPayloadItem(item)
            }

            5 -> {
                val item = items[index] as WpChecklistResponse
                WorkPlanComposables.ChecklistItem(item)
                // Inset by 16dp on both sides, unlike the full-width divider in the member branch;
                // the procedure and hazard branches repeat this pattern.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }

            6 -> {
                val item = items[index] as WpProcedureResponse
                WorkPlanComposables.ProcedureItem(item)
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }

            else -> {
                // Any type other than 0 to 6 lands here, so the list must then hold
                // WpHazardResponse elements.
                val item = items[index] as WpHazardResponse
                WorkPlanComposables.HazardItem(item)
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }
    }
}
