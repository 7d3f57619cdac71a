/*
 * Formats epoch milliseconds as a clock time in the device's zone.
 */
package com.jaldatro.safetyai_android.feature.chat

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object ChatTimeFormat {
    /**
     * The zone is captured once when the object is first used, so later changes to the device's
     * zone are not picked up.
     */
    val zone: ZoneId = ZoneId.systemDefault()
    /**
     * Pattern "a h:mm" gives an am/pm marker, an hour without a leading zero and two-digit
     * minutes.
     */
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("a h:mm")
    val weekdayLabels = arrayOf("일", "월", "화", "수", "목", "금", "토")

    fun formatTime(ms: Long): String =
        Instant.ofEpochMilli(ms).atZone(zone).format(timeFormatter)
}
