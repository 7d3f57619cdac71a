/*
 * Renders one of two bodies chosen by a private kind code: a Pagination view fed with the task,
 * TBM and event counts plus an Int callback, or a weather header followed by a summary line of the
 * same counts. Each public constructor fixes the kind and stores its own argument in the untyped
 * payload. invoke casts the payload back to the type that matching constructor accepted.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import com.jaldatro.safetyai_android.feature.home.IconLabel
import com.jaldatro.safetyai_android.feature.home.RiskLevelLabel
import theme.AppColors
import theme.AppTheme

class EventSummaryContent private constructor(
    val kind: Int,
    val taskCount: Int,
    val tbmCount: Int,
    val eventCount: Int,
    val changedFlags: Int,
    val payload: Any?
) {
    /**
     * Sets kind 0; the argument order puts payload before changedFlags, the reverse of the stored
     * order.
     */
    constructor(
        taskCount: Int,
        tbmCount: Int,
        eventCount: Int,
        payload: (Int) -> Unit,
        changedFlags: Int
    ) : this(0, taskCount, tbmCount, eventCount, changedFlags, payload)

    constructor(
        theme: AppTheme,
        taskCount: Int,
        tbmCount: Int,
        eventCount: Int,
        payload: CurrentWeather?,
        changedFlags: Int
    ) : this(1, taskCount, tbmCount, eventCount, changedFlags, payload)

    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the weather branch.
        when (kind) {
            0 -> Pagination(taskCount, tbmCount, eventCount, payload as (Int) -> Unit)
            else -> {
                // A null cur still draws the header: the sky text falls back to a fixed label, the
                // temperature, humidity and wind items are omitted, and the risk label and count
                // line remain.
                val cur = payload as CurrentWeather?
                Column(Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            cur?.skyLabel ?: "날씨 정보 없음",
                            color = AppColors.headerText,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Spacer(Modifier.width(12.dp))
                        // Temperature and humidity are truncated to whole numbers, so 21.7 shows
                        // as 21°C and 64.9 as 64%. Each item appears only when its own field is
                        // non-null.
                        cur?.temp?.let { IconLabel(Icons.Filled.Thermostat, "${it.toInt()}°C") }
                        cur?.reh?.let {
                            Spacer(Modifier.width(10.dp)); IconLabel(
                            Icons.Filled.WaterDrop,
                            "${it.toInt()}%"
                        )
                        }
                        // Wind speed is formatted to one decimal with the default locale, so 3.46
                        // shows as 3.5m/s.
                        cur?.wsd?.let {
                            Spacer(Modifier.width(10.dp)); IconLabel(
                            Icons.Filled.Air,
                            "${"%.1f".format(it.toFloat())}m/s"
                        )
                        }
                        // in the weather header, changedFlags carries the value shown by RiskLevelLabel
                        Spacer(Modifier.weight(1f)); RiskLevelLabel(changedFlags)
                    }
                    Spacer(Modifier.height(6.dp))
                    // Task and event counts always appear. The TBM segment is added only when
                    // tbmCount is above 0, so counts 3, 0, 2 give two segments and 3, 1, 2 give
                    // three.
                    Text(
                        listOfNotNull(
                            "오늘 작업 ${taskCount}건",
                            if (tbmCount > 0) "TBM 미실시 $tbmCount" else null,
                            "이벤트 $eventCount"
                        ).joinToString(" · "),
                        color = AppColors.headerSubText,
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}
