/*
 * Fetches the 20 latest events and keeps those detected within the last minute. These are merged
 * into the view model's per-camera event map under both camera id and camera name. When any
 * remain, the view model's recent-event handler is launched in the caller's scope. Error and empty
 * responses leave the map untouched.
 */
package com.jaldatro.safetyai_android.feature.cctv

import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper.safeApiCall
import java.time.Instant

internal class RecentEventCollector(
    private val viewModel: CctvViewModel
) {
    suspend fun collect(scope: CoroutineScope) {
        when (val result = safeApiCall { DataFetchCoroutine(viewModel).fetchEvents() }) {
            is ApiSuccess -> {
                val nowMs = System.currentTimeMillis()

                // 최근 60초 이내 이벤트만 추림 → owner path(cameraId/cameraName) 기준 flat map 구성.
                val recentFlat = result.data.items
                    .filter { evt ->
                        val raw = evt.detectedAt
                        // 시간대 표기가 없으면 UTC 로 간주
                        val ts = runCatching {
                            // A string that already ends in Z or contains '+' is parsed as is.
                            // Strings that fail to parse become null and are filtered out.
                            val iso = if (!raw.endsWith("Z") && !raw.contains('+')) raw + "Z" else raw
                            Instant.parse(iso).toEpochMilli()
                        }.getOrNull()
                        // The lower bound of 0 drops timestamps ahead of the device clock, and the
                        // upper bound drops anything older than 60000 ms.
                        ts != null && (nowMs - ts) in 0..60000
                    }
                if (recentFlat.isNotEmpty()) {
                    val map = HashMap<String, EventResponse>()
                    // Iterating in reverse means that, for a shared key, the event nearest the
                    // front of the response list is written last and wins.
                    recentFlat.reversed().forEach { evt ->
                        // owner path(cameraId/cameraName) 로만 키잉
                        evt.cameraId?.takeIf { it.isNotBlank() }?.let { map[it] = evt }
                        evt.cameraName?.takeIf { it.isNotBlank() }?.let { map[it] = evt }
                    }
                    // This merges rather than replaces, so cameras absent from this batch keep
                    // their earlier events.
                    viewModel._latestEventsByCamera.value += map
                    scope.launch {
                        viewModel.handleRecentEvents(recentFlat)
                    }
                }
            }
            is ErrorResponse, is ApiEmpty -> { /* keep last known */ }
        }
    }
}
