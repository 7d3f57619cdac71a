package com.jaldatro.safetyai_android.feature.tbm.scenario

import okhttp3.MultipartBody

/** 단계에 묶어 증빙 이미지를 보낸다. */
internal class EvidenceUploader(
    private val repository: TbmScenarioViewModel,
    private val part: MultipartBody.Part,
    private val stepNo: Int,
    private val taskId: String?,
    private val kind: String?,
    private val requestId: String,
) {
    /**
     * Optional fields become null parts when taskId or kind is null. stepNo goes as decimal text,
     * so 3 becomes "3".
     */
    suspend operator fun invoke() = repository.tbmApi.uploadStepEvidence(
        requestId,
        file = part,
        stepNo = repository.textBody(stepNo.toString()),
        kind = repository.textBody(kind ?: "IMAGE"),
        source = repository.textBody("MOBILE"),
        workPlanId = repository.textBody(repository.sessionId ?: taskId.orEmpty()),
        sessionId = repository.textBody(repository.state.value.sessionId.orEmpty()),
        gps = repository.textBody(""),
        capturedAt = repository.textBody(java.time.Instant.now().toString()),
        durationSec = repository.textBody("0"),
    )
}
