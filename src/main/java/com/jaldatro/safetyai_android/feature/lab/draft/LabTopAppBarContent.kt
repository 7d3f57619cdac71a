package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Top app bar action, shown only while the synopsis is expanded.
@Composable
internal fun RowScope.LabTopAppBarActions(
    shell: LabSessionShell,
    synopsisExpanded: MutableState<Boolean>,
) {
    if (synopsisExpanded.value) {
        // Keyed on shell and state so the click handler is kept across recompositions and rebuilt
        // only when either changes.
        val onClick = remember(shell, synopsisExpanded) { DraftMenuAction(shell, synopsisExpanded, 1) }
        IconButton(onClick = onClick, content = SeldaRioSingletons.actionIcon)
    }
}

// Alternate top app bar action, shown only while the synopsis is expanded.
@Composable
internal fun RowScope.LabTopAppBarAlternateActions(
    shell: LabSessionShell,
    synopsisExpanded: MutableState<Boolean>,
) {
    if (synopsisExpanded.value) {
        // Same keying as the primary action; only the action code passed differs.
        val onClick = remember(shell, synopsisExpanded) { DraftMenuAction(shell, synopsisExpanded, 3) }
        IconButton(onClick = onClick, content = SeldaRioSingletons.alternateActionIcon)
    }
}
