/*
 * Runs TBM sessions, scenario TBMs, plan requirement changes and AI events through the running
 * app, mostly by calling view models taken from the activity's store and waiting on their state.
 * Phone setup happens before each test, and each test signs in itself with a worker or a manager
 * account. Server-side changes are triggered with standIn, and some of them are sent again every 3
 * s while the MQTT subscription or socket may still be settling. Notifications are found through
 * the shade and tapped, and the intent behind each one tells them apart. The last two tests check
 * status normalization and live-event merging directly.
 */
package com.jaldatro.safetyai_android.feature.tbm

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.ixdaza.IxdaZaStore
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.event.EventViewModel
import com.jaldatro.safetyai_android.feature.event.EventViewModel2
import com.jaldatro.safetyai_android.feature.tbm.scenario.ClaimState
import com.jaldatro.safetyai_android.feature.tbm.scenario.LoadState
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.host.CameraApp
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.Services
import com.jaldatro.safetyai_android.host.Speech
import com.jaldatro.safetyai_android.host.signIn
import com.jaldatro.safetyai_android.host.standIn
import events.EventStreamsWithTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import uistate.LabUiState

/** Through the app: a TBM session, a scenario TBM, and the AI events (list, live, acknowledge, notification). */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class TbmEventTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    @Before
    fun phone() {
        // Phone setup runs before any sign-in inside the tests, since login needs it in place.
        Phone.online(rule.activity)
        Phone.devices(rule.activity)
        Phone.useServer(rule.activity)
    }

    /** The route a notification tap leaves outlives the activity (the first commit cleared it before navigating). */
    @After
    fun noPendingRoute() {
        EventStreamsWithTypes.subject.value = null
    }

    /**
     * performScrollToNode throws when no matching row exists, which the tests use through
     * runCatching as a "present or not" check.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollToNodeAction() and
        SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText(text))

    private fun openTile(label: String) {
        scrollTo(label)
        rule.onNodeWithText(label).performClick()
    }

    /**
     * Passes an empty arguments Bundle, so view models that read screen arguments get none.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>): T =
        ViewModelProvider.create(rule.activity.viewModelStore, rule.activity.defaultViewModelProviderFactory,
            MutableCreationExtras(rule.activity.defaultViewModelCreationExtras).apply { set(androidx.lifecycle.DEFAULT_ARGS_KEY, Bundle()) })[type]

    /**
     * Same polling as in the SOS tests: drain the main looper, then check, giving up after 15 s.
     */
    private fun waitFor(what: String, done: () -> Boolean) =
        rule.waitUntil(what, 15_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /** The MQTT service started and connected, as sign-in starts it on a phone. */
    private fun mqtt() {
        Services.run(rule.activity.application)
        // The wait reads the service through !!, so the service must have been started by the line
        // before.
        waitFor("MQTT connected") { Services[MqttForegroundService::class.java]!!.mqttClient?.isConnected == true }
    }

    /** The shade's latest work-plan notification of the alert [type]. */
    private fun alertOf(type: String) = rule.activity.getSystemService(NotificationManager::class.java)!!.activeNotifications
        .lastOrNull { shadowOf(it.notification.contentIntent).savedIntent.getStringExtra("alert_type") == type }

    @Test
    fun aTbmSessionStartsTakesAChecklistVerdictAPpeDecisionARiskPredictionASignatureAndCompletes() {
        rule.signIn("worker1@safety.example", "worker1234")
        mqtt()
        openTile("TBM")
        rule.waitUntilAtLeastOneExists(hasText("TODAY"), 10_000)
        // On timeout, the wait rethrows with the last scroll failure and the whole semantics tree
        // printed, to show what the list held.
        try { waitFor("plan list") { runCatching { scrollTo("A동 3층 전기 배선 작업") }.isSuccess } } catch (e: Throwable) {
            throw AssertionError("DBG " + runCatching { scrollTo("A동 3층 전기 배선 작업") }.exceptionOrNull() + "\n" + rule.onAllNodes(androidx.compose.ui.test.isRoot()).printToString())
        }
        val tbm = viewModel(TbmViewModel::class.java)
        tbm.openWorkPlan("wp-1", null)
        waitFor("session and checklist") { tbm.uiState.value.sessionChecklist.isNotEmpty() }
        // Uses the first checklist item of the session; the verdict must then appear under that id
        // in the checklist map.
        val item = tbm.uiState.value.sessionChecklist.first().id
        tbm.setChecklistResult(item, "PASS", null)
        waitFor("verdict") { tbm.uiState.value.checklist[item] == "PASS" }
        // read aloud by the phone's Korean voice (BriefingStep's button); the reading is reported once it ends
        val speaker = TbmSpeaker(rule.activity)
        Speech.poll()
        assertTrue(speaker.isReady())
        // Speech ends by calling the loader's invoke, which marks the work_info step done; the
        // wait moves the looper clock 100 ms per poll.
        speaker.speak("배선 작업 안내", TbmSectionLoader(0, tbm, "배선 작업 안내")::invoke)
        rule.waitUntil("read aloud", 15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); tbm.uiState.value.steps["work_info"]?.done == true }
        // the PPE photo from the phone's camera app, asked for as PpeWorkerCard does
        val photo = createPpePhotoFile(rule.activity, "u-w1")
        // Registers the TakePicture launch outside compose under the key "ppe", and the result
        // uploads only when the camera reports the file saved.
        rule.activity.activityResultRegistry.register("ppe", ActivityResultContracts.TakePicture()) { saved ->
            if (saved) tbm.uploadPpePhoto(TbmWorker(userId = "u-w1"), photo)
        }.launch(fileProviderUri(rule.activity, photo))
        CameraApp.poll(rule.activity)
        waitFor("ppe photo") { tbm.uiState.value.ppe["u-w1"]?.uploaded == true }
        TbmWorkerInputHandler(tbm, TbmWorker(userId = "u-w1", name = "이작업"))(photo) // 위험 예측
        waitFor("risk predicted") { tbm.uiState.value.statusText == "이작업 사전교육 완료" }
        // The message is cleared here, so the null message checked after complete reflects the
        // completion alone.
        tbm.clearMessage() // the prediction's text was shown in the snackbar
        tbm.decidePpe("u-w1", "FAIL")
        waitFor("ppe decision") { tbm.uiState.value.ppe["u-w1"]?.decision == "FAIL" }
        tbm.submitSignature("u-w1", "이작업")
        waitFor("signature") { tbm.uiState.value.signatures["u-w1"]?.signed == true }
        tbm.complete()
        waitFor("completed") { tbm.uiState.value.complete != null }
        assertEquals(null, tbm.uiState.value.message)
        // The FAIL decision for u-w1 is what posts TBM_STEP_FAIL, and tapping it must open the
        // plan detail.
        waitFor("the 부적합's notification") { alertOf("TBM_STEP_FAIL") != null }   // TBM_STEP_FAIL: it opens the plan
        Phone.tap(rule.activity, alertOf("TBM_STEP_FAIL")!!)
        rule.waitUntilAtLeastOneExists(hasText("작성자"), 10_000)
    }

    @Test
    fun thePlanListShowsThePlansOfTheChosenDateChip() {
        rule.signIn("worker1@safety.example", "worker1234")
        openTile("TBM")
        waitFor("today's plans") { runCatching { scrollTo("A동 3층 전기 배선 작업") }.isSuccess }
        // The failed scroll shows the plan is not in today's chip; choosing ALL must then bring it
        // in.
        assertTrue(runCatching { scrollTo("옥상 방수 작업") }.isFailure)   // wp-4 runs the day after tomorrow
        rule.onNodeWithText("ALL").performClick()
        waitFor("all plans") { runCatching { scrollTo("옥상 방수 작업") }.isSuccess }
    }

    @Test
    fun aScenarioLoadsItsOwnerReportsAStepSignsConsentAndAPlanWithoutTbmIsNotRequired() {
        // Resets server-side state so today's scenario session starts from the seed.
        standIn("reset") // today's scenario session starts from the seed
        rule.signIn("worker1@safety.example", "worker1234")
        val scenario = viewModel(TbmScenarioViewModel::class.java)
        scenario.load("wp-2")
        waitFor("owner") { scenario.uiState.value.load == LoadState.READY && scenario.uiState.value.claim == ClaimState.OWNER }
        // the briefing advances by itself once its narration was read out
        repeat(10) { if (scenario.uiState.value.index == 0) scenario.onSegmentSpoken() }
        waitFor("step recorded") { scenario.uiState.value.progressNote == "기록했습니다" }
        assertEquals(1, scenario.uiState.value.index)
        waitFor("session opened") { scenario.uiState.value.sessionId != null } // its answer may come after the step's: consent needs it
        scenario.goToStep(2)
        scenario.advanceStep() // 마치기 on the last step ends the round as 서명 does: consent is signed before the session is completed (a completed one refuses it)
        waitFor("consent signed") { scenario.uiState.value.signed }
        // Loading again fetches the session's claim, which must now read COMPLETED.
        scenario.load("wp-2")
        waitFor("then completed") { scenario.uiState.value.claim == ClaimState.COMPLETED }

        // wp-7 is a plan without TBM, so loading it must end in NOT_REQUIRED.
        scenario.load("wp-7")
        waitFor("not required") { scenario.uiState.value.load == LoadState.NOT_REQUIRED }
    }

    @Test
    fun aFailedHealthReadingAlertsAndTheStepStaysFailedAndItsNotificationOpensThePlan() {
        standIn("reset")
        rule.signIn("worker1@safety.example", "worker1234")
        mqtt()
        val scenario = viewModel(TbmScenarioViewModel::class.java)
        scenario.load("wp-1")
        waitFor("owner") { scenario.uiState.value.load == LoadState.READY && scenario.uiState.value.claim == ClaimState.OWNER }
        repeat(10) { if (scenario.uiState.value.index == 0) scenario.onSegmentSpoken() } // the briefing read out: the health step
        waitFor("briefing reported") { scenario.uiState.value.progressNote == "기록했습니다" }
        // 38.2 fails the health step and posts TBM_STEP_FAIL; reporting afterwards with no value
        // must leave the step marked failed.
        scenario.submitTemperature("38.2")
        waitFor("the failed step's notification") { alertOf("TBM_STEP_FAIL") != null }
        scenario.advanceStep() // the step's report, with no value
        waitFor("still failed") { scenario.uiState.value.progressNote == "이상 — 안전관리자에게 알렸습니다" }
        Phone.tap(rule.activity, alertOf("TBM_STEP_FAIL")!!)
        rule.waitUntilAtLeastOneExists(hasText("작성자"), 10_000)
    }

    @Test
    fun aRequirementsChangeComesAsWorkRequirementAndItsNotificationOpensThePlan() {
        rule.signIn("worker1@safety.example", "worker1234")
        mqtt()
        var posted = 0L   // the backend sends each change once: another one if the subscription was not in place yet
        waitFor("WORK_REQUIREMENT taken") {
            if (System.currentTimeMillis() - posted > 3000) {
                standIn("work-requirement", """{"work_plan_id": "wp-2", "tbm_required": false, "tbm_note": "자재 반입만"}"""); posted = System.currentTimeMillis()
            }
            // Requires both the store's tbmRequired flag to turn false and the WORK_REQUIREMENT
            // notification to be present.
            !IxdaZaStore.get("wp-2").tbmRequired && alertOf("WORK_REQUIREMENT") != null   // the store took it, then the shade
        }
        Phone.tap(rule.activity, alertOf("WORK_REQUIREMENT")!!)
        rule.waitUntilAtLeastOneExists(hasText("TBM 미대상 · 자재 반입만"), 10_000)
        // Resets server-side state so that later tests see wp-2 as required again.
        standIn("reset")
    }

    @Test
    fun theEventListFiltersBySeverityAndTakesALiveEventFromTheSocket() {
        rule.signIn("manager@safety.example", "manager1234")
        openTile("이벤트")
        rule.onNodeWithText(rule.activity.getString(R.string.event_severity_high)).performClick()
        // Reads the count from the list's total label, so "(총 12건)" gives 12; it yields null while
        // the label is missing.
        fun total() = rule.onAllNodes(hasText("(총 ", substring = true)).fetchSemanticsNodes().firstOrNull()
            ?.config?.get(SemanticsProperties.Text)?.joinToString()?.substringAfter("(총 ")?.substringBefore("건")?.toInt()
        waitFor("HIGH only") {
            // The HIGH chip holds only when no CRITICAL, MEDIUM or LOW label is shown.
            total() != null && listOf("CRITICAL", "MEDIUM", "LOW").all { rule.onAllNodes(hasText(it)).fetchSemanticsNodes().isEmpty() }
        }
        val before = total()!!
        // posted again while the socket the login opened may still be connecting
        var posted = 0L
        waitFor("live event") {
            // Each posted HIGH event should raise the total; it is posted again every 3 s until
            // one arrives.
            if (System.currentTimeMillis() - posted > 3000) { standIn("events", """{"severity":"HIGH"}"""); posted = System.currentTimeMillis() }
            total()!! > before
        }
    }

    @Test
    fun selectedEventsAreAcknowledgedTogether() {
        rule.signIn("manager@safety.example", "manager1234")
        // Creates two MEDIUM events and keeps the ids from their responses.
        val ids = List(2) { standIn("events", """{"severity":"MEDIUM"}""").getString("id") }
        val list = viewModel(EventViewModel2::class.java)
        waitFor("list") { list.uiState.value is LabUiState.Success }
        ids.forEach(list::toggleSelection)
        // Both events are selected and then acknowledged in a single deleteSelected call; the
        // selection must be empty afterwards.
        list.deleteSelected()
        waitFor("acknowledged") { list.selectedIds.value.isEmpty() && list.uiState.value is LabUiState.Success }
        val detail = viewModel(EventViewModel::class.java)
        // Each id is loaded into the detail view model and must read ACKNOWLEDGED.
        for (id in ids) {
            detail.loadEvent(id)
            waitFor("$id acknowledged") { (detail.eventState.value as? LabUiState.Success)?.data?.status == "ACKNOWLEDGED" }
        }
    }

    @Test
    fun anEventNotificationOpensEventDetailWhereItIsAcknowledged() {
        rule.signIn("manager@safety.example", "manager1234")
        val app = rule.activity.application
        Services.run(app)
        val service = Services[MqttForegroundService::class.java]!!
        waitFor("MQTT connected") { service.mqttClient?.isConnected == true }
        val nm = rule.activity.getSystemService(NotificationManager::class.java)
        // the backend publishes each new event once: another one if the app's subscription was not in place yet
        var posted = 0L
        waitFor("event notification") {
            if (System.currentTimeMillis() - posted > 3000) { standIn("events", """{"severity":"CRITICAL"}"""); posted = System.currentTimeMillis() }
            // The shadow's allNotifications list is checked, and the newest event_channel
            // notification is then taken from the active ones.
            shadowOf(nm).allNotifications.any { it.channelId == "event_channel" }
        }
        val tapped = nm!!.activeNotifications.last { it.notification.channelId == "event_channel" }
        // The event id comes from the tapped intent, so the final check looks at the very event
        // that was acknowledged on screen.
        val id = shadowOf(tapped.notification.contentIntent).savedIntent.getStringExtra("ai_event_id")!!
        Phone.tap(rule.activity, tapped)
        rule.waitUntilAtLeastOneExists(hasText("이벤트 상세"), 10_000)
        rule.waitUntilAtLeastOneExists(hasText("UNACKNOWLEDGED"), 10_000)
        // The confirm button may be below the fold, so it is scrolled into view before the click.
        rule.onNodeWithText("확인").performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("ACKNOWLEDGED"), 10_000)
        val detail = viewModel(EventViewModel::class.java).apply { loadEvent(id) }
        waitFor("the tapped event acknowledged") { (detail.eventState.value as? LabUiState.Success)?.data?.status == "ACKNOWLEDGED" }
    }

    @Test
    fun tbmStatusFollowsTheEnglishCodeFirstThenTheKoreanLabel() {
        fun plan(ko: String?, en: String?) = WorkPlanResponse(id = "p", title = "t", description = null, status = "APPROVED", tbmStatus = ko, tbmStatusEn = en)
        // A present English code wins over the Korean label, and an unknown code such as "DONE?"
        // gives NOT_STARTED even beside a "done" label. Without a code, the Korean label decides,
        // with or without its space, and two nulls give NOT_STARTED.
        assertEquals("COMPLETED", normalizeTbmStatus(plan("진행 중", "COMPLETED")))
        assertEquals("NOT_STARTED", normalizeTbmStatus(plan("완료", "DONE?")))
        assertEquals("IN_PROGRESS", normalizeTbmStatus(plan("진행 중", null)))
        assertEquals("IN_PROGRESS", normalizeTbmStatus(plan("진행중", null)))
        assertEquals("COMPLETED", normalizeTbmStatus(plan("완료", null)))
        assertEquals("NOT_STARTED", normalizeTbmStatus(plan(null, null)))
    }

    @Test
    fun liveEventsJoinOnlyTheFirstPageOfAMatchingFilter() {
        rule.signIn("manager@safety.example", "manager1234")
        val list = viewModel(EventViewModel2::class.java)
        // Builds a live event whose id carries its severity, so each row can be found by id.
        fun live(severity: String) = EventResponse("live-$severity", "PPE", "HELMET_OFF", severity, "UNACKNOWLEDGED", detectedAt = "2026-01-01T00:00:00Z", slaMinutes = null)
        fun shown() = (list.uiState.value as? LabUiState.Success)?.data.orEmpty().map { it.id }
        list.setFilter("LOW")
        waitFor("LOW page") { list.uiState.value is LabUiState.Success && list.severityFilter.value == "LOW" }
        val total = list.totalItems.value
        // Under the LOW filter, a HIGH event changes nothing, while a LOW event raises the total
        // by one and is appended as the last row.
        list.onLiveEvent(live("HIGH"))
        assertEquals(total, list.totalItems.value)
        list.onLiveEvent(live("LOW"))
        assertEquals(total + 1, list.totalItems.value)
        assertEquals("live-LOW", shown().last())
        // The same id arriving again replaces its row in place, so the total stays the same and
        // only the status changes.
        list.onLiveEvent(live("LOW").copy(status = "ACKNOWLEDGED")) // event_updated replaces its row
        assertEquals(total + 1, list.totalItems.value)
        assertEquals(listOf("ACKNOWLEDGED"), (list.uiState.value as LabUiState.Success).data.filter { it.id == "live-LOW" }.map { it.status })
        list.setFilter(null)
        waitFor("all") { list.uiState.value is LabUiState.Success && list.severityFilter.value == null }
        list.goToPage(2)
        waitFor("page 2") { list.uiState.value is LabUiState.Success && list.currentPage.value == 2 }
        val page2 = shown()
        // Live events join only the first page, so page 2 must stay exactly as fetched.
        list.onLiveEvent(live("MEDIUM"))
        assertEquals(page2, shown())
    }
}
