package com.jaldatro.safetyai_android.feature.lab.project

/** The item could not be opened; carries the reason message. */
data class BlockedState(val message: String) : ProjectItemMarker {
    /**
     * Prints Blocked(message=...) rather than the data class default BlockedState(...).
     */
    override fun toString(): String = "Blocked(message=$message)"
}
