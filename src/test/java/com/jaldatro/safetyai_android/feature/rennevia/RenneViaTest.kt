package com.jaldatro.safetyai_android.feature.rennevia

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isToggleable
import androidx.activity.compose.setContent
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.jaldatro.safetyai_android.host.MainThreadEffects
import rennevia.StartSource
import rennevia.StreamStatus
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.Services
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The camera push screen reached from home, against the stand-in backend and the MQTT broker. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class RenneViaTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    private val statusTopic = "safeai/c-001/users/u-w1/cctv-status"
    private val probe = MqttClient("tcp://127.0.0.1:1883", "rennevia-probe-" + System.nanoTime(), MemoryPersistence())
    private val published = LinkedBlockingQueue<JSONObject>()
    private var mqtt: MqttForegroundService? = null

    @Before
    fun phone() {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity)
        probe.connect()
        probe.subscribe(statusTopic, 1) { _, m -> published.add(JSONObject(String(m.payload))) }
    }

    @After
    fun down() {
        mqtt?.onDestroy()
        probe.disconnect()
        probe.close()
    }

    /** Signs in as worker1, runs the MQTT service the app started, and opens the "영상 송출" tile. */
    private fun openVideoPush() {
        val app = rule.activity.application
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        rule.onNodeWithText(rule.activity.getString(R.string.login_email_hint)).performTextInput("worker1@safety.example")
        rule.onNodeWithText(rule.activity.getString(R.string.login_password_hint)).performTextInput("worker1234")
        rule.onNodeWithText(rule.activity.getString(R.string.login_button)).performClick()
        rule.waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
        Services.run(app)
        mqtt = Services[MqttForegroundService::class.java]
        rule.waitUntil(10_000) { mqtt?.mqttClient?.isConnected == true }
        Thread.sleep(500) // the subscriptions follow the connect
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("영상 송출"))
        rule.onNodeWithText("영상 송출").performClick()
        rule.waitUntilAtLeastOneExists(hasText("영상 전송"), 5_000)
    }

    /** The app's start of [name] that the phone ([Services]) has yet to carry out. */
    private fun startedService(app: Application, name: String): android.content.Intent =
        shadowOf(app).allStartedServices.first { it.component?.className == name }

    private fun nextStatus(): JSONObject = published.poll(15, TimeUnit.SECONDS) ?: throw AssertionError("no status on $statusTopic")

    /** The RTP bytes the stand-in's RTSP receiver got on [path] (its MediaMTX path list), -1 when the path is not listed. */
    private fun receivedBytes(path: String): Long {
        val items = JSONObject(URL("https://${Phone.server}/mediamtx-api/v3/paths/list").readText()).getJSONArray("items")
        return (0 until items.length()).map(items::getJSONObject).firstOrNull { it.getString("name") == path }?.getLong("bytesReceived") ?: -1
    }

    @Test
    fun aPushFromTheScreenStreamsToTheReceiverAndStopEndsIt() {
        Phone.devices(rule.activity)
        rule.onAllNodes(isToggleable())[0].performClick() // 이메일 저장: the push's path is the remembered email's
        openVideoPush()
        // The screen starts the push on entry: the foreground service is asked for and runs through the app's component.
        assertEquals(RenneViaForegroundService.ACTION_START, startedService(rule.activity.application, RenneViaForegroundService::class.java.name).action)
        Services.run(rule.activity.application)
        rule.waitUntilAtLeastOneExists(hasContentDescription("중지"), 15_000)
        val status = nextStatus()
        assertEquals("streaming", status.getString("status"))
        assertEquals("RTSP", status.getString("protocol"))
        val path = status.getString("streamKey")
        rule.waitUntil(10_000) { receivedBytes(path) > 0 }
        rule.onNodeWithContentDescription("중지").performClick()
        assertEquals("idle", nextStatus().getString("status"))
        rule.waitUntil(5_000) { receivedBytes(path) < 0 }
    }

    @Test
    fun aPushRequestOverMqttAsksAndADeclineIsPublished() {
        openVideoPush()
        rule.waitUntilAtLeastOneExists(hasText("재시도"), 10_000)
        published.clear()
        val request = """{"type":"VIDEO_PUSH","action":"start","requesterId":"u-mgr","requesterName":"박안전","reason":"현장 확인"}"""
        probe.publish("safeai/c-001/users/u-w1/alerts", MqttMessage(request.toByteArray()).apply { qos = 1 })
        rule.waitUntilAtLeastOneExists(hasText("박안전: 현장 확인"), 10_000)
        rule.onNodeWithText("수락").assertExists()
        rule.onNodeWithText("거절").performClick()
        val status = generateSequence { nextStatus() }.first { it.getString("status") != "error" }
        assertEquals("rejected", status.getString("status"))
        assertEquals("u-mgr", status.getString("requesterId"))
        rule.onNodeWithText("박안전: 현장 확인").assertDoesNotExist()
    }

    @Test
    fun aRecordingThatCannotStartStopsTheServiceItStarted() {
        val factory = rule.activity.defaultViewModelProviderFactory
        val push = ViewModelProvider.create(ViewModelStore(), factory, rule.activity.defaultViewModelCreationExtras)[RenneViaViewModel::class.java]
        // Nothing streams; this phone has no video encoder, so the recording's encoder gives no input surface.
        rule.runOnUiThread { push.toggleRecording() }
        val service = RenneViaForegroundService::class.java.name
        val asked = shadowOf(rule.activity.application).allStartedServices.filter { it.component?.className == service }.map { it.action }
        assertEquals(listOf(RenneViaForegroundService.ACTION_START, RenneViaForegroundService.ACTION_STOP), asked)
        assertTrue(!push.localRecordManager.recordingFlow.value)
    }

    @Test
    fun aStartWhileARetryWaitsIsNotStoppedByThatRetry() {
        Phone.devices(rule.activity)
        rule.onAllNodes(isToggleable())[0].performClick() // 이메일 저장
        openVideoPush()
        Services.run(rule.activity.application)
        rule.waitUntilAtLeastOneExists(hasContentDescription("중지"), 15_000)
        assertEquals("streaming", nextStatus().getString("status"))
        val factory = rule.activity.defaultViewModelProviderFactory
        val push = ViewModelProvider.create(ViewModelStore(), factory, rule.activity.defaultViewModelCreationExtras)[RenneViaViewModel::class.java]
        // The push drops and its first retry waits a second; an accepted push request starts a new push meanwhile.
        rule.runOnUiThread { push.streamManager.onConnectionFailed("연결 끊김") }
        rule.waitUntil(5_000) { push.uiState.value.streamingState == StreamStatus.RECONNECTING }
        rule.runOnUiThread { push.startStream(StartSource.MQTT) }
        // The connection's callbacks run on the main thread.
        repeat(20) { if (published.isEmpty()) { Thread.sleep(500); rule.waitForIdle() } }
        assertEquals("streaming", nextStatus().getString("status"))
        // The retry's second passes: the new push is neither stopped nor connected again.
        repeat(6) { Thread.sleep(500); rule.waitForIdle() }
        assertNull(published.poll())
        assertEquals(StreamStatus.STREAMING, push.streamManager.stateView.value)
        rule.runOnUiThread { push.stopStreaming() }
    }

    @Test
    fun stoppingARecordingEndsItsDrainLoopBeforeTheEncoderIsReleased() {
        Phone.devices(rule.activity)
        val factory = rule.activity.defaultViewModelProviderFactory
        val recorder = ViewModelProvider.create(ViewModelStore(), factory, rule.activity.defaultViewModelCreationExtras)[RenneViaViewModel::class.java].localRecordManager
        // This phone's encoder takes buffers, not a surface: it is set up here, and the recording's loop drains it.
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720)
        recorder.codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC).apply { configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE); start() }
        recorder.muxer = MediaMuxer(recorder.createOutputPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        recorder.recordingFlow.value = true
        val drain = recorder.scope.launch { recorder.drainEncoder() }
        recorder.recordJob = drain
        rule.waitUntil(5_000) { recorder.muxerStarted }
        recorder.stopRecording()
        assertTrue("the drain loop still runs on the released encoder", drain.isCompleted)
    }

    @Test
    fun pushSettingsAreKeptReadBackAndAutoAcceptStartsARequestedPush() {
        rule.runOnUiThread { rule.activity.setContent { RenneViaSettingsScreen(onBack = {}) } }
        rule.onNodeWithText("분할 (분)").performTextReplacement("5")
        rule.onNodeWithText("Port").performTextReplacement("9001")
        rule.onNodeWithText("Port").performTextReplacement("90x1") // not a number: the stored port stays
        rule.onNodeWithText("비트레이트 (Kbps)").performScrollTo().performTextReplacement("800")
        rule.onAllNodes(isToggleable())[1].performScrollTo().performClick() // MQTT 요청 자동 수락
        // A fresh settings view model from the app's component reads them back.
        val factory = rule.activity.defaultViewModelProviderFactory
        val fresh = ViewModelProvider.create(ViewModelStore(), factory, rule.activity.defaultViewModelCreationExtras)
        val prefs = fresh[RenneViaSettingsViewModel::class.java].preferences.prefs
        assertEquals(5, prefs.getInt("vp_segment_minutes", 0))
        assertEquals(9001, prefs.getInt("vp_srt_port", 0))
        assertEquals(800_000, prefs.getInt("vp_bitrate", 0))
        assertTrue(prefs.getBoolean("vp_auto_accept_mqtt", false))

        // With auto-accept kept on, a push request over MQTT starts the push without asking.
        val push = fresh[RenneViaViewModel::class.java]
        mqtt = Robolectric.buildService(MqttForegroundService::class.java).create().get()
        mqtt!!.onMessage("safeai/c-001/users/u-w1/alerts", """{"type":"VIDEO_PUSH","requesterId":"u-mgr","requesterName":"박안전","reason":"점검"}""")
        rule.waitUntil(5_000) { push.uiState.value.streamSource == StartSource.MQTT }
        assertNull(push.uiState.value.pendingCommand)
        assertEquals(RenneViaForegroundService.ACTION_START, startedService(rule.activity.application, RenneViaForegroundService::class.java.name).action)
        // the push runs; two SOS alerts meanwhile: the push's notification stays in the shade
        Services.run(rule.activity.application)
        repeat(2) { mqtt!!.onMessage("safeai/c-001/alerts", """{"type":"SOS","sender_id":"u-$it","message":"SOS $it"}""") }
        val shade = rule.activity.getSystemService(NotificationManager::class.java)!!.activeNotifications
        assertTrue(shade.any { it.notification.channelId == RenneViaForegroundService.CHANNEL_ID })
    }
}
