/*
 * List screen failure state carrying its message, printed as Error(...).
 */
package com.jaldatro.safetyai_android.feature.edu

internal data class ErrorMessage(val message: String) : VideoListState {
    override fun toString(): String = "Error(message=$message)"
}
