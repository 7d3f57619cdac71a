package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.SignRequest

/** Sends [request] as a signature for the TBM [tbmId]. */
internal class TbmSignCoroutine(
    private val stage: Int,
    private val viewModel: TbmViewModel,
    private val tbmId: String,
    private val request: SignRequest,
) {
    /**
     * Returns the sign result as Any without inspecting it or updating any state.
     */
    suspend fun invoke(): Any = viewModel.tbmApi.sign(
        viewModel.newUuid(),
        tbmId,
        request,
    )
}
