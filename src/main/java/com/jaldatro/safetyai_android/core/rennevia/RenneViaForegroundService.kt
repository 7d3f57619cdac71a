/*
 * Foreground service that keeps video push running under an ongoing, low-importance notification,
 * driven entirely by intent actions. ACTION_START promotes the service with the camera foreground
 * type, and ACTION_UPDATE reposts the same notification ID with new text. ACTION_STOP stops
 * StreamManager and LocalRecordManager, removes the notification and ends the service. The
 * notification's stop button and the static updateStatus both send intents back to this service,
 * so other code needs no reference to it.
 */
package com.jaldatro.safetyai_android.core.rennevia

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.content.Context
import android.content.pm.ServiceInfo
import android.util.Log
import androidx.core.app.NotificationCompat
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import rennevia.LocalRecordManager
import rennevia.StreamManager

@AndroidEntryPoint
class RenneViaForegroundService : Hilt_RenneViaForegroundService() {

    /**
     * Hilt injects these during super.onCreate(). Only the stop branch uses them, so stopping the
     * service also ends streaming and local recording.
     */
    @Inject lateinit var streamManager: StreamManager
    @Inject lateinit var localRecordManager: LocalRecordManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // The channel is created before any onStartCommand can post a notification on it.
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as happens on a sticky restart, matches no branch, so nothing is started
        // or shown.
        when (intent?.action) {
            ACTION_START -> {
                val notification = createNotification("영상 전송 준비 중...")
                // The startForeground overload that takes a type is used from API 29. Below that,
                // the service goes foreground without declaring the camera type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA)
                } else {
                    startForeground(NOTIFICATION_ID, notification)
                }
            }
            ACTION_UPDATE -> {
                // If the message extra is missing, the text falls back to a default label.
                val msg = intent.getStringExtra(EXTRA_MESSAGE) ?: "영상 전송 중"
                val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Reusing NOTIFICATION_ID replaces the existing notification in place rather than
                // adding a second one.
                nm.notify(NOTIFICATION_ID, createNotification(msg))
            }
            ACTION_STOP -> {
                // Streaming and recording are stopped first, then the notification is removed,
                // then stopSelf ends the service.
                streamManager.stopStreaming()
                localRecordManager.stopRecording()
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, and such a
        // restart delivers a null intent.
        return START_STICKY
    }

    private fun createNotification(message: String): Notification {
        val contentIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        // Request code 0 here and 1 for stopPi keep the two PendingIntents distinct.
        // FLAG_UPDATE_CURRENT refreshes an existing one, and FLAG_IMMUTABLE stops the receiver
        // from altering it.
        val contentPi = PendingIntent.getActivity(
            this, 0, contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val stopIntent = Intent(this, RenneViaForegroundService::class.java).apply {
            action = ACTION_STOP
        }
        val stopPi = PendingIntent.getService(
            this, 1, stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("SafetyAI 영상전송")
            .setContentText(message)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setColor(0xFF1A6DFF.toInt())
            .setContentIntent(contentPi)
            .setOngoing(true)
            .addAction(0, "중지", stopPi)
            .build()
    }

    /**
     * Creating a channel whose ID already exists only updates it, so running this on every
     * onCreate does no harm.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "영상 전송",
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = "영상 전송 상태 알림"
        }
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(channel)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("RenneViaService", "RenneViaForegroundService destroyed")
    }

    companion object {
        const val NOTIFICATION_ID = 2001
        const val CHANNEL_ID = "video_push_channel"
        const val ACTION_START = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_START"
        const val ACTION_UPDATE = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_UPDATE"
        const val ACTION_STOP = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_STOP"
        const val EXTRA_MESSAGE = "extra_message"

        /** Replaces the running push notification's text. */
        @JvmStatic
        fun updateStatus(context: Context, message: String) {
            val intent = Intent(context, RenneViaForegroundService::class.java).apply {
                action = ACTION_UPDATE
                putExtra(EXTRA_MESSAGE, message)
            }
            // Any exception thrown by startService is swallowed, so a rejected update simply
            // leaves the old text showing.
            runCatching { context.startService(intent) }
        }
    }
}
