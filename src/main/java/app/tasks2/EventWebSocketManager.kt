package app.tasks2

import android.util.Log
import app.network.ServerConfig
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * The live AI-event socket: `wss://{server}/api/v1/ws/events` on the main client (so it carries the
 * bearer token); it is opened once a company is known. Messages are `{"type", "data"}`: the `data`
 * of `new_event` / `event_updated` is parsed as an [EventResponse] and emitted on [events]. A "ping" text goes out every 30 s; a dropped socket is
 * reopened after 5 s while a company is set.
 */
class EventWebSocketManager(
    private val client: OkHttpClient,
    private val moshi: Moshi,
    private val serverConfig: ServerConfig,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile var webSocket: WebSocket? = null
    @Volatile var companyId: String? = null
    private var pingJob: Job? = null

    private val eventBuffer = MutableSharedFlow<EventResponse>(extraBufferCapacity = 64)
    val events: SharedFlow<EventResponse> = eventBuffer.asSharedFlow()

    fun saveCompanyId(id: String) {
        serverConfig.prefs.edit().putString("company_id", id).apply()
    }

    /** Opens the socket for [companyId] (or the saved one); does nothing when one is open. */
    fun connect() {
        val company = companyId ?: serverConfig.prefs.getString("company_id", null)?.also { companyId = it }
        if (company.isNullOrBlank() || webSocket != null) return
        val url = "wss://${serverConfig.getEndpoint()}/api/v1/ws/events"
        Log.i(TAG, "connect $url")
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), Listener(company))
        pingJob?.cancel()
        pingJob = scope.launch {
            while (isActive) {
                delay(30_000L)
                webSocket?.send("ping")
            }
        }
    }

    private inner class Listener(private val company: String) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            if (text == "pong" || text == "ping") return
            runCatching {
                val json = JSONObject(text)
                val data = json.optJSONObject("data") ?: json.takeIf { it.has("id") } ?: return
                moshi.adapter(EventResponse::class.java).fromJson(data.toString())
            }.onSuccess { event -> if (event != null) eventBuffer.tryEmit(event) }
                .onFailure { Log.w(TAG, "unreadable message: ${it.message}") }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket, "closed $code")

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
            dropped(webSocket, "failure ${t.message}")

        private fun dropped(socket: WebSocket, why: String) {
            Log.w(TAG, "socket $why")
            if (this@EventWebSocketManager.webSocket !== socket) return
            this@EventWebSocketManager.webSocket = null
            scope.launch {
                delay(5_000L)
                if (companyId == company) connect()
            }
        }
    }

    private companion object {
        const val TAG = "EventWebSocket"
    }
}
