package com.jaldatro.safetyai_android.feature.lab.project

/** The item was opened as the record with [recordId]. */
data class OpenedState(val recordId: String) : ProjectItemMarker {
    /**
     * Prints Opened(recordId=...), for example Opened(recordId=42).
     */
    override fun toString(): String = "Opened(recordId=$recordId)"
}
