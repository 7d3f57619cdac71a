package com.jaldatro.safetyai_android.feature.workplan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.feature.chat.WorkChatRepository
import com.jaldatro.safetyai_android.feature.lab.LabLambda
import state.Loading

class WorkPlanViewModel(
	val workPlanApi: WorkPlanApi,
	val chatRepository: WorkChatRepository,
) : ViewModel() {

    // 계획서 리스트 상태 (초기값: 로딩)
    val _itemsState: kf.o0_2 = kf.c0_2.b(Loading)
    val items: kf.x_2 = kf.x_2(_itemsState)

    // 현재 선택된 조회 범위 (초기값: 전체)
    val _scopeState: kf.o0_2 = kf.c0_2.b(WorkPlanScope.ALL)
    val scope: kf.x_2 = kf.x_2(_scopeState)

    // 초기값: 빈 컬렉션
    val _pickedState: kf.o0_2 = kf.c0_2.b(ie.x_2.b)
    val picked: kf.x_2 = kf.x_2(_pickedState)

    init {
        reload()
        // Both init and every reload start the kind-19 job, so it runs again on each reload.
        gf.d0_2.x(viewModelScope, null, LabLambda(this, null, 19), 3)
    }

    /**
     * Defaults to the scope currently held, so a plain reload keeps the selected range.
     */
    fun reload(scope: WorkPlanScope = _scopeState.value as WorkPlanScope) {
        gf.d0_2.x(viewModelScope, null, LabLambda(this, scope, null, 20), 3)
        gf.d0_2.x(viewModelScope, null, LabLambda(this, null, 19), 3)
    }
}
