package com.jaldatro.safetyai_android.feature.tbm

import android.util.Log
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Background requests of the TBM screen: 0 completes the session, 1 loads the
 *  saved results, 2 loads the flow image of the KEPCO form, any other kind
 *  loads the session checklist. */
class TbmViewModelJob(private val viewModel: TbmViewModel, private val tbmId: String, val kind: Int): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
when(kind){

    0 -> {


                val _uiState = viewModel.uiState
                // Mark the session as completing and busy while the server works.
                _uiState.update { it.copy(phase = TbmPhase.COMPLETING, busy = true) }
                when (val result =
                    ApiHelper.safeApiCall{viewModel.completeTbmCall(tbmId)() }) {
                is ApiSuccess -> _uiState.update {
                it.copy(phase = TbmPhase.COMPLETED, complete = result.data, busy = false)
            }

                is ErrorResponse -> {
                    _uiState.update { it.copy(busy = false) }
                    // Busy is cleared before applyError runs. The phase goes back to ACTIVE only
                    // if it is still COMPLETING afterwards, so a phase set inside applyError is
                    // kept.
                    viewModel.applyErrorState(result.code, "완료 처리 실패: ${result.message}")
                    // Return to the active phase if still completing.
                    if (_uiState.value.phase == TbmPhase.COMPLETING) {
                        _uiState.update { it.copy(phase = TbmPhase.ACTIVE) }
                    }
                }
                is ApiEmpty -> {
                    // Unlike the error branch, the phase is reset to ACTIVE unconditionally here.
                    _uiState.update { it.copy(phase = TbmPhase.ACTIVE, busy = false) }
                    viewModel.showNetworkError()
                }
            }

        }
    1 -> {
        val _uiState = viewModel.uiState
        when (val result = ApiHelper.safeApiCall { viewModel.tbmResultsCall(tbmId)() }) {
            is ApiSuccess -> _uiState.update { s ->
                val att = result.data.attendance ?: emptyList()
                // Null lists from the server are treated as empty, so that section adds nothing.
                val ppeList = result.data.ppeCheck ?: emptyList()
                val checklist = result.data.checklist ?: emptyList()
                s.copy(
                    // 서명 로드: keyed by userId; entries without a userId or
                    // not yet signed are skipped. Local state wins.
                    signatures = att.mapNotNull { a ->
                        val uid = a.userId ?: return@mapNotNull null
                        uid to when {
                            a.absent == true -> SignWorkerState(absent = true)
                            !a.signedAt.isNullOrBlank() ->
                                SignWorkerState(signatureUrl = a.signatureImageUrl)
                            else -> return@mapNotNull null   // not yet signed
                        }
                    }.toMap() + s.signatures,
                    // PPE: keyed by userId, counting the photos present.
                    ppe = ppeList.mapNotNull { p ->
                        val uid = p.userId ?: return@mapNotNull null
                        // Photos are taken in the fixed order front, left, right, back, ptz, with
                        // nulls dropped. For example, if only left and back are present,
                        // photoCount is 2 and firstPhotoUrl is left.
                        val photos = listOfNotNull(
                            p.photos?.front, p.photos?.left, p.photos?.right,
                            p.photos?.back, p.photos?.ptz
                        )
                        uid to PpeWorkerState(
                            photoCount = photos.size,
                            decision = p.managerDecision,
                                photoModel = photos.firstOrNull()

                        )
                    }.toMap() + s.ppe,
                    // 점검 항목: an item counts as done when it has at least
                    // one photo.
                    checklistPhotos = checklist
                        .filter { !it.media.isNullOrEmpty() }     // done iff ≥1 photo
                        .associate { it.id to TbmFormState.DONE } + s.checklistPhotos,
                    // URL of the first photo of each checklist item.
                    checklistPhotoModels = checklist
                        .mapNotNull { c -> c.media?.getOrNull(0)?.url?.let { c.id to it } }
                        .toMap() + s.checklistPhotoModels,
                )
            }
            // 로드 실패: the state is left unchanged.
            is ErrorResponse, is ApiEmpty -> Unit
        }
    }
    // This branch writes only mutableFlowImageUrl and leaves uiState untouched.
    2 -> {
        // Flow image URL of the KEPCO form, or null when missing, blank or
        // when the request failed.
        val flowImageUrl = when(val result = ApiHelper.safeApiCall{viewModel.kepcoFormCall( tbmId )()}){
            is ApiSuccess -> result.data?.flowImageUrl?.takeIf { it.isNotBlank() }
            else -> null
        }
        // A failure writes null here rather than keeping a previous URL.
        viewModel.mutableFlowImageUrl.value = flowImageUrl
        Log.i(
            "TbmViewModel",
            "flow image from kepco-form: ${flowImageUrl ?: "(none)"}"
        )

    }
    else -> {
        val _uiState = viewModel.uiState
        // 이전 점검 결과: verdict per checklist item id, only for items whose
        // status is set and not PENDING.
        when (val result = ApiHelper.safeApiCall{viewModel.sessionChecklistCall(tbmId)()}) {
            is ApiSuccess -> _uiState.update { s ->
                val list = result.data
                // Server verdicts are added after s.checklist, so for the same id the server value
                // replaces the local one. The results load works the other way round. The
                // passStatus!! cannot throw, because the filter drops null values.
                s.copy(
                    sessionChecklist = list,
                    checklist = s.checklist + list
                        .filter { !it.passStatus.isNullOrBlank() && it.passStatus != "PENDING" }
                        .associate { it.id to it.passStatus!! },
                )
            }
            // 로드 실패: the state is left unchanged.
            is ErrorResponse, is ApiEmpty -> Unit
        }

    }

}
    }
}
