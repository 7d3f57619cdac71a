package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

// SOS 채널=IMPORTANCE_HIGH, 이벤트 채널=IMPORTANCE_DEFAULT, PTT 채널=IMPORTANCE_LOW로 각각 생성, 진동 패턴: [0ms 대기, 500ms ON, 200ms OFF, 500ms ON]
class NotificationChannelSetup(context: Context) {
    @JvmField
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager

    /**
     * The channel ids are fixed. Once a channel exists, the system keeps the user's importance and
     * vibration settings even if this runs again.
     */
    init {
        // SOS 채널: 최고 중요도 + 진동
        NotificationChannel("sos_channel", "SOS 비상신호",
            NotificationManager.IMPORTANCE_HIGH).apply {
            description = "SOS 비상신호 수신 알림"
            enableVibration(true)
            vibrationPattern = longArrayOf(0, 500, 200, 500)
        }.also { manager.createNotificationChannel(it) }

        // 이벤트 채널: 일반 중요도
        NotificationChannel("event_channel", "AI 이벤트",
            NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = "AI 감지 이벤트 알림"
        }.also { manager.createNotificationChannel(it) }

        // PTT 채널: 낮은 중요도
        NotificationChannel("ptt_channel", "PTT 무전",
            NotificationManager.IMPORTANCE_LOW).apply {
            description = "PTT 무전 상태 알림"
        }.also { manager.createNotificationChannel(it) }
    }
}
