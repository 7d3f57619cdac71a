package com.jaldatro.safetyai_android.core.mqtt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import service.MqttServiceController

/**
 * MQTT 포그라운드 서비스 부트 자동 기동 리시버.
 *
 * - PackageBoot: android.intent.action.BOOT_COMPLETED 수신 시 자동 실행.
 * - 패키지 교체(업데이트) ACTION_MY_PACKAGE_REPLACED: 업데이트 후 서비스를 재개 시킨다.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action returns early, so only boot completion and replacement of this package
        // start the service.
        if (
            intent.action != Intent.ACTION_BOOT_COMPLETED &&
            intent.action != Intent.ACTION_MY_PACKAGE_REPLACED
        ) return

        Log.d("BootReceiver", "Boot/update completed → restoring MQTT service")
        MqttServiceController.start(context)
    }
}
