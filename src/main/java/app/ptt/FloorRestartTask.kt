/*
 * Runs one PttManager step chosen by kind: 0 runs the watchdog then syncs channels, 1 clears
 * registration after 400 ms, and anything else only syncs channels.
 */
package app.ptt

import kotlinx.coroutines.delay

internal suspend fun runFloorRestartTask(kind: Int, service: PttManager) {
    when (kind) {
        0 -> {
            service.watchdog()
            service.syncChannels()
        }
        1 -> {
            delay(400L)
            service._registered.value = false
        }
        else -> service.syncChannels()
    }
}
