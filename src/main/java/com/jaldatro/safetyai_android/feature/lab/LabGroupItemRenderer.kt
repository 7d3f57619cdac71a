package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap

class LabGroupItemRenderer(
    private val group: LabSection,
    private val index: Int,
    private val expanded: Boolean,
    private val callback: SnapshotStateMap<String, Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Rebuilt only when group or expanded changes. A new callback alone keeps the old action.
        val onToggle = remember(group, expanded) { FlagOrChainAction(callback, group, expanded) }
        LabProgressRow(group.group, index, group.items.size, expanded, onToggle)
    }
}
