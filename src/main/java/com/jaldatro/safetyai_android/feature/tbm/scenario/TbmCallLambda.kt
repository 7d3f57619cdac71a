package com.jaldatro.safetyai_android.feature.tbm.scenario

import com.jaldatro.safetyai_android.data.remote.dto.TbmCompleteRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmProgressRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmUnlockRequest

/** 시나리오 조회 호출. */
internal suspend fun TbmScenarioViewModel.fetchScenario(workPlanId: String) =
    tbmApi.getScenario(workPlanId)

/** TBM 완료 호출. */
internal suspend fun TbmScenarioViewModel.requestComplete(id: String) =
    tbmApi.completeTbm(newRequestId(), id, TbmCompleteRequest())

/** 세션 진행 상황 보고 호출. */
internal suspend fun TbmScenarioViewModel.requestProgress(sessionId: String) =
    tbmApi.progressSession(TbmProgressRequest(sessionId))

/** 세션 잠금 해제 호출. */
internal suspend fun TbmScenarioViewModel.requestUnlock(sessionId: String) =
    tbmApi.unlockSession(TbmUnlockRequest(sessionId))
