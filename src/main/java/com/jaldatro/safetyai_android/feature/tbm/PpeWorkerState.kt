package com.jaldatro.safetyai_android.feature.tbm

/**
 * Per-worker PPE state; every field has a default, so an empty instance means nothing has been
 * uploaded yet.
 */
data class PpeWorkerState(
    val uploaded: Boolean = false,
    val photoCount: Int = 0,
    val decision: String? = null,
    val uploading: Boolean = false,
    val photoModel: Any? = null,
    val error: String? = null,
) {
    /** Photos are on the server, uploaded now or found in the saved results. */
    val isDone: Boolean get() = uploaded || photoCount > 0
}
