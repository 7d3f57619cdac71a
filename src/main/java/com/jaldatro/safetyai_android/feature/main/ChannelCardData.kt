package com.jaldatro.safetyai_android.feature.main

import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse

// 채널 카드 한 장에 표시할 3가지 리소스를 하나로 묶는 데이터 클래스입니다.
data class ChannelCardData(
    // 선택된 PTT 그룹입니다.
    val pttGroup: PttGroupResponse,
    // 그룹과 연결된 작업계획입니다. 없을 수도 있습니다.
    val workPlan: WorkPlanResponse?,
    // 현재 날씨입니다. 없을 수도 있습니다.
    val weather: CurrentWeather?
)
