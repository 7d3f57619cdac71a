package com.jaldatro.safetyai_android.feature.workplan

import ordering.OrderedItem

/** Adds [index] to the selected index set, or removes it when already present. */
internal fun toggleIndex(index: Int): (WorkPlanCreateUiState) -> WorkPlanCreateUiState = { state ->
    val set = state.selectedIndexes.toMutableSet()
    if (!set.add(index)) {
        // add returns false when the index is already present, so removing it makes this a toggle.
        set.remove(index)
    }
    state.copy(selectedIndexes = set)
}

/**
 * The comparison is strict, so an item whose order equals limit is excluded.
 */
internal fun orderBelow(limit: Int): (OrderedItem) -> Boolean = { it.order < limit }
