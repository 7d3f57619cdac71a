/*
 * Runs the app's core services end to end after a real sign-in through the login UI. Each test
 * reaches the app's singletons through the generated SingletonCImpl, sets server-side state with
 * standIn or a direct MQTT client, and then polls until the asynchronous effect appears. The
 * polling uses rule.waitUntil with a label and a timeout. Tests that start the MQTT service stop
 * it and call Services.run again in finally. Tests that change the server's feature flags or
 * update offer put them back in finally, even when an assertion fails.
 */
package com.jaldatro.safetyai_android.core

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import app.featureflags.FeatureFlags
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.update.DownloadStatus
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.DaggerSafetyAiApplication_HiltComponents_SingletonC.SingletonCImpl
import com.jaldatro.safetyai_android.app.MainActivity
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.core.auth.AuthViewModel as SessionViewModel
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.Installer
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.Services
import com.jaldatro.safetyai_android.host.standIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.zenbevio.ApiHelper.safeApiCall
import okhttp3.OkHttpClient
import okhttp3.Request
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

/** Session, MQTT service, SOS, event socket, feature flags and OTA, each after signing in through the login screen. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class CoreServicesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(MainThreadEffects())
    /**
     * These are getters rather than vals because field initializers run before the rule has
     * launched the activity. A val would read rule.activity too early. The cast to SingletonCImpl
     * exposes the generated provider fields used below, such as provideAuthApiProvider.
     */
    private val component get() = (rule.activity.application as SafetyAiApplication).generatedComponent() as SingletonCImpl
    private val tokens get() = component.tokenManager()

    @Before
    fun signIn() {
        // Network is switched on and the app is pointed at the configured server before typing, so
        // the login request goes to that server.
        Phone.online(rule.activity)
        Phone.useServer(rule.activity)
        rule.onNodeWithText(rule.activity.getString(R.string.login_email_hint)).performTextInput("worker1@safety.example")
        rule.onNodeWithText(rule.activity.getString(R.string.login_password_hint)).performTextInput("worker1234")
        rule.onNodeWithText(rule.activity.getString(R.string.login_button)).performClick()
        // A node with text "TBM" is taken as proof that login finished. The test waits up to 15 s
        // for it.
        rule.waitUntilAtLeastOneExists(hasText("TBM"), 15_000)
    }

    /**
     * Converts seconds to milliseconds for waitUntil: the default 10 becomes 10_000 ms. The what
     * text labels the timeout failure.
     */
    private fun waitFor(what: String, seconds: Int = 10, done: () -> Boolean) =
        rule.waitUntil(what, seconds * 1000L) { done() }

    @Test
    fun aRejected401RefreshesOnceThenARejectedRefreshEndsTheSessionAndLogoutClears() = runBlocking {
        val auth = component.provideAuthApiProvider.get()
        // The sign-in in @Before stored this company id in the token prefs.
        assertEquals("c-001", tokens.prefs.getString("company_id", null))
        // an access token the server refuses: the authenticator refreshes with the stored refresh token and retries
        tokens.prefs.edit().putString("access_token", "not-a-token").commit()
        // The call ends in ApiSuccess only if the 401 led to a refresh and a retried request. The
        // stored token must also differ afterwards.
        assertTrue(safeApiCall { auth.me() } is ApiSuccess)
        assertNotEquals("not-a-token", tokens.getAccessToken())
        // the refresh token refused too: the tokens go and the session view model shows why
        tokens.prefs.edit().putString("access_token", "not-a-token").putString("refresh_token", "stale").commit()
        // With both tokens refused, the call ends in the 401 ErrorResponse rather than retrying
        // again. The access token is then removed.
        assertEquals(401, (safeApiCall { auth.me() } as ErrorResponse).code)
        assertNull(tokens.getAccessToken())
        // SessionViewModel is the core.auth AuthViewModel, aliased at import to keep it apart from
        // the feature AuthViewModel used for logout. A non-null tokenState shows that the ended
        // session reached it.
        assertNotNull(ViewModelProvider(rule.activity)[SessionViewModel::class.java].tokenState.value)
        // signing out clears a fresh session
        tokens.prefs.edit().putString("access_token", "a").putString("refresh_token", "r").commit()
        // Logout must remove both the access token and the refresh token.
        ViewModelProvider(rule.activity)[AuthViewModel::class.java].logout()
        assertNull(tokens.getAccessToken())
        assertNull(tokens.prefs.getString("refresh_token", null))
    }

    @Test
    fun theMqttServiceStartsAfterSignInDeliversAlertsAndSendsSos() {
        Services.run(rule.activity.application)
        // The !! fails the test at once if no running MqttForegroundService instance is
        // registered.
        val service = Services[MqttForegroundService::class.java]!!
        waitFor("MQTT connected") { service.mqttClient?.isConnected == true }
        val user = tokens.getUserId()
        val results = CopyOnWriteArrayList<String>()
        // This collector runs on IO in a scope that is never cancelled. A CopyOnWriteArrayList is
        // used because it is appended on IO threads while the test thread reads it.
        CoroutineScope(Dispatchers.IO).launch { MqttForegroundService.defaultAlertFlow.collect { results += it.targetId!! } }
        val sos = CopyOnWriteArrayList<String>()
        // A separate client connects to the local broker. Its id is made unique with nanoTime and
        // it keeps no state on disk. It listens on the user's SOS topic so the test can read what
        // the app publishes.
        val broker = MqttClient("tcp://127.0.0.1:1883", "core-test-${System.nanoTime()}", MemoryPersistence()).apply {
            connect()
            subscribe("safeai/c-001/users/$user/sos") { _, message -> sos += String(message.payload) }
        }
        try {
            val alert = """{"type":"APPROVAL_RESULT","kind":"WORK_PLAN","result":"APPROVED","target_id":"wp-1","title":"t","message":"m"}"""
            // the service subscribes once connected: publish until it hears
            waitFor("approval result on defaultAlertFlow") {
                // The publish happens inside the predicate. .let { false } discards its result, so
                // only a received alert ends the wait. The message is QoS 1 and not retained, so
                // anything sent before the service subscribed is lost, which is why it repeats.
                results.isNotEmpty() || broker.publish("safeai/c-001/users/$user/alerts", alert.toByteArray(), 1, false).let { false }
            }
            // The collector stores each alert's targetId, which comes from target_id in the JSON,
            // so the first entry is wp-1.
            assertEquals("wp-1", results.first())
            // send must report true, and then the payload on the SOS topic must carry the same
            // text in its message field.
            assertTrue(component.sosManagerProvider.get().send("도와주세요"))
            waitFor("SOS on the broker") { sos.isNotEmpty() }
            assertEquals("도와주세요", JSONObject(sos.first()).getString("message"))
        } finally {
            // The broker client disconnects first, then the service is stopped, then Services.run
            // is called again. This order runs even when an assertion above fails.
            broker.disconnect()
            MqttForegroundService.stop(rule.activity)
            Services.run(rule.activity.application)
        }
    }

    @Test
    fun aReconnectOfTheMqttServiceLeavesOneConnectionSoAnAlertArrivesOnce() {
        Services.run(rule.activity.application)
        val service = Services[MqttForegroundService::class.java]!!
        waitFor("MQTT connected") { service.mqttClient?.isConnected == true }
        // The first client is kept so the wait below can check by identity that connect made a new
        // one.
        val first = service.mqttClient
        // the service connects again (another sign-in, a start for another user) while its client is connected
        service.connect(service.lastUserId!!, service.lastAuthToken)
        // !== compares object identity. A reconnect that reused the old client object would not
        // end this wait.
        waitFor("MQTT reconnected") { service.mqttClient !== first && service.mqttClient?.isConnected == true }
        val topic = "safeai/c-001/users/${tokens.getUserId()}/alerts"
        fun alert(id: String) = """{"type":"APPROVAL_RESULT","kind":"WORK_PLAN","result":"APPROVED","target_id":"$id","title":"t","message":"m"}"""
        val results = CopyOnWriteArrayList<String>()
        CoroutineScope(Dispatchers.IO).launch { MqttForegroundService.defaultAlertFlow.collect { results += it.targetId!! } }
        val broker = MqttClient("tcp://127.0.0.1:1883", "core-test-${System.nanoTime()}", MemoryPersistence()).apply { connect() }
        try {
            // publish until the new client hears (its subscription may still be on its way), then one alert more
            waitFor("approval result on defaultAlertFlow") {
                // These probes repeat until the new client is subscribed, and their ids differ
                // from wp-once so they cannot be counted below.
                results.isNotEmpty() || broker.publish(topic, alert("wp-probe").toByteArray(), 1, false).let { false }
            }
            // A single wp-once is published. If the replaced client still delivered into
            // defaultAlertFlow, it would arrive twice.
            broker.publish(topic, alert("wp-once").toByteArray(), 1, false)
            waitFor("the last alert") { "wp-once" in results }
            // Waiting one more second gives a duplicate delivery time to land before counting. The
            // count must be exactly 1.
            Thread.sleep(1000)
            assertEquals(1, results.count { it == "wp-once" })
        } finally {
            broker.disconnect()
            MqttForegroundService.stop(rule.activity)
            Services.run(rule.activity.application)
        }
    }

    @Test
    fun anEventPushedByTheServerReachesTheEventSocketsFlow() {
        // Events are collected by id from the manager's events flow, in a scope that is never
        // cancelled.
        val socket = component.eventWebSocketManagerProvider.get()
        val seen = CopyOnWriteArrayList<String>()
        CoroutineScope(Dispatchers.IO).launch { socket.events.collect { seen += it.id } }
        // A non-null webSocket is taken to mean the socket is open.
        waitFor("event socket opened") { socket.webSocket != null }
        var id = ""
        // the socket says hello before it is registered for pushes: push again until one arrives
        waitFor("pushed event", 15) {
            // Each round creates a new event through standIn and keeps only its id. The test then
            // waits one second and checks whether that latest id has arrived. The loop has up to
            // 15 s.
            id = standIn("events", """{"event_type":"FALL","severity":"LOW","message":"core test"}""").getString("id")
            Thread.sleep(1000)
            id in seen
        }
    }

    @Test
    fun aDisabledFeatureAnswers403AndIsSwitchedOffUntilTheFlagsComeBack() = runBlocking {
        val videos = component.provideSafetyVideoApiProvider.get()
        // The flag must start enabled, or the test could not show that the 403 switched it off.
        assertTrue(!FeatureFlags.isDisabled("safety_video"))
        try {
            // Only the server's flags change here. The client learns of it from the 403 answer
            // itself, since no refresh happens before the assertions.
            standIn("feature-flags", """{"safety_video": false}""")
            val refused = safeApiCall { videos.getVideos() } as ErrorResponse
            // The code and errorCode are compared as one pair, so a failure shows both values.
            assertEquals(403 to "FEATURE_DISABLED", refused.code to refused.errorCode)
            assertTrue(FeatureFlags.isDisabled("safety_video"))
        } finally {
            // The server's flag is restored in finally, even when an assertion failed.
            standIn("feature-flags", """{"safety_video": true}""")
        }
        // Only after refresh() reads the flags back is safety_video enabled again on the client.
        component.featureFlags().refresh()
        assertTrue(!FeatureFlags.isDisabled("safety_video"))
    }

    @Test
    fun aNewerOfferReplacesTheOneShown() {
        val updates = rule.activity.appUpdateCoordinator
        try {
            // With only active set, the offer the app receives has versionCode 30, as the wait
            // below requires.
            standIn("update-offer", """{"active": true}""")
            updates.checkForUpdates()
            waitFor("first offer") { updates.offer.value?.versionCode == 30L }
            // A second offer with a new id and versionCode 31 must replace the one already shown.
            standIn("update-offer", """{"active": true, "offer_id": "upd-2", "version": "1.9.4", "version_code": 31}""")
            updates.checkForUpdates()
            waitFor("newer offer") { updates.offer.value?.versionCode == 31L }
        } finally {
            // The offer is reset to inactive with id upd-1 and code 30, so later tests start from
            // that state.
            standIn("update-offer", """{"active": false, "offer_id": "upd-1", "version": "1.9.3", "version_code": 30}""")
        }
    }

    @Test
    fun anOfferedUpdateIsDownloadedAndCheckedBySha256() = runBlocking {
        val url = "https://${Phone.server}/files/frame-ev-1.png"
        // The file is downloaded directly, outside the app, to learn its real bytes and size.
        val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character
        // string.
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }
        val updates = rule.activity.appUpdateCoordinator
        try {
            // The offer points at the same file and carries its hash and size, so the app's own
            // download should match.
            standIn("update-offer", """{"active": true, "download_url": "$url", "checksum_sha256": "$sha", "file_size": ${bytes.size}}""")
            updates.checkForUpdates()
            waitFor("update offer") { updates.offer.value != null }
        } finally {
            // The server offer is deactivated, but the app keeps the offer it already stored in
            // updates.offer.
            standIn("update-offer", """{"active": false}""")
        }
        val offer = updates.offer.value!!
        assertEquals(30L, offer.versionCode)
        // a file that does not match the offer's hash is refused
        updates.install(offer.copy(checksumSha256 = "0".repeat(64)))
        // The state is read right after install returns, with no wait, and must already be FAILED
        // with the verification message.
        assertEquals(DownloadStatus.FAILED to "파일 검증에 실패했습니다", updates.otaState.value!!.let { it.status to it.errorMessage })
        // the matching file goes to the phone's installer, whose confirm screen the app starts: 취소 fails, 설치 ends it
        for (install in listOf(false, true)) {
            updates.install(offer)
            assertEquals(DownloadStatus.INSTALLING, updates.otaState.value!!.status)
            rule.waitForIdle()
            // Installer.started gives the install the app started, and answer presses cancel
            // (false) or install (true) on it.
            Installer.answer(rule.activity, Installer.started(rule.activity.application)!!, install)
            rule.waitForIdle()
            // Cancelling leaves the aborted-install message. Accepting leaves no error message.
            assertEquals(if (install) null else "INSTALL_FAILED_ABORTED: User rejected permissions", updates.otaState.value?.errorMessage)
        }
    }
}
