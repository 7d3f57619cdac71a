/*
 * Sets up process-wide services at app start. Hilt injects the SIP room manager, HTTP client and
 * worker factory, which then back Coil image loading, WorkManager worker creation and the PTT
 * floor. onCreate starts file logging once and installs a crash logger that chains to the previous
 * handler. It then loads duty and feature-flag state from shared preferences, schedules hourly and
 * immediate log uploads, probes the native SIP library and finally connects the PTT floor to the
 * room manager.
 */
package com.jaldatro.safetyai_android.app

import android.app.Application
import android.content.Context
import android.os.Process
import android.util.Log
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VoipApi
import com.jaldatro.safetyai_android.core.log.LogUploadWorker
import dagger.hilt.android.HiltAndroidApp
import duty.DutyDefaults
import app.featureflags.FeatureFlags
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.logging.AppFileLogger
import okhttp3.OkHttpClient
import app.ptt.SipDialerHandler as SipRoomBridge
import app.ptt.SipRoomManager

@HiltAndroidApp
class SafetyAiApplication : Hilt_SafetyAiApplication(), ImageLoaderFactory, Configuration.Provider {

    @Inject
    internal lateinit var sipRoomManager: SipRoomManager

    @Inject
    lateinit var httpClient: OkHttpClient

    @Inject
    lateinit var workerFactory: WorkerFactory

    /**
     * WorkManager creates workers through the injected factory, so workers such as LogUploadWorker
     * are built by it rather than by reflection.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * 앱 전역 Coil ImageLoader.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this).okHttpClient {
        // Images load through the same injected OkHttpClient, with a 100 ms crossfade.
        httpClient
    }.crossfade(100).build()

    override fun onCreate() {
        // Hilt 의존성 주입 후 Application.onCreate
        super.onCreate()

        // The lock and the enabled flag let setup run once; enabled becomes true only after the
        // collector thread has started.
        synchronized(AppFileLogger) {
            if (!AppFileLogger.enabled) {
                // Falls back to internal storage when the external files directory is unavailable,
                // and creates a returned external directory that doesn't exist yet.
                var dir = getExternalFilesDir("logs")
                if (dir == null) {
                    dir = filesDir.resolve("logs")
                    dir.mkdirs()
                }
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                AppFileLogger.logDirectory = dir
                AppFileLogger.pruneOldLogs()
                AppFileLogger.openNewFile()
                val startedAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
                AppFileLogger.writeLine("================ SESSION START $startedAt pid=${Process.myPid()} ================")
                val pid = Process.myPid().toString()
                val collector = Thread({ AppFileLogger.runCollector(pid) }, "AppFileLogger")
                // As a daemon the collector thread doesn't keep the JVM from exiting.
                collector.isDaemon = true
                collector.start()
                AppFileLogger.enabled = true
                Log.i("AppFileLogger", "file logging started: ${dir.absolutePath}")
            }
        }

        // 처리되지 않은 예외 핸들러 — 기존 기본 핸들러를 함께 넘긴다
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // CrashLogger receives the previous default handler, which may be null.
        Thread.setDefaultUncaughtExceptionHandler(CrashLogger(this, defaultHandler))

        // Duty defaults to on when nothing has been saved.
        DutyDefaults.onDuty.value =
            applicationContext.getSharedPreferences("duty", Context.MODE_PRIVATE).getBoolean("on_duty", true)

        // 저장된 기능 플래그(꺼진 기능 목록)를 동기로 읽어 초기화
        FeatureFlags.appContext = applicationContext
        // appContext was set on the line before, so this check passes here.
        val flagsContext = requireNotNull(FeatureFlags.appContext) { "FeatureFlags.load() 를 먼저 불러야 한다" }
        val flagsRaw = flagsContext.getSharedPreferences("feature_flags", Context.MODE_PRIVATE)
            .getString("flags_json", "") ?: ""
        // The saved value is a comma-separated list of switched-off features; for example " a, ,b"
        // becomes {a, b}, and a missing value gives an empty set.
        FeatureFlags.flags.value =
            flagsRaw.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        if (FeatureFlags.flags.value.isNotEmpty()) {
            Log.i("FeatureFlags", "꺼진 기능: ${FeatureFlags.flags.value.joinToString()}")
        }

        // 로그 업로드: 1시간마다 주기 작업을 예약하고, 지금 한 번 올린다
        val uploadConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val periodicUpload = PeriodicWorkRequestBuilder<LogUploadWorker>(1L, TimeUnit.HOURS)
            .setConstraints(uploadConstraints)
            .build()
        // UPDATE keeps a single periodic job under this name across launches, updating it instead
        // of adding another.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            LogUploadWorker.PERIODIC_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            periodicUpload
        )
        val uploadNow = OneTimeWorkRequestBuilder<LogUploadWorker>()
            .setConstraints(uploadConstraints)
            .build()
        // REPLACE swaps a still-queued immediate upload from an earlier launch for this one; both
        // uploads wait for a connected network.
        WorkManager.getInstance(this).enqueueUniqueWork("jacket-log-upload-now", ExistingWorkPolicy.REPLACE, uploadNow)

        val sipStart = System.currentTimeMillis()
        // Any Throwable, including linking errors from the native library, is caught and logged,
        // so startup continues without SIP.
        try {
            VoipApi.LogEnable(false)
            VoipApi.Init({ _, _ -> }, { _, _ -> })
            Log.i("SipProbe", "SIP 네이티브 적재 성공 (${System.currentTimeMillis() - sipStart}ms) — RegisterNatives 통과, native_setup 완료")
        } catch (t: Throwable) {
            Log.e("SipProbe", "SIP 네이티브 적재 실패 — ${t.javaClass.simpleName}: ${t.message}", t)
        }

        // PTT 플로어에 SIP 룸 매니저를 연결한다
        val roomMgr = sipRoomManager
        // The room manager's listener follows floor changes, and two separate bridge instances act
        // as dialer and stack restarter.
        PttFloor.addListener(roomMgr.floorListener)
        PttFloor.setDialer(SipRoomBridge(roomMgr))
        PttFloor.setStackRestarter(SipRoomBridge(roomMgr))
    }
}
