package com.jaldatro.safetyai_android.feature.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** 작업계획 ID를 받아 현장 위험 사유로 수동 작업 중지를 요청합니다. */
internal class WorkPlanStopHandler(
    private val viewModel: MainViewModel
) : (String) -> Unit {
    override fun invoke(workPlanId: String) {
        // invoke returns at once; the request runs in viewModelScope and is cancelled when the
        // ViewModel is cleared.
        viewModel.viewModelScope.launch {
            // Every stop from this handler sends the same reason and type.
            viewModel.stopBackgroundWorkPlan(workPlanId, "현장 위험 — 작업 중지 요청", "MANUAL")
        }
    }
}

/** 작업계획 ID를 받아 작업계획을 시작합니다. */
internal class WorkPlanStartHandler(
    private val viewModel: MainViewModel
) : (String) -> Unit {
    override fun invoke(workPlanId: String) {
        viewModel.viewModelScope.launch {
            viewModel.startBackgroundWorkPlan(workPlanId)
        }
    }
}
