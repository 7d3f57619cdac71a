package com.jaldatro.safetyai_android.feature.lab.draft

/**
 * Inside this package, Error resolves to this class rather than kotlin.Error.
 */
data class Error(val message: String) : SeldaRioUiState
