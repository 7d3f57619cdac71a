/*
 * Runs the CCTV wall, live tiles, the work-plan monitor and AI control against a Python stub
 * server, started once for the class on a free port. The companion's @BeforeClass copies the seed,
 * adds nine devices cloned from the second one, starts server.py and waits for its port;
 * @AfterClass destroys the process. Each test signs in on that port, navigates by writing a route
 * to EventStreamsWithTypes.subject, and polls three views of playback. These are the
 * WhepPlayerHolder's sessions, the server's viewer counts and the MediaMTX API's reader lists.
 * @After clears the route and resets the server, so viewer counts and feature flags do not carry
 * over to the next test.
 */
package com.jaldatro.safetyai_android.feature.cctv

import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.webrtc.ConnectionState
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.signIn
import events.EventStreamsWithTypes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.ServerSocket

/**
 * CCTV wall, live tiles, work-plan monitor and AI control. The stand-in backend runs here on its own port with 9 more
 * one-camera devices than the seed (11 devices: two pages of the wall); its viewer counts and flags are this class's alone.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CctvTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())

    /**
     * Read fresh on every use: the activity-scoped ViewModelProvider returns the WhepPlayerHolder,
     * whose webRtc keeps the sessions keyed by stream path.
     */
    private val players get() = ViewModelProvider(rule.activity)[WhepPlayerHolder::class.java].webRtc
    /**
     * Direct calls to the server go through the app's own client rather than a new OkHttpClient.
     */
    private val http get() = (rule.activity.application as SafetyAiApplication).httpClient

    /**
     * Passes this class's port to Phone.useServer, unlike the other test classes, which take the
     * default; the default arguments sign in as the manager.
     */
    private fun signIn(email: String = "manager@safety.example", password: String = "manager1234") {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity, port = port)
        rule.signIn(email, password)
    }

    /** Goes to [route] through the nav graph, by the route hook a notification tap uses (AppScreen reads it). */
    private fun open(route: String?) { EventStreamsWithTypes.subject.value = route }

    /**
     * Back goes through the dispatcher on the UI thread, and waitForIdle lets navigation settle
     * before the next lookup.
     */
    private fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /** The switch on the row of [label] (the rows carry no semantics of their own). */
    private fun switchOf(label: String): SemanticsNodeInteraction {
        // Scrolls the label into view first, so its root bounds are on-screen values.
        val row = rule.onNodeWithText(label).performScrollTo().fetchSemanticsNode().boundsInRoot
        // Matches the toggleable whose vertical centre lies between the row's top and bottom; two
        // switches on one row would make onNode fail.
        return rule.onNode(isToggleable() and SemanticsMatcher("beside $label") { it.boundsInRoot.center.y in row.top..row.bottom })
    }

    /**
     * Polls for up to 30 s and idles the main looper on each round, so work posted to the main
     * thread runs between checks.
     */
    private fun until(done: () -> Boolean) = rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * Posts JSON to this class's server and parses the reply; body!! throws if the response has no
     * body.
     */
    private fun post(path: String, body: String): JSONObject =
        http.newCall(Request.Builder().url("https://127.0.0.1:$port$path").post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { JSONObject(it.body!!.string()) }

    /** Viewers the board counts on a camera, read with a probe viewer of the test's own. */
    private fun viewers(camera: String): Int {
        val path = "/api/v1/admin/devices/dev-nvr1/cameras/$camera/viewer"
        // The attach reply counts the probe too, so it is detached at once and 1 is subtracted.
        // For example, one app tile plus the probe gives 2, reported as 1.
        return post(path, """{"action": "attach", "viewer_id": "probe"}""").getInt("viewers").also {
            post(path, """{"action": "detach", "viewer_id": "probe"}""")
        } - 1
    }

    /** WHEP sessions MediaMTX holds open on [path]. */
    private fun whepReaders(path: String): Int =
        http.newCall(Request.Builder().url("https://127.0.0.1:$port/mediamtx-api/v3/paths/list").build()).execute().use { r ->
            val items = JSONObject(r.body!!.string()).getJSONArray("items")
            (0 until items.length()).map { items.getJSONObject(it) }.single { it.getString("name") == path }.getJSONArray("readers").length()
        }

    /**
     * A session counts as playing only when it is CONNECTED and has a track; a missing session
     * gives false.
     */
    private fun playing(path: String) = players.sessions[path]?.let { it.state.value == ConnectionState.CONNECTED && it.track.value != null } == true

    @After
    fun reset() {
        // Clears the route hook and resets the server, so one test's route, viewers and feature
        // flags do not reach the next.
        EventStreamsWithTypes.subject.value = null
        post("/_stub/reset", "{}")
    }

    @Test
    fun wallShowsEightDevicesAPageAndPlaysThePageShown() {
        signIn()
        open("cctv_grid")
        // Two seed devices plus the nine added make 11, which at eight a page is two pages.
        rule.waitUntilAtLeastOneExists(hasText("1 / 2 쪽  ·  단말 11대"), 15_000)
        // Page one holds, in order, the two seed devices and then x1 to x6; x7 to x9 belong to
        // page two.
        val page1 = listOf("nvr1-ch1", "edge1-ch1") + (1..6).map { "x$it-ch1" }
        until { page1.all { playing(it) } }
        // Comparing key sets proves that only the page shown plays: a session for x7, x8 or x9
        // would fail it.
        assertEquals(page1.toSet(), players.sessions.keys)
    }

    @Test
    fun liveTileAttachesItsViewerPlaysThroughWhepAndReleasesOnLeave() {
        signIn()
        open("cctv_grid")
        rule.waitUntilAtLeastOneExists(hasText("NVR-0001"), 15_000)
        rule.onNodeWithText("NVR-0001").performClick()                 // the device's detail: ch1 and ch2
        // Three views must agree: the app's session, the server's viewer count on cam-2, and one
        // WHEP reader on the MediaMTX path.
        until { playing("nvr1-ch2") && viewers("cam-2") == 1 && whepReaders("nvr1-ch2") == 1 }
        back()                                                          // detail -> wall
        rule.waitUntilAtLeastOneExists(hasText("1 / 2 쪽  ·  단말 11대"), 15_000)
        back()                                                          // wall -> home
        // After going home, every viewer is released, the holder has no sessions and MediaMTX has
        // dropped the reader.
        until { viewers("cam-1") == 0 && viewers("cam-2") == 0 && players.sessions.isEmpty() && whepReaders("nvr1-ch2") == 0 }
    }

    @Test
    fun liveTileAttachesAgainEvery15Seconds() {
        signIn()
        open("cctv_grid")
        until { playing("nvr1-ch1") && viewers("cam-1") == 1 }
        rule.mainClock.autoAdvance = false                               // the tiles' clock moves only as told
        post("/_stub/reset", "{}")                                       // the board forgets its viewers
        assertEquals(0, viewers("cam-1"))
        // At 14 s after the reset the 15 s re-attach has not fired, so the count is still 0.
        rule.mainClock.advanceTimeBy(14_000)
        assertEquals(0, viewers("cam-1"))
        // Another 1.5 s takes the clock to 15.5 s, past the 15 s period, so the tile attaches
        // again.
        rule.mainClock.advanceTimeBy(1_500)
        until { viewers("cam-1") == 1 }
    }

    @Test
    fun wallFallsBackToMediaMtxPathsWhenSignedOutButNotWhenTheFeatureIsOff() {
        Phone.online(rule.activity)
        Phone.useServer(rule.activity, port = port)
        open("cctv_grid")                                                // no token: the device list answers 401
        rule.waitUntilAtLeastOneExists(hasText("nvr1-"), 15_000)         // groups from the MediaMTX path names
        // Clearing the route and going back leaves the wall, so the later open builds it anew
        // after sign-in.
        open(null)
        back()
        post("/_stub/feature-flags", """{"cctv": false}""")
        signIn()
        open("cctv_grid")                                                // 403 FEATURE_DISABLED: no fallback, an empty wall
        until {   // home has gone, the wall's title is up and its first load has ended (no spinner)
            rule.onAllNodesWithText("TBM").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithText("CCTV").fetchSemanticsNodes().isNotEmpty() &&
                rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
        }
        // Neither MediaMTX path groups nor device serials may appear: with the feature off, the
        // wall stays empty.
        assertTrue(rule.onAllNodesWithText("nvr1-").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithText("NVR-0001").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun workPlanMonitorPlaysThePlansCamerasAndShowsASocketEvent() {
        signIn()
        open("cctv_player/wp-1")
        until { playing("nvr1-ch1") && playing("nvr1-ch2") }
        // The event is posted on the server for cam-2 of wp-1, and its message must reach the
        // monitor's cam-2 tile as a banner.
        post("/_stub/events", """{"camera_id": "cam-2", "work_plan_id": "wp-1", "event_type": "FALL", "severity": "CRITICAL", "message": "작업자 쓰러짐"}""")
        rule.waitUntilAtLeastOneExists(hasText("작업자 쓰러짐"), 15_000)   // the banner on the cam-2 tile
        open("cctv_grid")                                                // a push request's 확인: the wall takes nvr1-ch1 over
        until { whepReaders("nvr1-ch2") == 0 }                           // the monitor's tiles are gone and their grace is over
        // The short sleep gives a late teardown of the monitor's tiles time to reach nvr1-ch1
        // before the check.
        Thread.sleep(500)
        assertTrue(playing("nvr1-ch1") && whepReaders("nvr1-ch1") == 1)  // the wall's tile still plays its own session
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land")
    fun workPlanMonitorTilesKeepTheirVideoSizeInLandscape() {
        signIn()
        open("cctv_player/wp-1")
        until { playing("nvr1-ch1") && playing("nvr1-ch2") }
        rule.waitForIdle()
        // Two columns side by side: each tile's video is as wide as its column and 16:9 tall.
        val videos = renderers(rule.activity.window.decorView)
        assertEquals(2, videos.size)
        // Allows 2 px under 16:9 for rounding; for example, a width of 400 needs a height of at
        // least 223.
        videos.forEach { assertTrue("${it.width}x${it.height}", it.width > 0 && it.height >= it.width * 9 / 16 - 2) }
    }

    /**
     * Walks the Android view tree depth-first and collects each SurfaceViewRenderer, because the
     * video surfaces are views, not Compose nodes.
     */
    private fun renderers(view: android.view.View): List<android.view.View> = when {
        view is org.webrtc.SurfaceViewRenderer -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { renderers(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aiControlTogglesResetsAndAppliesTheDeviceSettings() {
        signIn()
        open("ai_control")
        val ppe = "PPE(안전모·조끼)"
        rule.waitUntilAtLeastOneExists(hasText(ppe), 15_000)
        switchOf(ppe).performClick()
        // After the toggle, the row's label carries a changed marker, and the revert button below
        // restores the plain label.
        rule.onNodeWithText("$ppe  (변경됨)").assertExists()
        rule.onNodeWithText("되돌리기").performScrollTo().performClick()
        rule.onNodeWithText(ppe).assertExists()

        switchOf(ppe).performClick()
        switchOf("ch2 · 3층 분전반").performClick()
        rule.onNodeWithText("적용").performScrollTo().performClick()
        rule.onAllNodesWithText("적용").onLast().performClick()          // the dialog's confirm
        rule.waitUntilAtLeastOneExists(hasText("설정을 적용했습니다"), 15_000)
        // Reads the device settings straight from the server, proving the apply reached it: PPE
        // off, and camera AI on for ch2.
        val settings = http.newCall(Request.Builder().url("https://127.0.0.1:$port/api/v1/admin/devices/dev-nvr1/cctv-settings").build())
            .execute().use { JSONObject(it.body!!.string()) }
        assertEquals(false, settings.getBoolean("ppe_enabled"))
        assertEquals(true, settings.getJSONObject("camera_ai_enabled").getBoolean("ch2"))
    }

    companion object {
        /**
         * Binding port 0 asks the OS for a free port, which is closed again at once so the server
         * can bind it.
         */
        private val port = ServerSocket(0).use { it.localPort }
        private lateinit var server: Process

        @BeforeClass
        @JvmStatic
        fun standIn() {
            // The seed path is relative, so the tests run from the directory that holds
            // stubs/server.
            val seed = JSONObject(File("stubs/server/seed.json").readText())
            val devices = seed.getJSONArray("devices")
            // The second seed device is the template for the nine added ones.
            val edge = devices.getJSONObject(1)
            for (i in 1..9) {
                // A toString round trip copies each camera and device, so no JSONObject is shared.
                // The added cameras get ids cam-x1 to cam-x9 and stream keys x1-ch1 to x9-ch1.
                val camera = JSONObject(edge.getJSONArray("cameras").getJSONObject(0).toString())
                    .put("id", "cam-x$i").put("name", "X$i").put("stream_key", "x$i-ch1")
                devices.put(JSONObject(edge.toString()).put("id", "dev-x$i").put("serial_no", "EDGE-X0$i").put("cameras", JSONArray().put(camera)))
            }
            // The edited seed goes to a temp file that is deleted when the JVM exits.
            val file = File.createTempFile("cctv-seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
            // Starts server.py with the temp seed and MQTT off, with stdout and stderr merged into
            // a temp log file.
            server = ProcessBuilder("python3", "stubs/server/server.py", "--port", "$port", "--seed", file.path, "--mqtt", "off", "--quiet")
                .redirectErrorStream(true).redirectOutput(File.createTempFile("cctv-standin", ".log")).start()
            // Tries to connect up to 100 times, 100 ms apart, for about 10 s; if the port never
            // opens, the method still returns and the tests fail on their first request.
            repeat(100) { if (runCatching { java.net.Socket("127.0.0.1", port).close() }.isSuccess) return; Thread.sleep(100) }
        }

        @AfterClass
        @JvmStatic
        fun stopStandIn() = server.destroy()
    }
}
