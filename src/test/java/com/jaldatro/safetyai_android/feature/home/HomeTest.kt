/*
 * Signs in through MainActivity and drives home, a lab zone's form, work-stop requests, the radio
 * dashboard, settings, the update offer and the hold-to-confirm item. Before each test,
 * Phone.online, Phone.useServer and Phone.devices are called on the launched activity. Tests wait
 * on Compose nodes, toasts and dialogs. They check server state through the private server helper,
 * which builds a new OkHttpClient for each call and can attach a Bearer token. Tests that change
 * shared accounts or flags either reset the server first or restore it in finally blocks, because
 * other tests sign in with the same seeded accounts.
 */
package com.jaldatro.safetyai_android.feature.home

import android.app.TimePickerDialog
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import app.ui.common.showConfirmableItem
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.signIn
import com.jaldatro.safetyai_android.host.standIn
import events.EventStreamsWithTypes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Home, the radio dashboard, settings and the update offer, driven through the app's screens. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class HomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    @Before
    fun phone() {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity)
        Phone.devices(rule.activity)
    }

    /** Scrolls home's grid (or a screen's column) until [matcher] is on screen, as the data it needs comes in. */
    private fun scrollTo(matcher: SemanticsMatcher) = rule.waitUntil(10_000) {
        // performScrollToNode throws while no item matches, and runCatching turns that into false,
        // so the wait keeps trying as data arrives, for up to 10 s. More than one scrollable node
        // would make every try fail.
        runCatching { rule.onNode(hasScrollAction()).performScrollToNode(matcher) }.isSuccess
    }

    /**
     * True when at least one node shows the exact text; used in conditions where an absent node
     * must not throw.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun homeShowsTheUserWeatherAndBadgesAndATileOpensItsScreen() {
        // The reset gives the approval badge a known count.
        standIn("reset")
        rule.signIn("manager@safety.example", "manager1234")
        // name and role from the token's claims
        rule.onNodeWithText("박안전").assertExists()
        rule.onNodeWithText("안전관리자").assertExists()
        rule.waitUntilAtLeastOneExists(hasText("서울 강남구"), 10_000)
        // the approvals badge counts the pending stop request and the submitted plan
        scrollTo(hasText("전자결재") and hasText("2"))
        rule.onNodeWithText("전자결재").performClick()
        // The approvals tile must open a list that shows the seeded plan's title.
        rule.waitUntilAtLeastOneExists(hasText("지하 2층 배관 용접"), 10_000)
    }

    @Test
    fun aLabZoneListsItsFormsAndARecordFormOpensWithItsSections() {
        rule.signIn("manager@safety.example", "manager1234")
        scrollTo(hasText("연구실"))
        rule.onNodeWithText("연구실").performClick()
        rule.waitUntilAtLeastOneExists(hasText("화학실험실 101 (101)"), 10_000)
        rule.onNodeWithText("화학실험실 101 (101)").performClick()
        // the zone opens on 문서·기록: its forms with their status, each opening lab_form
        rule.waitUntilAtLeastOneExists(hasText("일일 안전점검"), 10_000)
        val label = rule.onNodeWithText("일일 안전점검").performScrollTo().fetchSemanticsNode().boundsInRoot
        // Takes the clickable node whose top is nearest at or below the label's top, which is the
        // open button on the form's row.
        val open = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top >= label.top }.minBy { it.boundsInRoot.top }
        // The node is matched by the semantics id found above, so the same node is clicked even if
        // the tree has shifted.
        rule.onNode(SemanticsMatcher("the form's button") { it.id == open.id }).performClick()
        rule.waitUntilAtLeastOneExists(hasText("환기 상태"), 10_000)
        scrollTo(hasText("확정"))
        rule.onNodeWithText("연구실책임자").assertExists() // a signer, picked from the zone's members
    }

    @Test
    fun theWorkStopTileSendsAStopRequestWithItsReasonAndAPhoto() {
        standIn("reset") // no stop request pending on the plan
        rule.signIn("worker1@safety.example", "worker1234")
        scrollTo(hasText("진행 중인 작업"))
        scrollTo(hasText("작업 중지"))
        rule.onNodeWithText("작업 중지").performClick()
        rule.onNodeWithText("사유").performTextInput("크레인 이상")
        rule.onNodeWithText(rule.activity.getString(R.string.confirm)).performClick()
        // the stills are 400 ms apart on the main clock
        rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); ShadowToast.getTextOfLatestToast()?.startsWith("작업 중지 요청을 전송했습니다") == true }
        // the back camera's still is taken; the plan (TBM-exempt) has no session to upload it to, and the request says so
        val token = JSONObject(server("api/v1/auth/login", """{"email":"worker1@safety.example","password":"worker1234"}""")).getString("access_token")
        val sent = JSONObject(server("api/v1/admin/work-stop-requests", method = "GET", token = token)).getJSONArray("items").getJSONObject(0)
        // The stored reason is the typed text followed by a note the app adds about the photo.
        assertEquals("크레인 이상 · 사진 촬영됨(세션 없음 — 미업로드)", sent.getString("reason"))
    }

    @Test
    fun aStopRequestFromWorkStatusAttachesItsPhotoOnThePlansSession() {
        standIn("reset")
        rule.signIn("worker1@safety.example", "worker1234")
        val token = JSONObject(server("api/v1/auth/login", """{"email":"worker1@safety.example","password":"worker1234"}""")).getString("access_token")
        // Claiming and then completing today's TBM session gives the plan a session for the photo
        // to be uploaded to.
        server("api/v1/admin/tbm/session/claim", """{"work_plan_id":"wp-1"}""", token = token) // today's TBM session of wp-1
        // finished, as a work stop mostly follows the day's TBM
        val sid = JSONObject(server("api/v1/admin/work-plans/wp-1/monitor", method = "GET", token = token)).getJSONObject("session").getString("id")
        server("api/v1/admin/work-sessions/$sid/cctv-tbm-complete", token = token)
        // Opens work status through the route hook; the finally block clears it so the route does
        // not leak into the next test.
        EventStreamsWithTypes.subject.value = "work_status/wp-1"
        try {
            scrollTo(hasText("작업 중지 요청"))
            rule.onNodeWithText("작업 중지 요청").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("크레인 이상")
            rule.onNode(hasText("중지 요청") and hasClickAction()).performClick()
            // This toast prefix, unlike the one in the previous test, includes the photo-attached
            // part.
            rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); ShadowToast.getTextOfLatestToast()?.startsWith("작업 중지 요청을 전송했습니다 (사진 첨부") == true }
        } finally {
            EventStreamsWithTypes.subject.value = null
        }
    }

    @Test
    fun theDashboardListsChannelsWithTheirPlansAndACardOpensItsChannel() {
        rule.signIn("manager@safety.example", "manager1234")
        rule.onNodeWithText("무전").performClick()
        // substring = true, because the card text continues after the plan title and separator.
        rule.waitUntilAtLeastOneExists(hasText("A동 3층 전기 배선 작업 · ", substring = true), 15_000)
        rule.onNodeWithText("A동 전기팀").performClick()
        // the channel opens on its work chat; its voice side finds the group (pg-1) and heads with its name
        rule.waitUntilAtLeastOneExists(hasText("음성"), 15_000)
        rule.onNodeWithText("음성").performClick()
        // The voice side has opened when the channel-list title is gone and the team name shows.
        rule.waitUntil(15_000) { !shown("무전 채널") && shown("A동 전기팀") }
    }

    @Test
    fun backFromTheRadioGoesHomeAndAfterItsLogoutLeavesNoSignedInScreen() {
        fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.signIn("worker1@safety.example", "worker1234")
        rule.onNodeWithText("무전").performClick()
        rule.waitUntilAtLeastOneExists(hasText("무전 채널"), 10_000)
        back()
        rule.waitUntil(10_000) { !shown("무전 채널") && shown("TBM") }
        rule.onNodeWithText("무전").performClick()
        // First the icon found by content description, then the dialog's clickable button with the
        // same text.
        rule.onNodeWithContentDescription("로그아웃").performClick()
        rule.onNode(hasText("로그아웃") and hasClickAction()).performClick()
        rule.waitUntilAtLeastOneExists(hasText(rule.activity.getString(R.string.login_button)), 10_000)
        // Back after logout must not return to a signed-in screen, so the radio list stays absent.
        back()
        rule.waitForIdle()
        assertFalse(shown("무전 채널"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    fun theWizardShowsTheStartTimeOnItsDatesLineAndATapOpensItsPicker() {
        rule.signIn("manager@safety.example", "manager1234")
        scrollTo(hasText("작업계획 작성"))
        rule.onNodeWithText("작업계획 작성").performClick()
        rule.waitUntilAtLeastOneExists(hasText("09:00"), 10_000)
        val time = rule.onNodeWithText("09:00").performScrollTo().fetchSemanticsNode().size
        // A width greater than the height means the time sits on one line; a squeezed column would
        // be taller than wide.
        assertTrue("one line, not a squeezed column: $time", time.width > time.height)
        rule.onNodeWithText("09:00").performClick()
        // The tap opens a platform TimePickerDialog, read through the Robolectric dialog shadow.
        assertTrue(ShadowDialog.getLatestDialog() is TimePickerDialog)
    }

    @Test
    fun settingsSwitchesDutyAndChangesThePassword() {
        rule.signIn("worker2@safety.example", "worker1234")
        rule.onNodeWithContentDescription("설정·앱 정보").performClick()
        rule.waitUntilAtLeastOneExists(hasText("근무 중 — 무전을 받습니다"), 10_000)
        // There is only one toggleable on the settings screen, the duty switch, or onNode would
        // fail.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.waitUntilAtLeastOneExists(hasText("비번 — 무전 소리를 끕니다"), 5_000)
        // The read default is true, so reading false proves the switch wrote on_duty into the duty
        // preferences.
        assertFalse(rule.activity.getSharedPreferences("duty", 0).getBoolean("on_duty", true))
        rule.onNodeWithText("비밀번호 변경").performScrollTo().performClick()
        rule.onNodeWithText("새 비밀번호 (8자 이상)").performTextInput("worker5678")
        rule.onNodeWithText("한 번 더").performTextInput("worker5678")
        rule.onNodeWithText("바꾸기").performClick()
        try {
            rule.waitUntilAtLeastOneExists(hasText("비밀번호를 바꿨습니다"), 10_000)
        } finally {
            // the seeded password back, for the other tests
            val login = server("api/v1/auth/login", """{"email":"worker2@safety.example","password":"worker5678"}""")
            // The restore logs in with the new password and puts the seeded one back; runCatching
            // keeps a failed restore from hiding the test's own result.
            runCatching { server("api/v1/auth/set-password", """{"new_password":"worker1234"}""", "PUT", JSONObject(login).getString("access_token")) }
        }
    }

    @Test
    fun anUpdateOfferIsShownAndPostponed() {
        rule.signIn("worker2@safety.example", "worker1234")
        // The offer is turned on only after sign-in, and the finally block turns it off for the
        // other tests.
        standIn("update-offer", """{"active": true}""")
        try {
            rule.onNodeWithContentDescription("설정·앱 정보").performClick()
            rule.onNodeWithText("업데이트 확인").performScrollTo().performClick()
            rule.waitUntilAtLeastOneExists(hasText("지금 설치"), 10_000)
            rule.onNodeWithText("나중에").performClick()
            rule.waitUntilDoesNotExist(hasText("지금 설치"), 5_000)
            rule.onNodeWithText("설치된 버전이 최신입니다").assertExists()
        } finally {
            standIn("update-offer", """{"active": false}""")
        }
    }

    @Test
    fun aHeldConfirmItemRunsTheActionOfTheDataItNowShows() {
        // Observable state, so changing plan recomposes the same item with new data while its hold
        // timing stays.
        var plan by mutableStateOf("wp-1")
        val confirmed = mutableListOf<String>()
        rule.runOnUiThread {
            rule.activity.setContent {
                // Each composition captures the plan it shows, so the action must run with the
                // current value, not the first one.
                val shown = plan
                showConfirmableItem(Icons.Filled.Check, "확인 $shown", Color.Red, 300L, Modifier) { confirmed += shown }
            }
        }
        rule.onNodeWithText("확인 wp-1").performTouchInput { down(center); up() }   // let go at once: nothing is confirmed
        plan = "wp-2"   // the slot is reused for other data; the hold time stays
        // Held for 600 ms of event time, twice the 300 ms hold time, so only this press confirms,
        // and the list holds just wp-2.
        rule.onNodeWithText("확인 wp-2").performTouchInput { down(center); advanceEventTime(600); up() }
        rule.waitForIdle()
        assertEquals(listOf("wp-2"), confirmed)
    }

    private fun server(path: String, json: String = "{}", method: String = "POST", token: String? = null): String {
        // GET gets no body: takeIf yields null, since OkHttp rejects a body on GET.
        val request = Request.Builder().url("https://${Phone.server}/$path").method(method, json.toRequestBody("application/json".toMediaType()).takeIf { method != "GET" })
        token?.let { request.header("Authorization", "Bearer $it") }
        // A new client and a new call for each request, with the response closed by use; body!!
        // throws on a missing body.
        return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
    }
}
