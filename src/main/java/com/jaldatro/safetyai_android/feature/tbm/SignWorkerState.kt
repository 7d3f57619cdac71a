package com.jaldatro.safetyai_android.feature.tbm

/**
 * By default a worker is neither signed nor absent, with no signature URL.
 */
data class SignWorkerState(
    val signed: Boolean = false,
    val absent: Boolean = false,
    val signatureUrl: String? = null,
) {
    /** Signed now, or a saved signature image came with the results. */
    val isSigned: Boolean get() = signed || signatureUrl != null
}
