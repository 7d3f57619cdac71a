/*
 * Drives the signed-in app end to end and checks what the screens and view models show after data
 * arrives from outside. SignedIn holds the shared steps: it sets up the phone, logs in through the
 * login screen, scrolls to home tiles, builds view models from the activity's own factory and
 * waits while draining the main looper. The tests feed data in several ways: they publish to the
 * local MQTT broker, write rows straight into the database, and run workers by hand or through
 * their enqueue call. Every wait polls for up to 15 s, so sends repeated inside a wait cover
 * subscriptions or sockets that are still connecting.
 */
package com.jaldatro.safetyai_android.feature.sos

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.media3.common.Player.STATE_ENDED
import androidx.media3.ui.PlayerView
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.entity.EchoRecordEntity
import com.google.common.util.concurrent.Futures
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.DaggerSafetyAiApplication_HiltComponents_SingletonC.SingletonCImpl
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.core.echo.EchoUploadWorker
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.core.worker.SosRetryWorker
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.feature.echo.EchoViewModel
import com.jaldatro.safetyai_android.feature.edu.EduListViewModel
import com.jaldatro.safetyai_android.feature.edu.ReadyState
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.Services
import events.EventStreamsWithTypes
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** The signed-in app on the screen, as the manager; view models from the activity's Hilt factory. */
@OptIn(ExperimentalTestApi::class)
class SignedIn(val rule: AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>) {
    val activity get() = rule.activity

    /**
     * Phone setup must come before typing credentials, because the login goes straight to the
     * server. The home screen counts as loaded once a "TBM" text appears.
     */
    fun start() {
        Phone.online(activity)
        Phone.devices(activity)
        Phone.useServer(activity)
        rule.onNodeWithText(activity.getString(R.string.login_email_hint)).performTextInput("manager@safety.example")
        rule.onNodeWithText(activity.getString(R.string.login_password_hint)).performTextInput("manager1234")
        rule.onNodeWithText(activity.getString(R.string.login_button)).performClick()
        rule.waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
    }

    fun openTile(label: String) {
        // The VerticalScrollAxisRange key narrows the match to a vertically scrolling container,
        // so onNode finds exactly one node. Scrolling first matters because a lazily built tile
        // may not exist until it is brought into view.
        rule.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText(label))
        rule.onNodeWithText(label).performClick()
    }

    /**
     * Returns the instance already held under type in the activity's store if there is one,
     * otherwise creates one with the activity's factory.
     */
    fun <T : ViewModel> viewModel(type: Class<T>, vararg args: Pair<String, String>): T {
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
        // Each pair becomes a string under DEFAULT_ARGS_KEY, where a SavedStateHandle sees it as a
        // screen argument; for example, "id" to "wp-1" yields a Bundle with id = "wp-1".
        extras[androidx.lifecycle.DEFAULT_ARGS_KEY] = Bundle().apply { args.forEach { putString(it.first, it.second) } }
        return ViewModelProvider.create(activity.viewModelStore, activity.defaultViewModelProviderFactory, extras)[type]
    }

    /**
     * Each poll runs pending main-looper work first, so posted state updates and callbacks land
     * before done() is checked; after 15 s the wait fails with what in its message.
     */
    fun waitFor(what: String, done: () -> Boolean) =
        rule.waitUntil(what, 15_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
}

/** Through the app: SOS over MQTT, the safety news feed and safety education. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class SosNewsEduEchoTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())
    private val app = SignedIn(rule)

    @Before
    fun signIn() = app.start()

    /** The route a notification tap leaves outlives the activity (the first commit cleared it before navigating). */
    @After
    fun noPendingRoute() {
        EventStreamsWithTypes.subject.value = null
    }

    /** The service the login started, run as the phone runs it, connected to the broker. */
    private fun mqttService(): MqttForegroundService {
        Services.run(app.activity.application)
        val service = Services[MqttForegroundService::class.java]!!
        // Waits for the service's own client to connect so that later broker traffic has a
        // subscriber to reach.
        app.waitFor("MQTT connected") { service.mqttClient?.isConnected == true }
        return service
    }

    /** What the backend publishes; sent again until the app shows [shown] (its subscription may still be on its way). */
    private fun publishUntil(topic: String, json: String, shown: String) {
        // A substring match also counts the text when it is part of a longer label.
        fun seen() = rule.onAllNodes(hasText(shown, substring = true)).fetchSemanticsNodes().isNotEmpty()
        // A fresh client id per call keeps this client from colliding with another session on the
        // broker, since MQTT brokers drop an existing connection that reuses an id.
        MqttClient("tcp://127.0.0.1:1883", "t-sos-" + System.nanoTime(), MemoryPersistence()).apply {
            connect()
            try {
                app.waitFor("'$shown' after MQTT $topic") {
                    // Publishes at QoS 1 and not retained, only while the text is unseen, then
                    // pauses 300 ms so delivery can happen before the check. This means each poll
                    // sends at most once.
                    if (!seen()) { publish(topic, json.toByteArray(), 1, false); Thread.sleep(300) }
                    seen()
                }
            } finally { disconnect(); close() }
        }
    }

    @Test
    fun aUsersSosComesBackFromTheServerAsTheAppWideAlertAndADeviceSosIsClosedAsFalseAlarmOnlyAfterConfirmation() {
        val service = mqttService()
        // the app's own SOS (users/{u}/sos), relayed by the server to the company's alerts; sent again while the subscription settles
        var sent = 0L
        app.waitFor("the server's SOS alert") {
            // Sends again at most every 3 s until the server's relay shows up; each send must
            // report success.
            if (System.currentTimeMillis() - sent > 3000) { assertTrue(service.sosManager.send("3층 추락")); sent = System.currentTimeMillis() }
            rule.onAllNodes(hasText("3층 추락")).fetchSemanticsNodes().isNotEmpty()
        }
        // The app-wide banner shows, and confirming it removes the alert text from the screen.
        rule.onNodeWithText("⚠ SOS 신호 수신").assertExists()
        rule.onNodeWithText("확인").performClick()
        rule.onNodeWithText("3층 추락").assertDoesNotExist()

        // its notification opens the SOS history
        val nm = app.activity.getSystemService(NotificationManager::class.java)
        // Taps the first active notification on sos_channel; the wait that follows proves it
        // navigated to the SOS history.
        Phone.tap(app.activity, nm!!.activeNotifications.first { it.notification.channelId == "sos_channel" })
        rule.waitUntilAtLeastOneExists(hasText("SOS 이력"), 10_000)

        // a device SOS covers the app; false alarm asks first, and the history keeps it
        publishUntil("safeai/${service.companyId}/devices/d-77/sos",
            """{"device_id":"d-77","user_id":"u-w2","location_lng":127.03,"location_lat":37.5,"message":"쓰러짐"}""", "👤 d-77")
        // The first false-alarm attempt is cancelled, so the device overlay must stay; the second
        // is confirmed, which closes it, and the history then lists the device.
        rule.onNodeWithText(app.activity.getString(R.string.sos_false_alarm)).performClick()
        rule.onNodeWithText(app.activity.getString(R.string.cancel)).performClick()
        rule.onNodeWithText("👤 d-77").assertExists()
        rule.onNodeWithText(app.activity.getString(R.string.sos_false_alarm)).performClick()
        rule.onNodeWithText(app.activity.getString(R.string.sos_false_alarm_confirm)).assertExists()
        rule.onNodeWithText(app.activity.getString(R.string.confirm)).performClick()
        rule.onNodeWithText("👤 d-77").assertDoesNotExist()
        rule.onNodeWithText("👤 장치 d-77").assertExists()
    }

    @Test
    fun theRetryWorkerPublishesAQueuedSosBeforeItLeavesTheQueue() {
        val service = mqttService()
        val application = app.activity.application as SafetyAiApplication
        val heard = CopyOnWriteArrayList<String>()
        val watcher = MqttClient("tcp://127.0.0.1:1883", "t-sosq-" + System.nanoTime(), MemoryPersistence())
        watcher.connect()
        // The '+' wildcard matches any user segment of the topic. The callback runs on the MQTT
        // client's thread, hence the concurrent list.
        watcher.subscribe("safeai/${service.companyId}/users/+/sos") { _, m -> heard += String(m.payload) }
        try {
            // Takes the database from the app's generated singleton component, so the row lands
            // where the worker reads.
            val db = (application.generatedComponent() as SingletonCImpl).provideDatabaseProvider.get()
            // is_sent = 0 makes the row pending, so the empty getPending check at the end shows
            // the worker drained it.
            db.openHelper.writableDatabase.execSQL("INSERT INTO sos_send_queue (device_id, user_id, location_lng, location_lat, message, created_at, is_sent) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>("robolectric", "u-m", 127.03, 37.5, "2층 낙하물", 0, 0))
            val executor = Executors.newSingleThreadExecutor()
            // Hand-built parameters: one single-thread executor backs both the background and the
            // task executor, there are no tags, and the trailing callbacks complete at once so the
            // worker never waits on them.
            val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
                WorkManagerTaskExecutor(executor), application.workerFactory, { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
            // Created through the app's worker factory so the worker's injected dependencies are
            // filled.
            val worker = application.workerFactory.createWorker(application, SosRetryWorker::class.java.name, params) as SosRetryWorker
            // doWork runs on the test thread and blocks until it returns.
            runBlocking { worker.doWork() }
            // The broker sees the message and then the queue is empty, so both halves of the test
            // name are checked in that order.
            app.waitFor("the queued SOS on the broker") { heard.any { "2층 낙하물" in it } }
            assertTrue(runBlocking { db.sosSendQueueDao().getPending() }.isEmpty())
        } finally { watcher.disconnect(); watcher.close() }
    }

    @Test
    fun theSafetyNewsTileShowsTheNoticeFeed() {
        app.openTile("안전 소식")
        rule.waitUntilAtLeastOneExists(hasText("고소작업 중 추락 사망사고 발생"), 10_000)
        rule.onNodeWithText("안전 공지사항").assertExists()
        rule.waitUntilAtLeastOneExists(hasText("긴급"), 1_000)   // the severities the app labels (CRITICAL, WARNING)
        rule.onNodeWithText("주의").assertExists()
    }

    @Test
    fun educationVideoPlaysTheServedClipToItsEndAndItsWatchedSecondsReachTheServer() {
        app.openTile("안전 교육")
        rule.waitUntilAtLeastOneExists(hasText("전기 작업 안전 수칙"), 10_000)
        // Taken from the activity's store, the same store the list screen's view model lives in.
        val list = app.viewModel(EduListViewModel::class.java)
        // Yields null while the list is not a ReadyState or sv-1 is absent, which is what the wait
        // below relies on.
        fun watched() = ((list.videos.value as? ReadyState)?.videos ?: emptyList<Any>())
            .filterIsInstance<SafetyVideoResponse>().firstOrNull { it.id == "sv-1" }?.myWatchedSec
        app.waitFor("video list") { watched() != null }
        // Progress before playback is the baseline for the later comparison.
        val before = watched()!!

        rule.onNodeWithText("전기 작업 안전 수칙").performClick()
        // Walks the view tree depth first, yielding each view and then its descendants.
        fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())
        // The player is a classic view inside the compose tree, so it is found from the window's
        // decor view.
        fun exo() = views(app.activity.window.decorView).filterIsInstance<PlayerView>().firstOrNull()?.player
        app.waitFor("player prepared") { exo()?.mediaItemCount == 1 }
        exo()!!.seekTo(0)   // the bar dragged to the start: the screen resumes at the last position, the clip's end after a first run
        // the screen ticks once a second on the compose clock; the player runs on the phone's clock
        app.waitFor("the 8 s clip played to its end") {
            // Moves both clocks by 200 ms per poll, so the screen's one-second ticker and the
            // player advance together.
            rule.mainClock.advanceTimeBy(200); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // The clip counts as played only with no player error, the ended state and a position
            // of at least 7,000 ms of the 8 s clip.
            exo()?.let { it.playerError == null && it.playbackState == STATE_ENDED && it.currentPosition >= 7_000 } == true
        }
        rule.onNodeWithContentDescription("뒤로").performClick()   // leaving reports the watched seconds
        var polls = 0
        // Reloads the list on polls 0, 20, 40 and so on, and waits for at least six more seconds,
        // capped at 300: before = 10 waits for 16, while before = 298 waits for 300.
        app.waitFor("progress stored") { if (polls++ % 20 == 0) list.loadVideos(); watched()!! >= minOf(300, before + 6) }
    }

    @Test
    fun educationRequiredOnlyChipHidesOptionalVideos() {
        app.openTile("안전 교육")
        rule.waitUntilAtLeastOneExists(hasText("전기 작업 안전 수칙"), 10_000)
        // Brings the optional video into view first, so its absence after the chip comes from the
        // filter and not from a row that was never built.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("소화기 사용법"))
        rule.onNodeWithText("필수만").performClick()
        rule.onNodeWithText("비계 작업 추락 예방").assertExists()
        rule.onNodeWithText("소화기 사용법").assertDoesNotExist()
    }
}

/** A detection of plan wp-1 in the echo queue, in the given upload state. */
private fun queued(id: String, file: File, state: String = "QUEUED") = EchoRecordEntity(id = id, workId = "wp-1", tbmItemId = null,
    source = "VOICE_LOCAL", role = "WORKER", filePath = file.absolutePath, durationMs = 100, recordedAt = System.currentTimeMillis(),
    deviceId = "robolectric", category = "DANGER", danger = true, keywords = "추락", deviceTranscript = "추락 위험", serverRecordId = null,
    transcript = null, audioUrl = null, syncState = state)

/** The echo upload in a JVM of its own: WorkManager, a process-wide singleton, keeps the Application it first started with. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class EchoUploadTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())
    private val app = SignedIn(rule)

    @Test
    fun theWorkerUploadsAQueuedDetectionGivesUpOnOneWhoseClipIsGoneAndTheMicrophoneLevelRises() {
        app.start()
        app.openTile("에코 테스트")
        val echo = app.viewModel(EchoViewModel::class.java)
        // A collector is kept on queueItems so its value stays current while the wait below reads
        // it; it is cancelled once the upload check passes.
        val collecting = echo.viewModelScope.launch { echo.queueItems.collect {} }
        // Only the first record's file is written, as 44 + 3200 zero bytes. The second record
        // points to gone.wav, which is never created, so its upload cannot find a clip.
        val clip = File(app.activity.cacheDir, "det.wav").apply { writeBytes(ByteArray(44 + 3200)) }
        val id = "t-echo-" + System.nanoTime()
        runBlocking {
            echo.controller.echoRecordDao.insert(queued(id, clip))
            echo.controller.echoRecordDao.insert(queued("$id-gone", File(app.activity.cacheDir, "gone.wav")))
        }
        EchoUploadWorker.enqueue(app.activity)
        app.waitFor("uploaded") {
            val rows = echo.queueItems.value.associateBy { it.id }
            // Passes only when the first row is UPLOADED with a server id and the second row is
            // FAILED_PERMANENT.
            rows[id]?.syncState == "UPLOADED" && rows[id]?.serverRecordId != null && rows["$id-gone"]?.syncState == "FAILED_PERMANENT"
        }
        collecting.cancel()
        // the microphone hears the phone's tone: the input level rises from -120 dBFS
        echo.startRecording()
        app.waitFor("input level") { echo.inputLevelState.value > -120f }
        echo.stop()
    }
}

/** An echo upload cut off midway, in a JVM of its own for the same reason as [EchoUploadTest]. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class EchoUploadResumeTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())
    private val app = SignedIn(rule)

    @Test
    fun aDetectionWhoseUploadWasCutOffIsSentByTheNextRun() {
        app.start()
        app.openTile("에코 테스트")
        val echo = app.viewModel(EchoViewModel::class.java)
        val collecting = echo.viewModelScope.launch { echo.queueItems.collect {} }
        val clip = File(app.activity.cacheDir, "cut.wav").apply { writeBytes(ByteArray(44 + 3200)) }
        val id = "t-echo-cut-" + System.nanoTime()
        // the worker had marked it UPLOADING when the process was killed, before the server answered
        runBlocking {
            // The row starts as UPLOADING and not QUEUED; the wait below shows the next run sends
            // it anyway and stores a server id.
            echo.controller.echoRecordDao.insert(queued(id, clip, "UPLOADING"))
        }
        EchoUploadWorker.enqueue(app.activity)
        app.waitFor("uploaded") {
            echo.queueItems.value.firstOrNull { it.id == id }?.let { it.syncState == "UPLOADED" && it.serverRecordId != null } == true
        }
        collecting.cancel()
    }
}
