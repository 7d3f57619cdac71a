/*
 * Starts nine requests at once in the caller's coroutine scope, then awaits each and pulls counts
 * or lists out of the result. Each result is safe-cast through ApiSuccess to the expected payload
 * type, and any other outcome turns into an empty list, zero or null, so one failed call does not
 * block the rest. The work plans are then filtered and counted by status. Every derived value is
 * written into self._state in one copy, so observers see one combined update.
 */
package com.jaldatro.safetyai_android.feature.home

import android.util.Log
import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.network.ApiSuccess
import app.ui.common.WorkPlanStatus
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyNoticeFeedResponse
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanListResponse
import net.zenbevio.ApiHelper

// 홈 화면 데이터를 병렬로 불러온 뒤 state 를 한 번에 갱신한다.
suspend fun CoroutineScope.loadHomeData(self: HomeViewModel) {
    val uiState = self._state
    // All nine async calls are started before the first await, so the requests overlap and the
    // total wait is about the slowest one rather than the sum.
    val work = async { self.loadCase(3) }
    val weather = async { self.loadCase(6) }
    val event = async { self.loadCase(1) }
    val chat = async { self.chatRepository.loadUnreadSummary() }
    val news = async { self.loadCase(2) }
    val lab = async { ApiHelper.safeApiCall { self.labApi.getLabOverview() } }
    val edu = async { self.loadCase(0) }
    val workStops = async { self.loadCase(4) }
    val approval = async { self.loadCase(5) }

    // 1) 작업계획 응답
    val workPlan: List<WorkPlanResponse> =
        ((work.await() as? ApiSuccess<*>)?.data as? PaginatedResponse<WorkPlanResponse>)?.items ?: emptyList()

    // 2) 날씨 응답
    val weatherObj: CurrentWeather? = (weather.await() as? ApiSuccess<*>)?.data as? CurrentWeather

    // 3) 이벤트 응답
    val eventCount = ((event.await() as? ApiSuccess<*>)?.data as? PaginatedResponse<EventResponse>)?.total ?: 0

    // 4) 채팅 응답
    val chatUnreadCount = chat.await().values.sum()

    // 5) 안전 소식 응답
    val newsUnreadCount = ((news.await() as? ApiSuccess<*>)?.data as? SafetyNoticeFeedResponse)?.items?.size ?: 0

    // 6) 연구실 응답
    val labOverviews: List<LabOverviewResponse> =
        (lab.await() as? ApiSuccess)?.data ?: emptyList()

    // 7) 교육 응답
    val safetyVideos: List<SafetyVideoResponse> =
        ((edu.await() as? ApiSuccess<*>)?.data as? List<SafetyVideoResponse>) ?: emptyList()

    // 8) 작업 중지 응답
    val welneVanCount = ((workStops.await() as? ApiSuccess<*>)?.data as? WelneVanListResponse)?.items?.size ?: 0

    // 9) 전자결재 응답
    val approvalItemCount = ((approval.await() as? ApiSuccess<*>)?.data as? PaginatedResponse<*>)?.items?.size ?: 0

    // 표시할 작업계획 (활성 + 제출됨)
    val visiblePlans = workPlan.filter {
        // A plan counts as visible when its status is active or exactly SUBMITTED, so
        // todayWorkCount can be larger than activePlans.size.
        val status = WorkPlanStatus.from(it.status)
        status.isActive() || status == WorkPlanStatus.SUBMITTED
    }

    // 활성 작업계획만 추출
    val activePlans = workPlan.filter { WorkPlanStatus.from(it.status).isActive() }

    // This snapshot is taken only after every await, so copy() keeps every field not listed below
    // as it was at this point.
    val state = uiState.value

    // TBM 이 완료되지 않은 활성 작업계획 수
    val tbmPendingCount = activePlans.count { plan ->
        val tbmStatus = plan.tbmStatusEn ?: plan.tbmStatus
        // tbmStatusEn is used first, falling back to tbmStatus. A plan counts as pending unless
        // that value is "COMPLETED" in any letter case or the Korean word for done. For example,
        // null or "IN_PROGRESS" count, but "completed" does not.
        !(tbmStatus != null && (tbmStatus.equals("COMPLETED", ignoreCase = true) || tbmStatus == "완료"))
    }
    // This adds up pending forms across all labs. For example, labs with 1 and 3 pending forms
    // give 4.
    val labPendingCount = labOverviews.sumOf { it.formsPending }
    val eduPendingCount = safetyVideos.count { !it.myCompleted }
    // Both sources feed one badge count. For example, 2 stop items and 3 approval items give 5.
    val approvalCount = welneVanCount + approvalItemCount

    // state 갱신
    uiState.value = state.copy(
        weather = weatherObj,
        todayWorkCount = visiblePlans.size,
        tbmPendingCount = tbmPendingCount,
        eventCount = eventCount,
        chatUnreadCount = chatUnreadCount,
        approvalPendingCount = approvalCount,
        newsUnreadCount = newsUnreadCount,
        labPendingCount = labPendingCount,
        eduPendingCount = eduPendingCount,
        activePlans = activePlans
    )

    Log.d(
        "HomeViewModel",
        "home loaded: work=${visiblePlans.size} tbm=${uiState.value.tbmPendingCount} event=$eventCount chat=$chatUnreadCount approval=$approvalCount"
    )
}
