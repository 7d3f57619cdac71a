/*
 * Invoking it suspends on labApi.saveRecord, sending the request under the view model's zoneId and
 * the spec's formCode.
 */
package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabRecordSaveRequest

class SaveLabRecordRequest(
    private val viewModel: LabViewModel,
    private val spec: LabFormSpec,
    private val request: LabRecordSaveRequest,
) {
    suspend operator fun invoke() = viewModel.labApi.saveRecord(viewModel.zoneId, spec.formCode, request)
}
