package com.jaldatro.safetyai_android.feature.lab.project

/** The project could not be loaded; carries the error message. */
data class ErrorState(val message: String) : ProjectMarker {
    /**
     * Prints Error(message=...) rather than ErrorState(...), for example Error(message=timeout).
     */
    override fun toString(): String = "Error(message=$message)"
}
