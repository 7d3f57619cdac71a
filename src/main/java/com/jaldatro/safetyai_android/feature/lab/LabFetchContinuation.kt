/*
 * Runs one lab API request chosen by caseId, and reads the form code or zone id from the view
 * model each time it is invoked.
 */
package com.jaldatro.safetyai_android.feature.lab

internal class LabFetchContinuation(

    private val viewModel: LabViewModel,

    // Selects which lab request is made
    private val caseId: Int
) {
    public suspend fun invoke(): Any? = when (this.caseId) {
        0 -> {
            viewModel.labApi.getFormSpec(viewModel.formCode)
        }
        1 -> {
            viewModel.labApi.getLabMembers(viewModel.zoneId)
        }
        else -> {
            // Any caseId other than 0 or 1 fetches records.
            viewModel.labApi.getRecords(viewModel.zoneId, viewModel.formCode)
        }
    }
}
