/*
 * Runs one TBM network step chosen by stage and folds the outcome into the view model's uiState.
 * Stage 0 records a PPE decision, stages 1 and 2 submit a worker signature, and any other value
 * starts a new TBM. Each branch maps the three result kinds the same way. Success updates state.
 * An ErrorResponse goes to the conflict handler first and becomes an error message only if not
 * handled there. ApiEmpty is treated as a network failure.
 */
package com.jaldatro.safetyai_android.feature.tbm

import net.zenbevio.ApiHelper
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmStartRequest
import com.jaldatro.safetyai_android.data.remote.dto.PpeDecisionRequest
import com.jaldatro.safetyai_android.data.remote.dto.SignRequest
import kotlinx.coroutines.flow.update

internal class TbmStartCoroutine(
    private val stage: Int,
    private val viewModel: TbmViewModel,
    private val userId: String,
    private val sessionId: String,
) {
    suspend fun invoke() {
        when (stage) {
            0 -> {
                val request = PpeDecisionRequest(userId, null)
                val result = viewModel.runWithSessionId {
                    viewModel.tbmApi.decidePpeByUser(viewModel.newUuid(), it, sessionId, request)
                }
                // On success the entry for sessionId is read, or created with defaults, and only
                // its decision is replaced with userId, so its other fields are kept. For example,
                // a session with no entry yet gets a fresh PpeWorkerState whose decision is
                // userId.
                when (result) {
                    is ApiSuccess -> viewModel.uiState.update { it.copy(ppe = it.ppe + (sessionId to (it.ppe[sessionId] ?: PpeWorkerState()).copy(decision = userId))) }
                    is ErrorResponse -> if (!viewModel.isHandledConflict(result)) viewModel.applyErrorState(result.code, "PPE 판정 실패: " + result.message)
                    is ApiEmpty -> viewModel.showNetworkError()
                }
            }
            1 -> {
                // busy is raised before the call and cleared in every result branch, on success
                // inside the same copy, so a reply never leaves the UI busy. Stage 0 does not
                // touch busy.
                viewModel.uiState.update { it.copy(busy = true) }
                // Stage 1 sends no signature image; stage 2 sends sessionId as the signature data.
                val request = SignRequest(userId = userId, source = "lcd_touch")
                val result = viewModel.runWithSessionId {
                    viewModel.tbmApi.sign(viewModel.newUuid(), it, request)
                }
                when (result) {
                    is ApiSuccess -> viewModel.uiState.update { it.copy(signatures = it.signatures + (userId to SignWorkerState(signed = true)), busy = false) }
                    is ErrorResponse -> {
                        viewModel.uiState.update { it.copy(busy = false) }
                        // When isHandledConflict returns true, no error state is applied.
                        // Otherwise the code and message are mapped to signature-specific text.
                        if (!viewModel.isHandledConflict(result)) viewModel.applyErrorState(result.code, viewModel.mapSignatureError(result.code, result.message))
                    }
                    is ApiEmpty -> {
                        viewModel.uiState.update { it.copy(busy = false) }
                        viewModel.showNetworkError()
                    }
                }
            }
            2 -> {
                viewModel.uiState.update { it.copy(busy = true) }
                val request = SignRequest(userId = userId, signatureBase64 = sessionId, consentText = "본인은 TBM 내용을 숙지하였습니다", source = "lcd_touch")
                val result = viewModel.runWithSessionId {
                    viewModel.tbmApi.sign(viewModel.newUuid(), it, request)
                }
                when (result) {
                    is ApiSuccess -> viewModel.uiState.update { it.copy(signatures = it.signatures + (userId to SignWorkerState(signed = true)), busy = false) }
                    is ErrorResponse -> {
                        viewModel.uiState.update { it.copy(busy = false) }
                        if (!viewModel.isHandledConflict(result)) viewModel.applyErrorState(result.code, viewModel.mapSignatureError(result.code, result.message))
                    }
                    is ApiEmpty -> {
                        viewModel.uiState.update { it.copy(busy = false) }
                        viewModel.showNetworkError()
                    }
                }
            }
            else -> {
                // Starting replaces the whole UI state with a fresh idle one, dropping any PPE
                // decisions and signatures from an earlier run.
                viewModel.uiState.update { TbmUiState(phase = TbmPhase.IDLE) }
                val sourceId = viewModel.newUuid()
                val request = CctvTbmStartRequest(
                    workPlanId = userId,
                    deviceId = sessionId,
                    clientStartedAt = sourceId,
                )
                when (val result = ApiHelper.safeApiCall {
                    viewModel
                        .tbmApi
                        .startTbm(viewModel.newUuid(), request)
                }) {
                    is ApiSuccess -> {
                        // The ACTIVE phase, the cleared message and the start payload are
                        // committed before startSession and then refreshSession are called.
                        viewModel.uiState.update { it.copy(phase = TbmPhase.ACTIVE, message = null, start = result.data) }
                        viewModel.startSession()
                        viewModel.refreshSession()
                    }
                    is ErrorResponse -> {
                        // This branch checks conflicts with handleConflictError rather than
                        // isHandledConflict. When it returns true, no error phase is set here.
                        if (!viewModel.handleConflictError(result)) {
                            viewModel.uiState.update {
                                it.copy(
                                    phase = TbmPhase.ERROR,
                                    message = when (result.code) {
                                        // Codes 400 and 404 get fixed messages. Any other code
                                        // uses the server message, or a fallback with the code
                                        // when that message is blank; for example, 500 with a
                                        // blank message gives "TBM 시작 실패 (500)".
                                        400 -> "TBM을 시작할 수 없습니다 (작업계획서가 승인/진행 상태인지 확인하세요)"
                                        404 -> "작업/세션 정보를 찾을 수 없습니다"
                                        else -> result.message.ifBlank { "TBM 시작 실패 (${result.code})" }
                                    },
                                )
                            }
                        }
                    }
                    is ApiEmpty -> viewModel.uiState.update { it.copy(phase = TbmPhase.ERROR, message = "네트워크 오류로 TBM을 시작하지 못했습니다") }
                }
            }
        }
    }
}
