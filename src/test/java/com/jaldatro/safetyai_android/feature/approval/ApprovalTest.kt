/*
 * Tests approvals, work status and daily instructions against a server that standIn("reset")
 * reseeds before each test. Most tests sign in as a manager or a worker and get a view model from
 * the activity's Hilt factory. Any arguments go into DEFAULT_ARGS_KEY for the view model's
 * SavedStateHandle. The test then calls one action and polls the view model's state or its
 * one-shot message flow. The ordering test builds ApprovalViewModel directly with reflective proxy
 * APIs, so only its sorting is exercised.
 */
package com.jaldatro.safetyai_android.feature.approval

import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanListResponse
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanRequestResponse
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.signIn
import com.jaldatro.safetyai_android.host.standIn
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import uistate.SuccessState
import workstatusstate.WorkStatusLoading
import events.EventStreamsWithTypes
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.OffsetDateTime

/** Approvals, work status and instructions: signed in through the login screen, view models from the activity's Hilt factory. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class ApprovalTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    @Before
    fun seededStandIn() {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity)
        // Resetting the seeded data keeps approvals made by earlier tests from changing the
        // pending counts that are asserted below.
        standIn("reset")
    }

    /**
     * The view model is created in the activity's own store with the default key, so a second call
     * for the same class returns the existing instance. Arguments only take effect on the first
     * creation.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>, vararg args: Pair<String, String>): T {
        val activity = rule.activity
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
        extras[DEFAULT_ARGS_KEY] = Bundle().apply { args.forEach { putString(it.first, it.second) } }
        return ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)[type]
    }

    /**
     * Unlike rule.waitUntil, this loop fails through check with "timed out". Each round idles the
     * main looper for 20 ms so coroutines posted to it run.
     */
    private fun waitFor(seconds: Long = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Returns null while the state is not SuccessState. The nullable cast also accepts null data.
     */
    private fun ApprovalViewModel.data() = (uiState.value as? SuccessState)?.data as ApprovalUiData?

    private fun ApprovalViewModel.toasts() = mutableListOf<String>().also { list -> viewModelScope.launch { actions.collect { list += it } } }

    @Test
    fun aManagerApprovesTheSubmittedPlanAndTheStopRequest() {
        rule.signIn("manager@safety.example", "manager1234")
        val vm = viewModel(ApprovalViewModel::class.java)
        val toasts = vm.toasts()
        // The seeded data has one pending start approval and one pending stop request.
        waitFor { vm.data()?.startCount == 1 && vm.data()?.stopCount == 1 }
        vm.approvePlan("wp-3", "확인했습니다")
        waitFor { "작업을 승인했습니다" in toasts && vm.data()!!.startCount == 0 }
        vm.approveStop("ws-1")
        waitFor { "작업을 중지했습니다" in toasts && vm.data()!!.stopCount == 0 }
    }

    @Test
    fun aRejectionNeedsAReason() {
        rule.signIn("manager@safety.example", "manager1234")
        val vm = viewModel(ApprovalViewModel::class.java)
        val toasts = vm.toasts()
        waitFor { vm.data()?.startCount == 1 }
        // A blank reason must be refused by the view model.
        vm.rejectPlan("wp-3", " ")
        waitFor { toasts.isNotEmpty() }
        // The toast list holds only the prompt, so no success toast followed the blank reason.
        assertEquals(listOf("반려 사유를 입력하세요"), toasts)
        vm.rejectPlan("wp-3", "위험성 평가 보완")
        waitFor { "작업을 반려했습니다" in toasts && vm.data()!!.startCount == 0 }
    }

    @Test
    fun stopRequestsComeBeforeResumesThenOverdueThenLongestWaiting() {
        // Worked order: stop requests come before the resume. Among stops, the overdue ones lead:
        // "overdue" has waited 40 min against a 30 min SLA, and "overdue-short-sla" 10 min against
        // 5. The remaining stops follow by waiting time: "older" at 20 min, then "new" at 5.
        // "resume-oldest" is last even though it has waited 90 min.
        val now = OffsetDateTime.now()
        fun request(id: String, kind: String, minutesAgo: Long, sla: Int) = WelneVanRequestResponse(id = id, workPlanId = "wp-1", reason = "r",
            stopType = "MANUAL", status = "PENDING", requestKind = kind, slaMinutes = sla, workPlanTitle = "t", createdAt = now.minusMinutes(minutesAgo).toString())
        val pending = WelneVanListResponse(listOf(request("resume-oldest", "RESUME", 90, 30), request("new", "STOP", 5, 30),
            request("overdue", "STOP", 40, 30), request("older", "STOP", 20, 30), request("overdue-short-sla", "STOP", 10, 5)))
        // The WorkPlanApi proxy answers an empty page to every call, and the WelneVanApi proxy
        // answers the pending list. The TokenManager uses its own prefs file.
        val vm = ApprovalViewModel(fake<WorkPlanApi>(PaginatedResponse<Any>()), fake<WelneVanApi>(pending), rule.activity.pttManager,
            TokenManager(rule.activity.getSharedPreferences("approval-order", 0)))
        waitFor { vm.data() != null }
        assertEquals(listOf("overdue", "overdue-short-sla", "older", "new", "resume-oldest"), vm.data()!!.items.map { (it as ApprovalItem).key })
    }

    /** An API whose every call answers [answer]. */
    private inline fun <reified T> fake(answer: Any): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer } as T

    @Test
    fun resumingWithoutAnApprovedStopGetsTheServersRefusal() {
        rule.signIn("worker1@safety.example", "worker1234")
        val vm = viewModel(WorkStatusViewModel::class.java)
        val messages = mutableListOf<String>()
        vm.viewModelScope.launch { vm.messages.collect { messages += it } }
        // Load is called for wp-1, and requestResume waits until the state has left
        // WorkStatusLoading.
        vm.load("wp-1")
        waitFor { vm.uiState.value !is WorkStatusLoading }
        vm.requestResume("재개합니다")
        waitFor { messages.isNotEmpty() }
        // The refusal text is the server's, passed on through the messages flow.
        assertEquals("중지 승인 이력이 없어 재개 요청을 할 수 없습니다", messages[0])
    }

    @Test
    fun aWorkStatusRowOpensItsScreen() {
        rule.signIn("manager@safety.example", "manager1234")
        // Setting the subject to this work_status path leads to the work-status row, whose button
        // then opens the plan's screen.
        EventStreamsWithTypes.subject.value = "work_status/wp-1"
        rule.waitUntilAtLeastOneExists(hasText("보기 · 수정"), 10_000)
        rule.onNodeWithText("보기 · 수정").performClick()
        rule.waitUntilAtLeastOneExists(hasText("위험성평가표"), 10_000)
    }

    @Test
    fun aManagerSavesTheDaysInstruction() {
        rule.signIn("manager@safety.example", "manager1234")
        // work_plan_id reaches the view model through DEFAULT_ARGS_KEY and selects wp-1.
        val vm = viewModel(InstructionViewModel::class.java, "work_plan_id" to "wp-1")
        // Saving waits until wp-1 is selected and loading has ended, so it is not overwritten by
        // the first load.
        waitFor { vm.uiState.value.selected?.id == "wp-1" && !vm.uiState.value.loading }
        vm.saveToday("오늘은 A동 3층 안전고리 필수")
        // The notice and today's body must both show the saved instruction.
        waitFor { vm.uiState.value.notice == "오늘의 지시를 저장했습니다" && vm.uiState.value.today?.body == "오늘은 A동 3층 안전고리 필수" }
    }

    @Test
    fun aWorkerAcknowledgesTheDaysInstruction() {
        rule.signIn("worker1@safety.example", "worker1234")
        val vm = viewModel(InstructionViewModel::class.java, "work_plan_id" to "wp-1")
        // Acknowledging waits until the worker has today's instruction and loading has ended.
        waitFor { vm.uiState.value.today != null && !vm.uiState.value.loading }
        vm.acknowledge()
        // Acknowledging must set myAckedAt on today's instruction as well as show the notice.
        waitFor { vm.uiState.value.notice == "확인했습니다" && vm.uiState.value.today?.myAckedAt != null }
    }
}
