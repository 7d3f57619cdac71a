/*
 * Tests the data layer with the objects the app's own component builds inside AppHarness: its
 * Moshi, its API providers wrapped in safeApiCall, its OkHttp client and its Room DAOs. The JSON
 * tests need no server. The safeApiCall tests talk to the configured server and then to a closed
 * port. The migration test writes a version 4 database file before the component first asks for
 * the chat outbox DAO.
 */
package com.jaldatro.safetyai_android.data

import androidx.room.Room
import app.entity.ChatOutboxEntity
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.app.DaggerSafetyAiApplication_HiltComponents_SingletonC.SingletonCImpl
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.core.db.SafetyDatabase
import com.jaldatro.safetyai_android.data.remote.dto.ChatUnreadResponse
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.LoginRequest
import com.jaldatro.safetyai_android.data.remote.dto.RefreshRequest
import com.jaldatro.safetyai_android.host.AppHarness
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.Phone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.zenbevio.ApiHelper.safeApiCall
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.net.ServerSocket

/** The data layer as the app's component builds it: Moshi, Retrofit over the app's OkHttp client, safeApiCall, Room. */
@RunWith(HostRunner::class)
class DataLayerTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own AppHarness and
     * component.
     */
    private val app = AppHarness()
    private val component = (app.activity.application as SafetyAiApplication).generatedComponent() as SingletonCImpl

    @Test
    fun dtosGoInAndOutThroughTheComponentsMoshi() {
        val moshi = component.moshi()
        // a DTO read and written by its first-commit adapter
        val events = moshi.adapter(EventResponse::class.java)
        // The input uses snake_case keys and a nested extra_data object, which the adapter maps
        // onto eventType, cameraId and extraData.message.
        val event = events.fromJson("""{"id":"ev-9","event_category":"SAFETY","event_type":"NO_HELMET","severity":"HIGH",
            "status":"OPEN","detected_at":"2025-01-01T09:00:00+09:00","sla_minutes":30,"camera_id":"cam-1",
            "extra_data":{"message":"안전모 미착용"}}""")!!
        assertEquals(listOf("NO_HELMET", "cam-1", "안전모 미착용"), listOf(event.eventType, event.cameraId, event.extraData?.message))
        assertEquals(30, event.slaMinutes)
        // Writing the event and reading it back must give an equal object, so no field is lost on
        // the way out.
        assertEquals(event, events.fromJson(events.toJson(event)))
        // DTOs without an adapter of their own go through KotlinJsonAdapterFactory, which keeps their @Json names
        val login = JSONObject(moshi.adapter(LoginRequest::class.java).toJson(LoginRequest("a@b.c", "pw", "1.9.2", 29)))
        assertEquals(29, login.getInt("version_code"))
        assertEquals("1.9.2", login.getString("app_version"))
        assertEquals(3, moshi.adapter(ChatUnreadResponse::class.java).fromJson("""{"unread_count":3}""")!!.unreadCount)
    }

    @Test
    fun safeApiCallMapsTheServersErrorsAndAnUnreachableServer() = runBlocking {
        val auth = component.provideAuthApiProvider.get()
        // {"detail": {"code", "message"}}
        val wrong = safeApiCall { auth.login(LoginRequest("worker1@safety.example", "nope", "1.9.2", 29)) } as ErrorResponse
        assertEquals(401, wrong.code)
        assertEquals("이메일 또는 비밀번호가 올바르지 않습니다", wrong.message)
        assertEquals("INVALID_CREDENTIALS", wrong.errorCode)
        // a 422 {"detail": [{"msg"}]}
        val invalid = safeApiCall { auth.refresh(RefreshRequest("")) } as ErrorResponse
        assertEquals(422, invalid.code)
        assertEquals("field required: refresh_token", invalid.message)
        // nothing listening: an IOException becomes ApiEmpty
        val closedPort = ServerSocket(0).use { it.localPort }
        Phone.useServer(app.activity, port = closedPort)
        // The request fails with an IOException, and safeApiCall turns it into ApiEmpty rather
        // than an ErrorResponse.
        assertEquals(ApiEmpty, safeApiCall { auth.me() })
    }

    @Test
    fun everyRequestGoesToTheConfiguredServerKeepingItsPath() {
        // an absolute URL elsewhere is sent to server_config's host and port
        val request = Request.Builder().url("https://files.elsewhere.example/_stub/health").build()
        component.provideOkHttpClientProvider.get().newCall(request).execute().use { response ->
            assertEquals("127.0.0.1", response.request.url.host)
            assertEquals(Phone.server.substringAfter(':').toInt(), response.request.url.port)
            // The answer must come from the configured server's health path, so the path of the
            // original URL was kept.
            assertTrue(JSONObject(response.body!!.string()).getBoolean("ok"))
        }
    }

    @Test
    fun theChatOutboxKeepsItsRowsAcrossTheVersion4To5Migration() = runBlocking {
        // a version 4 database (before lab_draft_outbox) holding a queued chat message
        Room.databaseBuilder(app.activity, SafetyDatabase::class.java, "safety_ai_db").build().apply {
            openHelper.writableDatabase.run {
                execSQL("DROP TABLE lab_draft_outbox")
                execSQL("INSERT INTO chat_outbox (client_msg_id, work_plan_id, type, body, state, created_at) VALUES ('m-1', 'wp-1', 'TEXT', 'hi', 'FAILED', 1)")
                version = 4
            }
            close()
        }
        val outbox = component.chatOutboxDao()
        // The FAILED row inserted before migrating must still be read after it.
        assertEquals(listOf("m-1"), outbox.observePending("wp-1").first().map { it.clientMsgId })
        // This IMAGE row has no text body and points at a local file URI, which markUploaded later
        // pairs with an object key.
        outbox.insert(ChatOutboxEntity("m-2", "wp-1", "IMAGE", null, null, "file:///x.jpg", "x.jpg", "image/jpeg", 10))
        outbox.markUploaded("m-2", "chat/x.jpg")
        outbox.updateStatus("m-2", "SENT")
        outbox.deleteAll("m-1")
        val rows = outbox.observePending("wp-1").first()
        // Only m-2 is left, with its SENT state and the object key set by markUploaded, so
        // deleteAll("m-1") did not touch it.
        assertEquals(listOf(Triple("m-2", "SENT", "chat/x.jpg")), rows.map { Triple(it.clientMsgId, it.state, it.objectKey) })
        // the migration made the lab outbox table
        assertEquals(emptyList<Any>(), component.seldaRioOutboxDao().pending())
    }
}
