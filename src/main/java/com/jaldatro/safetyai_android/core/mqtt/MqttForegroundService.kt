/*
 * Keeps one Paho MQTT client alive inside a foreground service for the signed-in user, and turns
 * broker traffic into notifications, shared-flow events and calls on injected managers. onCreate
 * injects the fields and publishes the service as instance. Each onStartCommand goes foreground,
 * resolves user, company and token from the intent or the stored session, and calls connect only
 * when the client is down or the user changed. Every connectComplete resubscribes. Each message
 * then passes through onMessage, which splits by topic, and onAlert, which dispatches on the JSON
 * type. Outside code reaches the publish helpers and onAppForeground through instance, and UI code
 * collects the companion's flows.
 */
package com.jaldatro.safetyai_android.core.mqtt

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.database2.EchoRecordDao
import app.featureflags.FeatureFlagManager
import app.ixdaza.IxdaZaStore
import app.mqtt.ApprovalResultEvent
import app.mqtt.ApprovalStatusEvent
import app.mqtt.PendingApproval
import app.mqtt.ServerSystemErrorEvent
import app.mqtt.ServiceEntryPoint
import app.mqtt.SosManager
import app.mqtt.StreamBuffers
import app.network.ServerConfig
import app.notification.NotificationChannelSetup
import app.ptt.PttManager
import app.update.AppUpdateManager
import com.jaldatro.safetyai_android.R
import dagger.hilt.android.internal.managers.ServiceComponentManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.json.JSONObject
import ota.OtaManager
import rennevia.RenneViaCommand
import rennevia.RenneViaSettings
import rennevia.StreamManager

/**
 * The always-on foreground service holding the MQTT connection (Eclipse Paho) for the signed-in
 * user. The broker is the app's server host (`server_config` prefs `host`, port `mqtt_port`,
 * default 1883). Topics, with c = company id and u = user id:
 *  - `safeai/c/alerts` and `safeai/c/users/u/alerts`: JSON objects dispatched on their `type`;
 *  - `safeai/c/devices/+/sos`: device SOS payloads;
 *  - `safeai/c/work-plans/{id}/chat`: the chat topics in [chatTopics];
 *  - published: `safeai/c/users/u/sos`, `safeai/c/users/u/status` ([publish]) and
 *    `safeai/c/users/u/cctv-status` ([publishCctvStatus]).
 */
class MqttForegroundService : Service() {

    /**
     * Set by the injection call in onCreate before super.onCreate. Being lateinit, any of these
     * read earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var sosManager: SosManager
    /**
     * Receives chat payloads and the connected signal, and owns the approval and server-error
     * buffers that onAlert feeds.
     */
    @Inject internal lateinit var chatManager: StreamBuffers
    @Inject lateinit var otaManager: OtaManager
    @Inject lateinit var appUpdateCoordinator: AppUpdateManager
    @Inject lateinit var featureFlags: FeatureFlagManager
    @Inject lateinit var renneViaPreferences: RenneViaSettings
    @Inject lateinit var streamManager: StreamManager
    @Inject lateinit var serverConfig: ServerConfig
    @Inject lateinit var pttManager: PttManager
    @Inject lateinit var echoRecordDao: EchoRecordDao

    @Volatile var mqttClient: MqttAsyncClient? = null
    /**
     * companyId and userId build every topic. While either is null, subscribeAll subscribes to
     * nothing and both publish helpers return false.
     */
    @Volatile var companyId: String? = null
    @Volatile var userId: String? = null
    /**
     * The arguments of the latest connect call, kept so onAppForeground can reconnect without a
     * new start command.
     */
    @Volatile var lastUserId: String? = null
    @Volatile var lastAuthToken: String? = null

    /** Work-plan chat topics to (re)subscribe on every connect. */
    val chatTopics: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** False when the service went foreground without the microphone type (started in background). */
    @Volatile var hasMicAccess: Boolean = false

    /** Told of each video-push command: (action, requesterId, reason). */
    @Volatile var stateListener: ((String, String, String) -> Unit)? = null

    /**
     * Binding returns null, so the service can only be started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Injection runs before super.onCreate so no field is read uninitialized, and instance is set
     * last, only after injection.
     */
    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as ServiceEntryPoint).injectMqttForegroundService(this)
        super.onCreate()
        NotificationChannelSetup(this)
        instance = this
    }

    /**
     * goForeground comes before the sign-in check because a service started as a foreground
     * service must call startForeground promptly, even if it then stops itself.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        goForeground()
        val tokens = renneViaPreferences.tokenManager
        // A non-blank extra wins over the stored session. On a START_STICKY restart the intent is
        // null, so both ids come from the stored session.
        val user = intent?.getStringExtra(EXTRA_USER_ID)?.takeIf { it.isNotBlank() } ?: tokens.getUserId()
        val company = intent?.getStringExtra(EXTRA_COMPANY_ID)?.takeIf { it.isNotBlank() }
            ?: tokens.prefs.getString("company_id", null)
        val token = tokens.getAccessToken()
        // START_NOT_STICKY keeps the system from recreating a service that stopped because nobody
        // is signed in.
        if (user.isBlank() || company.isNullOrBlank() || token.isNullOrBlank()) {
            Log.w(TAG, "not signed in (company=$company user=$user) — stopping")
            stopSelf()
            return START_NOT_STICKY
        }
        companyId = company
        // A repeat start for the same connected user keeps the client and only updates companyId.
        // Topics for a changed company are subscribed at the next connectComplete.
        if (mqttClient?.isConnected != true || user != userId) {
            userId = user
            connect(user, token)
        }
        // START_STICKY asks the system to recreate the service after its process is killed; that
        // lands back here with a null intent.
        return START_STICKY
    }

    private fun goForeground() {
        val notification = buildNotification("실시간 연결 중")
        var types = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        // The microphone type exists from API 30 (R); older releases start with data sync alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) types = types or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        try {
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, types)
            // A foreground service started while the app is in the background gets no microphone.
            hasMicAccess = appInForeground
        } catch (e: RuntimeException) {
            // Reached when the platform rejects the microphone type with a RuntimeException such
            // as SecurityException; the service then stays foreground with data sync only.
            Log.w(TAG, "microphone FGS refused — dataSync only: ${e.message}")
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
            hasMicAccess = false
        }
    }

    /**
     * The ongoing notification of the foreground service, on the ptt_channel channel. Tapping it
     * opens the launch activity, and with no launch intent it has no tap action. Request code 0
     * with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
     */
    fun buildNotification(text: String): Notification {
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        val content = launch?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(this, "ptt_channel")
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle("SafetyAI")
            .setContentText(text)
            .setOngoing(true)
            .setContentIntent(content)
            .build()
    }

    /** Opens a new Paho connection for [userId], with [authToken] as the password when given. */
    fun connect(userId: String, authToken: String?) {
        // Stored before any teardown or connect attempt, so onAppForeground can retry with them
        // even when this attempt fails.
        lastUserId = userId
        lastAuthToken = authToken
        val previous = mqttClient
        // The old client's callback is cleared first so its late messages and lost-connection
        // events no longer reach this service. Each teardown step runs in its own runCatching, so
        // one failure doesn't skip the others.
        runCatching { previous?.setCallback(null) }
        // No quiesce time and up to 1000 ms for the disconnect.
        runCatching { previous?.disconnectForcibly(0, 1000) }
        runCatching { previous?.close() }
        // Plain tcp, with the port from prefs and 1883 when unset.
        val uri = "tcp://${serverConfig.getHost()}:${serverConfig.prefs.getInt("mqtt_port", 1883)}"
        // The client id suffix is the time in ms modulo 100000, so it cycles every 100 seconds:
        // user u7 at a time ending in 4512345 gets safeai-android-u7-12345. MemoryPersistence
        // keeps in-flight QoS state only in memory.
        val client = MqttAsyncClient(uri, "safeai-android-$userId-${System.currentTimeMillis() % 100000}", MemoryPersistence())
        client.setCallback(object : MqttCallbackExtended {
            // Runs after the first connect and after every automatic reconnect. With a clean
            // session the broker keeps no subscriptions, so they are made again each time.
            override fun connectComplete(reconnect: Boolean, serverURI: String) {
                Log.i(TAG, "MQTT connected to $serverURI (reconnect=$reconnect)")
                subscribeAll(client)
                chatManager.onConnected()
            }

            // Only logged: automatic reconnect makes Paho retry on its own, which ends in
            // connectComplete again.
            override fun connectionLost(cause: Throwable?) {
                Log.w(TAG, "MQTT connection lost: ${cause?.message}")
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                // Any exception from routing, such as a JSONException for a non-object payload, is
                // caught here; an exception escaping messageArrived would make Paho drop the
                // connection.
                runCatching { onMessage(topic, String(message.payload, Charsets.UTF_8)) }
                    .onFailure { Log.e(TAG, "message on $topic failed", it) }
            }

            // Delivery of QoS 1 publishes is not tracked.
            override fun deliveryComplete(token: IMqttDeliveryToken?) {}
        })
        val options = MqttConnectOptions().apply {
            isAutomaticReconnect = true
            isCleanSession = true
            // Connect timeout is 15 s and keep-alive 30 s. The user id is the MQTT username, and
            // the access token is the password only when it is non-blank.
            connectionTimeout = 15
            keepAliveInterval = 30
            userName = userId
            if (!authToken.isNullOrBlank()) password = authToken.toCharArray()
        }
        // Stored before connect() so publishTo, onAppForeground and onDestroy act on the new
        // client from here on; its isConnected stays false until the broker accepts.
        mqttClient = client
        Log.i(TAG, "MQTT connecting to $uri as $userId")
        try {
            client.connect(options, null, object : IMqttActionListener {
                // Nothing happens on success because subscribing is done in connectComplete.
                override fun onSuccess(asyncActionToken: IMqttToken?) {}
                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.e(TAG, "MQTT connect failed: ${exception?.message}")
                }
            })
        } catch (e: Exception) {
            // connect can also throw synchronously; that is logged and the client stays assigned,
            // with automatic reconnect not yet in effect.
            Log.e(TAG, "MQTT connect failed", e)
        }
    }

    private fun subscribeAll(client: MqttAsyncClient) {
        // Without both ids nothing is subscribed; the next connectComplete tries again.
        val c = companyId ?: return
        val u = userId ?: return
        // chatTopics is copied into the list at this moment. The + wildcard matches any single
        // device-id level.
        val topics = listOf("safeai/$c/alerts", "safeai/$c/users/$u/alerts", "safeai/$c/devices/+/sos") + chatTopics
        try {
            // One QoS value per topic, all 1, so both arrays have the same length.
            client.subscribe(topics.toTypedArray(), IntArray(topics.size) { 1 })
            Log.d(TAG, "MQTT SUB: $topics")
        } catch (e: Exception) {
            Log.e(TAG, "subscribe failed", e)
        }
    }

    /** Routes one incoming message to the flow or manager that owns it. */
    fun onMessage(topic: String, payload: String) {
        // For safeai/c1/work-plans/42/chat the parts are safeai, c1, work-plans, 42 and chat: size
        // 5, so 42 goes to chatManager as the plan id. In safeai/c1/devices/d9/sos, devices sits
        // at index 2. The chat test runs first, and every other topic, the two alert topics
        // included, is parsed as a JSON object.
        val parts = topic.split('/')
        when {
            topic.endsWith("/chat") && parts.size == 5 -> chatManager.onChatPayload(parts[3], payload)
            parts.getOrNull(2) == "devices" && topic.endsWith("/sos") -> sosManager.onPayload(payload)
            else -> onAlert(JSONObject(payload))
        }
    }

    private fun onAlert(json: JSONObject) {
        // optString gives an empty string for a missing type. That falls to the else branch, where
        // notifyWorkPlanAlert drops it.
        val type = json.optString("type")
        // optString returns the text null for a JSON null, so that value and an absent or blank id
        // all become null here.
        val workPlanId = json.optString("work_plan_id").takeIf { it.isNotBlank() && it != "null" }
        // SOS notifies only when sosManager.onAlert returns an alert, keyed by its eventId or else
        // its senderId. With both null the key is null and the notification is not deduplicated.
        when (type) {
            "SOS" -> sosManager.onAlert(json.toString())?.let { alert ->
                notifyAlert("sos_channel", "긴급 SOS", alert.message ?: alert.senderName ?: "SOS",
                    Intent().putExtra("sos_alert", true).putExtra("alert_type", type), alert.eventId ?: alert.senderId)
            }
            "AI_EVENT" -> {
                // The event may be nested under event or be the message itself.
                val event = json.optJSONObject("event") ?: json
                // Severity is uppercased before the check, so high and HIGH both notify, while
                // MEDIUM does not.
                if (event.optString("severity").uppercase() in urgentSeverities) {
                    // A missing id gives an empty string, which becomes a null key below, so such
                    // events skip deduplication.
                    val id = event.optString("id")
                    // The text falls back to event_type when message is absent.
                    notifyAlert("event_channel", "AI 이벤트", event.optString("message", event.optString("event_type")),
                        Intent().putExtra("ai_event", true).putExtra("ai_event_id", id), id.takeIf { it.isNotBlank() })
                }
            }
            "VIDEO_PUSH" -> {
                // A missing action counts as start, bitrate is null unless the key exists, and
                // timestamp defaults to the current epoch seconds.
                val command = RenneViaCommand(
                    action = json.optString("action", "start"),
                    requesterId = json.optString("requesterId"),
                    requesterName = json.optString("requesterName"),
                    reason = json.optString("reason"),
                    resolution = json.optString("resolution").takeIf { it.isNotBlank() },
                    bitrate = if (json.has("bitrate")) json.optInt("bitrate") else null,
                    timestamp = json.optLong("timestamp", System.currentTimeMillis() / 1000),
                )
                // The listener hears every command, stop included, before it is acted on.
                stateListener?.invoke(command.action, command.requesterId, command.reason)
                if (command.action == "stop") {
                    // A stop goes straight to the video-push service by class name and action, so
                    // it does not depend on anyone collecting commandFlow.
                    startService(Intent().setClassName(this, RENNEVIA_SERVICE).setAction(ACTION_VIDEO_PUSH_STOP))
                } else {
                    // tryEmit never suspends. With no collector the command is dropped, and with
                    // collectors up to 8 can wait in the buffer before further ones are dropped.
                    commands.tryEmit(command)
                }
            }
            "APPROVAL_RESULT" -> approvalResults.tryEmit(ApprovalResultEvent(
                kind = json.optString("kind").takeIf { it.isNotBlank() },
                result = json.optString("result").takeIf { it.isNotBlank() },
                targetId = json.optString("target_id").takeIf { it.isNotBlank() },
                title = json.optString("title"),
                message = json.optString("message"),
            ))
            "APPROVAL_PENDING" -> chatManager.pendingBuffer.tryEmit(PendingApproval(
                json.optString("id"), json.optString("kind").takeIf { it.isNotBlank() },
                json.optString("title"), json.optString("requester_name").takeIf { it.isNotBlank() }))
            "APPROVAL_STATUS" -> chatManager.statusBuffer.tryEmit(ApprovalStatusEvent(json.optString("id"), json.optString("status")))
            "SERVER_ERROR" -> chatManager.errorBuffer.tryEmit(ServerSystemErrorEvent(
                json.optString("code").takeIf { it.isNotBlank() }, json.optString("message")))
            "APP_UPDATE" -> appUpdateCoordinator.parseOffer(json)
            "FEATURE_FLAGS" -> featureFlags.applyFeatureFlags(json, "MQTT")
            "WORK_REQUIREMENT" -> {
                // A work requirement is both handed to IxdaZaStore and notified like other
                // work-plan alerts.
                IxdaZaStore.handleAlert(json)
                notifyWorkPlanAlert(json, type, workPlanId)
            }
            else -> notifyWorkPlanAlert(json, type, workPlanId)
        }
    }

    private fun notifyWorkPlanAlert(json: JSONObject, type: String, workPlanId: String?) {
        // A message without a type raises no notification.
        if (type.isBlank()) return
        // These alerts also carry sos_alert true, plus the type and, when present, the work plan
        // id.
        val extras = Intent().putExtra("sos_alert", true).putExtra("alert_type", type)
        if (workPlanId != null) extras.putExtra("alert_work_plan_id", workPlanId)
        // The title falls back to the type, and the key is the message id when it is non-blank.
        notifyAlert("event_channel", json.optString("title", type), json.optString("message"), extras,
            json.optString("id").takeIf { it.isNotBlank() })
    }

    /** Posts a tap-to-open notification carrying [extras] to MainActivity, once per [key]. */
    private fun notifyAlert(channel: String, title: String, text: String, extras: Intent, key: String?) {
        // The set is bounded by clearing it whole once it holds more than 500 keys, so after a
        // clear a repeated key notifies again.
        if (trackedKeys.size > 500) trackedKeys.clear()
        // add returns false for a key already present. The channel prefix keeps an SOS key and an
        // event key with the same id apart. A null key always notifies.
        if (key != null && !trackedKeys.add("$channel:$key")) return
        // With no launch intent the alert is dropped without a notification.
        val launch = (packageManager.getLaunchIntentForPackage(packageName) ?: return)
            .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Each alert gets its own notification id, also used as the PendingIntent request code, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier alert's extras. Ids start at 3000,
        // apart from NOTIFICATION_ID.
        val id = notificationIds++
        val content = PendingIntent.getActivity(this, id, launch,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setPriority(if (channel == "sos_channel") NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(content)
            .build()
        // Any exception from posting is swallowed.
        runCatching { (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification) }
    }

    /** Publishes [json] at QoS 1 to [topic]. False when not connected or the publish fails. */
    fun publishTo(topic: String, json: String): Boolean {
        // The volatile field is read once, so the null check and the publish use the same client
        // even if connect swaps it meanwhile.
        val client = mqttClient
        if (client == null || !client.isConnected) {
            Log.w(TAG, "MQTT PUB skipped (not connected): $topic")
            return false
        }
        return try {
            // A true result means Paho accepted the message for sending at QoS 1, not that the
            // broker acknowledged it.
            client.publish(topic, MqttMessage(json.toByteArray(Charsets.UTF_8)).apply { qos = 1 })
            Log.i(TAG, "MQTT PUB → $topic")
            true
        } catch (e: Exception) {
            Log.e(TAG, "publish to $topic failed", e)
            false
        }
    }

    /** A device status or reply (e.g. a declined video-push request) on `safeai/c/users/u/status`. */
    fun publish(json: String): Boolean {
        // Until onStartCommand has set the ids, both helpers return false without logging.
        val c = companyId ?: return false
        val u = userId ?: return false
        return publishTo("safeai/$c/users/$u/status", json)
    }

    /** The camera push state on `safeai/c/users/u/cctv-status`. */
    fun publishCctvStatus(json: String): Boolean {
        val c = companyId ?: return false
        val u = userId ?: return false
        return publishTo("safeai/$c/users/$u/cctv-status", json)
    }

    /** The app came to the foreground: bring a dropped connection back. */
    fun onAppForeground() {
        // Nothing to do until connect has run once.
        val user = lastUserId ?: return
        if (mqttClient?.isConnected != true) {
            Log.i(TAG, "app in foreground and MQTT down — reconnecting")
            // The currently stored token is preferred over the last one used, and lastAuthToken
            // covers a null.
            connect(user, renneViaPreferences.tokenManager.getAccessToken() ?: lastAuthToken)
        }
    }

    override fun onDestroy() {
        // The field is nulled first so publishTo stops using the client while it is torn down.
        val client = mqttClient
        mqttClient = null
        runCatching { if (client?.isConnected == true) client.disconnect() }
        runCatching { client?.close() }
        // Cleared only if it still points here, so a newer instance is not wiped out.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MqttService"
        const val NOTIFICATION_ID = 1001
        const val EXTRA_COMPANY_ID = "company_id"
        const val EXTRA_USER_ID = "user_id"
        private const val RENNEVIA_SERVICE = "com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService"
        private const val ACTION_VIDEO_PUSH_STOP = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_STOP"

        /**
         * instance lets other components call into the running service. appInForeground is read by
         * goForeground but never written in this class.
         */
        @Volatile var instance: MqttForegroundService? = null
        @Volatile var appInForeground: Boolean = false
        @Volatile var micRestartCount: Int = 0
        private var notificationIds = 3000

        /** Event severities that raise a notification. */
        @JvmField val urgentSeverities: Set<String> = setOf("CRITICAL", "HIGH")

        /** Keys of alerts already notified, so a redelivered message does not notify twice. */
        @JvmField val trackedKeys: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

        /**
         * Both flows live in the companion, so they outlast any one service instance within the
         * process. They replay nothing, so a collector sees only events emitted after it
         * subscribes.
         */
        private val commands = MutableSharedFlow<RenneViaCommand>(extraBufferCapacity = 8)
        /** Video-push requests for the root screen's dialog. */
        val commandFlow: SharedFlow<RenneViaCommand> = commands.asSharedFlow()

        private val approvalResults = MutableSharedFlow<ApprovalResultEvent>(extraBufferCapacity = 8)
        /** Approval results for the root screen's result dialog. */
        val defaultAlertFlow: SharedFlow<ApprovalResultEvent> = approvalResults.asSharedFlow()

        /**
         * stopService ends the service, which runs onDestroy above.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, MqttForegroundService::class.java))
        }
    }
}
