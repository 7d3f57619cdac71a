package com.jaldatro.safetyai_android.feature.ptt

import android.os.Looper
import android.view.KeyEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.ptt.ChannelStatus
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VoipApi
import events.EventStreamsWithTypes
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import voipnative.ShadowVoipApi
import java.time.Duration

/** Radio: SIP registration at sign-in, the channel screen, the PTT key, and the floor rules (stand-in engine: ShadowVoipApi). */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PttTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    private val room = "9001"   // pg-1 "A동 전기팀" of the stand-in, worker1 is 1101
    private val ptt get() = rule.activity.pttManager

    @Before
    fun signIn() {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity)
        rule.onNodeWithText(rule.activity.getString(R.string.login_email_hint)).performTextInput("worker1@safety.example")
        rule.onNodeWithText(rule.activity.getString(R.string.login_password_hint)).performTextInput("worker1234")
        rule.onNodeWithText(rule.activity.getString(R.string.login_button)).performClick()
        rule.waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); ptt.channelStatus.value["pg-1"] == ChannelStatus.IDLE }
    }

    @After
    fun signOut() {
        ptt.stop()
        ShadowVoipApi.reset()   // a shadow named in robolectric.properties gets no @Resetter call: the rooms would carry over
        EventStreamsWithTypes.subject.value = null
    }

    /** Lets the stand-in engine and the main looper run [ms] on, then waits for [done]. */
    private fun until(ms: Long = 0, done: () -> Boolean = { true }) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.waitUntil(10_000) { ShadowVoipApi.awaitIdle(1000); shadowOf(Looper.getMainLooper()).idle(); done() }
    }

    /** Opens the channel screen through the nav graph, by the route hook a notification tap uses (AppScreen reads it). */
    private fun openChannel() {
        EventStreamsWithTypes.subject.value = "ptt_channel/pg-1"
        rule.waitUntilAtLeastOneExists(hasText("지난 발언 3"), 15_000)
    }

    @Test
    fun signInRegistersSipAndShowsTheChannelState() {
        assertTrue(ShadowVoipApi.isRegistered())
        assertEquals("1101", ShadowVoipApi.accountValue("user_name"))
        assertTrue(ptt.sessionInfo.value.registered)
        assertEquals(room, PttFloor.group())
        rule.onNodeWithContentDescription("무전 상태 펴기").performClick()
        rule.onNodeWithText("A동 전기팀 · 대기").assertExists()
    }

    @Test
    fun theDashboardFollowsTheRegistrationAndACardOpensThePlanSheetAndItsWorkStatus() {
        rule.onNodeWithText("무전").performClick()
        rule.waitUntilAtLeastOneExists(hasText("무전 연결됨"), 10_000)
        rule.waitUntilAtLeastOneExists(hasText("A동 3층 전기 배선 작업 · ", substring = true), 10_000)
        rule.onNodeWithText("A동 3층 전기 배선 작업 · ", substring = true).performClick()   // the plan line: its work status
        rule.waitUntilAtLeastOneExists(hasText("PMIS 이행"), 10_000)
        rule.onNodeWithContentDescription("뒤로").performClick()
        rule.onNodeWithText("A동 전기팀").performTouchInput { longClick() }
        rule.waitUntilAtLeastOneExists(hasText("정현장"), 10_000)   // the plan's workers in the sheet
    }

    @Test
    fun holdToTalkTakesTheFloorAndAnotherMemberMakesItReceiveOnly() {
        openChannel()
        val label = rule.onNodeWithText(rule.activity.getString(R.string.ptt_state_idle))
        // the button is the 120 dp circle above its label
        label.performTouchInput { down(Offset(centerX, -8.dp.toPx() - 60.dp.toPx())) }
        until { PttFloor.state() == PttFloor.Floor.ME_SPEAKING }
        assertTrue(ShadowVoipApi.isMicOpen(room))
        rule.onNodeWithText(rule.activity.getString(PttState.SPEAKING.labelRes)).performTouchInput { up() }
        until { !ShadowVoipApi.isMicOpen(room) }
        until(1600)   // the hang ends

        ShadowVoipApi.remoteTalk(room, "1102")
        rule.waitUntilAtLeastOneExists(hasText(rule.activity.getString(R.string.ptt_state_receive_only)), 5_000)
        assertEquals("1102", ptt.sessionInfo.value.holder)
        ShadowVoipApi.remoteRelease(room, "1102")
        until(1600)
        rule.waitUntilAtLeastOneExists(hasText(rule.activity.getString(R.string.ptt_state_idle)), 5_000)
    }

    @Test
    fun aHeldPttButtonThatGoesOfflineGivesTheFloorBack() {
        rule.onNodeWithContentDescription("PTT").performTouchInput { down(center) }
        until { PttFloor.state() == PttFloor.Floor.ME_SPEAKING && ShadowVoipApi.floorHolder(room) == "1101" }
        // while the button is held, the server lets the registration go (the engine reports state 2)
        ReflectionHelpers.callStaticMethod<Any>(VoipApi::class.java, "postEventFromNative",
            ClassParameter.from(Int::class.javaPrimitiveType!!, 4), ClassParameter.from(Int::class.javaPrimitiveType!!, 0),
            ClassParameter.from(Int::class.javaPrimitiveType!!, 2), ClassParameter.from(Int::class.javaPrimitiveType!!, 0))
        rule.waitUntilAtLeastOneExists(hasContentDescription("PTT 연결 안 됨"), 5_000)
        rule.onNodeWithContentDescription("PTT 연결 안 됨").performTouchInput { up() }
        // the hold ended with the button: the floor is given back, not kept for good
        until { ShadowVoipApi.floorState(room) != "taken" }
        assertTrue(ShadowVoipApi.floorInfoSent().last().contains("\"release\""))
    }

    @Test
    fun historyListsUtterancesAndPlaysOneFromItsUrl() {
        val played = mutableListOf<String>()
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played += DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
            ShadowMediaPlayer.MediaInfo(1000, 0)
        }
        openChannel()
        rule.onNodeWithText("지난 발언 3").performClick()
        rule.onNodeWithText("전원 차단 완료했습니다").assertExists()
        rule.onNodeWithText("2.1초").performClick()   // ut-2 "확인했습니다 작업 시작하세요"
        until { played.isNotEmpty() }
        rule.waitUntilAtLeastOneExists(hasText("재생 중"), 5_000)
        assertTrue(played.single(), played.single().endsWith("/files/utt-ut-2.wav"))
        val client = (rule.activity.application as SafetyAiApplication).httpClient
        client.newCall(Request.Builder().url(played.single()).build()).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun hardwarePttKeyTalksOnTheActiveChannel() {
        rule.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 79))
        until { PttFloor.state() == PttFloor.Floor.ME_SPEAKING && ShadowVoipApi.isMicOpen(room) }
        until(3500) { PttFloor.state() == PttFloor.Floor.ME_SPEAKING }   // held past the floor's 3 s answer watch
        rule.activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 79))
        until { !ShadowVoipApi.isMicOpen(room) && PttFloor.state() == PttFloor.Floor.HANG_ME }
    }

    @Test
    fun aPressWhileAnotherSpeaksWaitsInLineAndGetsTheFloorOnTheirRelease() {
        ShadowVoipApi.remoteTalk(room, "1102")
        until { ptt.channelStatus.value["pg-1"] == ChannelStatus.RECEIVE_ONLY }
        ptt.pressTalk("pg-1")
        until { ShadowVoipApi.floorQueue(room) == listOf("1101") }
        assertEquals(PttFloor.Floor.OTHER_SPEAKING, PttFloor.state())
        assertTrue(!ShadowVoipApi.isMicOpen(room))
        ShadowVoipApi.remoteRelease(room, "1102")
        until { PttFloor.state() == PttFloor.Floor.ME_SPEAKING && ShadowVoipApi.isMicOpen(room) }
    }

    @Test
    fun aReleasedFloorHangsForItsLastTalkerThenGoesToTheNextInLine() {
        ptt.pressTalk("pg-1")
        until { PttFloor.state() == PttFloor.Floor.ME_SPEAKING }
        ptt.releaseTalk("pg-1")
        until { PttFloor.state() == PttFloor.Floor.HANG_ME && !ShadowVoipApi.isMicOpen(room) }
        ShadowVoipApi.remoteTalk(room, "1102")      // waits: the hang keeps the floor for me
        until { ShadowVoipApi.floorQueue(room) == listOf("1102") }
        ptt.pressTalk("pg-1")                        // the last talker takes it back at once
        until { PttFloor.state() == PttFloor.Floor.ME_SPEAKING && ShadowVoipApi.isMicOpen(room) }
        ptt.releaseTalk("pg-1")                      // with someone in line there is no hang
        until { ptt.channelStatus.value["pg-1"] == ChannelStatus.RECEIVE_ONLY && ptt.sessionInfo.value.holder == "1102" }
    }
}
