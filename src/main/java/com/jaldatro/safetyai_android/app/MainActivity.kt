/*
 * Hosts the Compose UI and connects system events to app-wide state. It routes notification
 * intents into the shared event stream and turns hardware PTT key presses into talk press and
 * release on the active group. It also keeps the MQTT foreground service's foreground flag in step
 * with the activity lifecycle. onCreate asks for missing runtime permissions and the
 * battery-optimization exemption before it routes the launch intent and sets content, and
 * onNewIntent repeats the routing for later notifications. onResume restarts the service, at most
 * three times, when it lacks microphone access, and onStart checks for updates, resumes a held
 * update offer and refreshes feature flags.
 */
package com.jaldatro.safetyai_android.app

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import dagger.hilt.android.AndroidEntryPoint
import app.featureflags.FeatureFlagManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import notification.NotificationKind as EventKind
import events.EventStreamsWithTypes
import app.ptt.PttManager
import service.MqttServiceController
import app.update.AppUpdateManager as AppUpdateCoordinator

@AndroidEntryPoint
class MainActivity : HiltActivityBase() {

    @Inject
    lateinit var pttManager: PttManager

    @Inject
    lateinit var appUpdateCoordinator: AppUpdateCoordinator

    @Inject
    lateinit var featureFlags: FeatureFlagManager

    /**
     * Set true on the first key-down of a PTT key and false on its key-up, and readable by the UI
     * through this activity.
     */
    val pttPressed: MutableState<Boolean> = mutableStateOf(false)

    companion object {
        // 무전기 PTT 키 (Push-to-Talk)
        @JvmField val pttKeyCodes: Set<Int> = setOf(79, 256, 231, 0x3F7, 0x3F3)
    }

    /**
     * Registered as a field so it exists before the activity starts, as the activity result API
     * requires; the grant results are ignored.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * Turns a notification intent into a route and publishes it; nothing happens when the intent
     * is null or carries neither flag.
     */
    private fun handleLaunchIntent(intent: Intent?) {
        val route = intent?.let {
            val type: EventKind?
            val eventId: String?
            when {
                // ai_event wins when both flags are set, since when takes the first true branch.
                it.getBooleanExtra("ai_event", false) -> {
                    type = EventKind.AI_EVENT; eventId = it.getStringExtra("ai_event_id")
                }
                it.getBooleanExtra("sos_alert", false) -> {
                    val alertType = it.getStringExtra("alert_type")
                    val workPlanId = it.getStringExtra("alert_work_plan_id")
                        ?.takeIf { s -> s.isNotBlank() }
                    when {
                        // 관리자 개별 메시지
                        alertType == "MANAGER_MESSAGE" -> {
                            // Manager messages use the work plan id as their id, which is null
                            // when it was missing or blank.
                            type = EventKind.MANAGER_MESSAGE; eventId = workPlanId
                        }
                        // 작업계획 알림 — 작업계획 ID 가 함께 온 경우
                        alertType in EventStreamsWithTypes.eventTypes && workPlanId != null -> {
                            type = EventKind.WORK_PLAN; eventId = workPlanId
                        }
                        // 그 밖의 긴급 알림 — 알림 종류를 식별값으로 쓴다
                        else -> {
                            type = EventKind.EMERGENCY; eventId = alertType
                        }
                    }
                }
                else -> return@let null
            }
            // Flags are removed so that routing the same intent again finds neither flag and
            // yields no route; alert_type and ai_event_id stay in the intent.
            it.removeExtra("ai_event")
            it.removeExtra("sos_alert")
            it.removeExtra("alert_work_plan_id")
            WorkPlanClickAction().invoke(type, eventId)
        }
        if (route != null) {
            Log.i("NotifyRoute", "알림에서 들어왔다 → $route")
            // Assigning the subject's value hands the route to whatever observes
            // EventStreamsWithTypes.
            EventStreamsWithTypes.subject.value = route
        }
    }


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        Log.d("MainActivity-PTT", "dispatchKeyEvent code=${event.keyCode} action=${event.action} rc=${event.repeatCount}")
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // 볼륨 키가 통화(STREAM_VOICE_CALL) 볼륨을 조절하게 한다.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL

        // 마이크·카메라·알림 권한 요청
        run {
            val needed = mutableListOf<String>()
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)
                needed.add("android.permission.RECORD_AUDIO")
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)
                needed.add("android.permission.CAMERA")
            // Notification permission is only requested on Android 13 and later, where it is a
            // runtime permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED)
                needed.add("android.permission.POST_NOTIFICATIONS")
            if (needed.isNotEmpty()) permissionLauncher.launch(needed.toTypedArray())
        }

        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Asks the user to exempt the app from battery optimization; if the settings screen can't
        // be opened, the exception is swallowed and startup goes on.
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:$packageName")
            }
            try {
                startActivity(intent)
            } catch (_: Exception) {
            }
        }

        handleLaunchIntent(getIntent())
        enableEdgeToEdge()
        setContent {
            MainContentComposable(this, 0).invoke(currentComposer, 0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (pttKeyCodes.contains(keyCode)) {
            // Repeats while the key is held are consumed but don't press again, so talk starts
            // once per press.
            if (event.repeatCount == 0) {
                pttPressed.value = true
                val ch = pttManager.findActiveGroup()
                if (ch != null) pttManager.pressTalk(ch)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (pttKeyCodes.contains(keyCode)) {
            // Release runs on every key-up; with no active group only the pressed flag changes.
            pttPressed.value = false
            val ch = pttManager.findActiveGroup()
            if (ch != null) pttManager.releaseTalk(ch)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // launched the activity.
        setIntent(intent)
        handleLaunchIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        MqttForegroundService.appInForeground = true
        MqttForegroundService.instance?.onAppForeground()

        // FGS 가 백그라운드에서 시작돼 마이크 자격이 없으면 → 전경 전환 시 재시작
        val svc = MqttForegroundService.instance
        if (svc != null && !svc.hasMicAccess && MqttForegroundService.appInForeground) {
            // The counter caps restarts: after the third restart it reads 3, and later resumes
            // only log and return.
            if (MqttForegroundService.micRestartCount >= 3) {
                Log.w("MqttService", "마이크 자격 복구를 3 번 해도 안 된다 - 단단한 바탕에 맡긴다")
                return
            }
            MqttForegroundService.micRestartCount++
            Log.w("MqttService", "FGS 가 백그라운드에서 시작되어 마이크 자격이 없다 - 지금 다시 시작한다 (${MqttForegroundService.micRestartCount}/3)")
            MqttServiceController.stop(this)
            val appContext = applicationContext
            // Start runs 500 ms after stop, and uses the application context so the posted action
            // doesn't reference this activity.
            Handler(Looper.getMainLooper()).postDelayed(
                { MqttServiceController.start(appContext) }, 500L
            )
        }
    }

    override fun onStart() {
        super.onStart()
        MqttForegroundService.appInForeground = true

        appUpdateCoordinator.checkForUpdates()

        // 보류해 둔 업데이트가 있고 진행 중인 업데이트가 없으면 다시 시작한다
        run {
            val coordinator = appUpdateCoordinator
            val stuck = coordinator.pendingOffer
            // The held offer is cleared before handleOffer so a later onStart doesn't replay it.
            if (stuck != null && !coordinator.isUpdateInProgress()) {
                coordinator.pendingOffer = null
                coordinator.handleOffer(stuck, "보류 해제")
            }
        }

        // 로그인돼 있으면 기능 플래그를 새로 받아온다
        val mgr = featureFlags
        // Flags are refreshed only with a non-blank access token, launched on the manager's own
        // scope so onStart doesn't wait for it.
        if (!mgr.tokenManager.getAccessToken().isNullOrBlank()) {
            mgr.scope.launch { mgr.refresh() }
        }
    }

    override fun onStop() {
        // The flag goes false when the activity stops and true again in onStart and onResume.
        MqttForegroundService.appInForeground = false
        super.onStop()
    }
}
