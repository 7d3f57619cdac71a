/*
 * Sends one request for a TBM session through viewModel.tbmApi: a TTS-played report when branch is
 * 0, otherwise a signature.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import com.jaldatro.safetyai_android.data.remote.dto.SignRequest
import com.jaldatro.safetyai_android.data.remote.dto.TtsPlayedRequest
import java.time.Instant

/**
 * [TbmScenarioViewModel]의 요청 묶음 — [branch]가 0이면 TTS 재생 보고를,
 * 그 밖이면 서명 요청을 보낸다.
 */
class TtsReportAction(
    private val viewModel: TbmScenarioViewModel,
    private val sessionId: String,
    private val ttsId: String,
    private val text: String,
    private val branch: Int,
) {
    /**
     * Returns the raw API result as Any, without ApiHelper.safeApiCall. For a report, ttsId is
     * sent as kind with a completion time. For a signature, text goes in as consentText.
     */
    suspend fun execute(): Any =
        when (branch) {
            0 ->
                viewModel.tbmApi.reportTtsPlayed(
                    viewModel.newRequestId(),
                    sessionId,
                    TtsPlayedRequest(
                        kind = ttsId,
                        text = text,
                        completedAt = Instant.now().toString(),
                    ),
                )
            else ->
                viewModel.tbmApi.sign(
                    viewModel.newRequestId(),
                    sessionId,
                    SignRequest(ttsId, consentText = text),
                )
        }
}
