/*
 * Player screen failure state carrying its message, printed as Error(...).
 */
package com.jaldatro.safetyai_android.feature.edu

internal data class ErrorState(val message: String) : VideoPlayerState {
    override fun toString(): String = "Error(message=$message)"
}
