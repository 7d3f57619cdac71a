package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.TbmCompleteRequest

/**
 * Returns a deferred suspend call. The op id is drawn when the lambda runs, not when it is
 * built.
 */
internal fun TbmViewModel.completeTbmCall(sessionId: String) = suspend {
    tbmApi.completeTbm(newUuid(), sessionId, TbmCompleteRequest())
}

internal fun TbmViewModel.tbmResultsCall(sessionId: String) = suspend {
    tbmApi.getTbmResults(sessionId)
}

internal fun TbmViewModel.kepcoFormCall(id: String) = suspend {
    workPlanApi.getKepcoForm(id)
}

internal fun TbmViewModel.sessionChecklistCall(sessionId: String) = suspend {
    tbmApi.getSessionChecklist(sessionId, true)
}
