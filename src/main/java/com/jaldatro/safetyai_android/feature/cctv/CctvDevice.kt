/*
 * Groups a device serial with its channels and derives target lists, moving channel 5 behind the
 * rest.
 */
package com.jaldatro.safetyai_android.feature.cctv

import app.stream.StreamTarget

data class CctvDevice(
    val serial: String,
    val channels: List<CctvChannel>,
) {
    /**
     * With no channels, falls back to a target built from the serial alone.
     */
    val primaryTarget: StreamTarget
        get() = prioritizedTargets.firstOrNull() ?: StreamTarget(serial, null, null)

    val targets: ArrayList<StreamTarget>
        get() = ArrayList(channels.map { it.target })

    // 채널5 이외의 채널을 먼저, 채널5 는 뒤에 둔다 (각각 입력 순서 유지).
    val prioritizedTargets: ArrayList<StreamTarget>
        get() {
            val ch5 = channels.filter { it.no == 5 }
            // A null channel number counts as not 5, so it stays in the front group.
            val others = channels.filter { it.no != 5 }
            return ArrayList((others + ch5).map { it.target })
        }
}
