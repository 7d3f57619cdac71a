/*
 * Turns hardware PTT key broadcasts into press and release calls on the PTT manager owned by the
 * running MqttForegroundService. Each broadcast is first reduced to a pressed flag, then routed to
 * whichever group findActiveGroup reports. An unrecognized action, key code or report type ends
 * the call without effect, as does a missing service instance or the lack of an active group.
 */
package com.jaldatro.safetyai_android.core.ptt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * XCover PTT 키 receiver.
 *
 * Knox HARD_KEY_REPORT (key=1015, type=1 누름 / type=2 뗌)와
 * 표준 com.android.ptt.down/up 을 받아 연결된 그룹의 PTT 를 누르거나 뗀다.
 */
class XCoverPttReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A Knox report that does not match returns from onReceive inside this when, so pressed is
        // set only for a recognized down or up.
        val pressed = when (intent.action) {
            "com.samsung.android.knox.intent.action.HARD_KEY_REPORT" -> {
                val keyCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KEY_CODE", -1)
                val reportType = intent.getIntExtra("com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE", -1)
                Log.d("XCoverPTT", "HARD_KEY_REPORT keyCode=$keyCode reportType=$reportType")
                when {
                    keyCode == 1015 && reportType == 1 -> true
                    keyCode == 1015 && reportType == 2 -> false
                    else -> return
                }
            }
            "com.android.ptt.down" -> true
            "com.android.ptt.up" -> false
            else -> return
        }

        val pttAction = if (pressed) "DOWN" else "UP"
        Log.d("XCoverPTT", "PTT key $pttAction (action=${intent.action})")

        // The service is reached through a static instance, not a binding. A key event that
        // arrives while instance is null is dropped, not queued.
        val service = com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService.instance
        if (service == null) {
            Log.w("XCoverPTT", "service/pttManager not ready — ignoring PTT key")
            return
        }
        val pttManager = service.pttManager
        val connectedGroup = pttManager.findActiveGroup()
        if (connectedGroup == null) {
            Log.w("XCoverPTT", "no connected group — ignoring PTT key")
            return
        }

        // Down and up arrive as separate broadcasts, and each is applied to whatever group is
        // active at that moment.
        if (pressed) {
            pttManager.pressTalk(connectedGroup)
        } else {
            pttManager.releaseTalk(connectedGroup)
        }
    }
}
