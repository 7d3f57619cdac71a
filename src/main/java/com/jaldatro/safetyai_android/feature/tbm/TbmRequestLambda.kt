package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.TbmCompleteRequest

/**
 * Returns a deferred suspend call. currentUserId() is read when the lambda runs, not when it is
 * built.
 */
internal fun TbmViewModel.completeTbmCall(sessionId: String) = suspend {
    tbmApi.completeTbm(currentUserId(), sessionId, TbmCompleteRequest())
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
