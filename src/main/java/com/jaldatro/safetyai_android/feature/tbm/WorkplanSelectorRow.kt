/*
 * Draws one work-plan filter chip per lazy-list index and marks it selected when it equals the
 * current selection. Taps are reported through onSelect.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse as WorkPlanItem
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import app.theme.ThemeTokens

class WorkplanSelectorRow(
    private val items: List<WorkPlanItem>,
    private val selected: WorkPlanItem?,
    private val onSelect: (WorkPlanItem) -> Unit,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the list lookup throws.
        val item = items[index]
        // Selection is decided by equals, and a null selection leaves every chip unselected.
        val isSelected = selected == item

        FilterChip(
            selected = isSelected,
            onClick = { onSelect(item) },
            label = { Text(item.title, fontSize = 13.sp) },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = ThemeTokens.palette.primary.copy(alpha = 0.15f),
                selectedLabelColor = ThemeTokens.palette.primary,
            ),
        )
    }
}
