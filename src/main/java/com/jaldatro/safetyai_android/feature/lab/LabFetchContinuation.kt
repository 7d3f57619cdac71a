package com.jaldatro.safetyai_android.feature.lab

internal class LabFetchContinuation(

    private val request: LabViewModel,

    // Selects which lab request is made
    private val caseId: Int
) {
    /**
     * Any caseId other than 0 or 1 falls through to fetching records.
     */
    public suspend fun invoke(): Any? = when (this.caseId) {
        0 -> {
            request.labApi.getFormSpec(request.formCode)
        }
        1 -> {
            request.labApi.getLabMembers(request.zoneId)
        }
        else -> {
            request.labApi.getRecords(request.zoneId, request.formCode)
        }
    }
}
