package com.jaldatro.safetyai_android.feature.lab.draft

// Each action sets the checkpoint's status, or clears it when it already has that status.
internal fun togglePassedAction(
    viewModel: SeldaRioViewModel,
    checkpointKey: String,
    status: String,
): () -> Unit = {
    val next = if (status == "PASSED") null else "PASSED"
    viewModel.setFormGroup(mapOf("status" to next), "form.checkpoints", checkpointKey)
}

/**
 * Same toggle with "NA": pressing it twice leaves the status null, while pressing it on PASSED
 * replaces that status.
 */
internal fun toggleNotApplicableAction(
    viewModel: SeldaRioViewModel,
    checkpointKey: String,
    status: String,
): () -> Unit = {
    val next = if (status == "NA") null else "NA"
    viewModel.setFormGroup(mapOf("status" to next), "form.checkpoints", checkpointKey)
}
