/*
 * Sends one evidence file for a single step through the view model's TBM API. Each plain field is
 * wrapped as a text body by the view model before the upload call.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import okhttp3.MultipartBody

/** 단계에 묶어 증빙 이미지를 보낸다. */
internal class EvidenceUploader(
    private val viewModel: TbmScenarioViewModel,
    private val part: MultipartBody.Part,
    private val stepNo: Int,
    private val taskId: String?,
    private val kind: String?,
    private val requestId: String,
) {
    /**
     * workPlanId uses the view model's sessionId and falls back to taskId. sessionId is read from
     * the current state. kind defaults to IMAGE. capturedAt is the ISO-8601 instant at the moment
     * invoke runs.
     */
    suspend operator fun invoke() = viewModel.tbmApi.uploadStepEvidence(
        requestId,
        file = part,
        stepNo = viewModel.textBody(stepNo.toString()),
        kind = viewModel.textBody(kind ?: "IMAGE"),
        source = viewModel.textBody("MOBILE"),
        workPlanId = viewModel.textBody(viewModel.sessionId ?: taskId.orEmpty()),
        sessionId = viewModel.textBody(viewModel.state.value.sessionId.orEmpty()),
        gps = viewModel.textBody(""),
        capturedAt = viewModel.textBody(java.time.Instant.now().toString()),
        durationSec = viewModel.textBody("0"),
    )
}
