package com.jaldatro.safetyai_android.feature.lab.draft

/**
 * With all defaults (CLEAN, empty strings), BarState() is the idle bar.
 */
data class BarState(
    val kind: DraftKind = DraftKind.CLEAN,
    val lastEdited: String = "",
    val message: String = "",
)
