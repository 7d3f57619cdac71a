package com.jaldatro.safetyai_android.feature.lab.draft

/**
 * State of a draft's save bar. The order is relied on by SaveStatusBar (ordinals 0..6): saved,
 * edited and waiting for the 1.5 s save, saving, queued offline, conflict, locked, blocked.
 */
enum class DraftKind { CLEAN, DIRTY, SAVING, QUEUED, CONFLICT, LOCKED, BLOCKED }

// The bar and its status go by several names in the screens and the submit flow: one class each.
typealias DraftBarState = BarState
typealias SaveBarState = BarState
typealias DraftBarStatus = DraftKind
typealias SaveStatus = DraftKind
typealias DraftLockStatus = DraftKind

/** Loading of the draft record: idle once loaded (or before any load), loading, or failed. */
sealed interface DraftLoadingState {
    object Idle : DraftLoadingState
    object Loading : DraftLoadingState
    data class Error(val message: String) : DraftLoadingState
}

/** What a draft screen shows: a spinner, the offline notice, an error ([Error]) or the form. */
sealed interface SeldaRioUiState {
    object Loading : SeldaRioUiState
    object Unavailable : SeldaRioUiState
    object Loaded : SeldaRioUiState
}
