/*
 * Draws one group header row of a lazy list by passing the section's group, its index, its item
 * count and its expanded flag to LabProgressRow, along with a FlagOrChainAction built from the
 * shared expandedByGroup map.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

class LabGroupItemRenderer(
    private val section: LabSection,
    private val index: Int,
    private val expanded: Boolean,
    private val expandedByGroup: SnapshotStateMap<String, Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Rebuilt only when section or expanded changes. A new expandedByGroup alone keeps the old
        // action.
        val onToggle = remember(section, expanded) { FlagOrChainAction(expandedByGroup, section, expanded) }
        // The row gets only the number of the section's items, not the items themselves.
        LabProgressRow(section.group, index, section.items.size, expanded, onToggle)
    }
}
