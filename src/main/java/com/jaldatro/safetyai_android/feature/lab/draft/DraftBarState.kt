package com.jaldatro.safetyai_android.feature.lab.draft

/**
 * With all defaults (CLEAN, empty strings), BarState() is the idle bar.
 */
data class BarState(
    val kind: DraftKind = DraftKind.CLEAN,
    val lastEdited: String = "",
    val message: String = "",
) {
    /** The status under the name the screens use. */
    val status: DraftKind get() = kind

    /** "who · app|web · rev.N" of the last save, shown when there is no message. */
    val lastSavedAt: String get() = lastEdited
}
