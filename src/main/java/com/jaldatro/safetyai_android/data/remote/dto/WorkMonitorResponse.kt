/*
 * Holds the work-monitor payload decoded by Moshi, with snake_case keys mapped to fields. Every
 * field except work_plan falls back to a default when absent. The derived counts are recomputed on
 * each read from the bucket map and the health checks, and a missing map or list counts as empty.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkMonitorResponse(
    @param:Json(name = "work_plan") val workPlan: MonitorWorkPlan,
    val session: MonitorSession? = null,
    val workers: List<MonitorWorker>? = null,
    @param:Json(name = "event_counts") val eventCounts: Map<String, Int>? = null,
    @param:Json(name = "event_count_today") val eventCountToday: Int = 0,
    @param:Json(name = "event_buckets_v2") val eventBucketsV2: Map<String, Int>? = null,
    @param:Json(name = "health_checks") val healthChecks: List<MonitorHealthCheck>? = null,
    @param:Json(name = "checklist_total") val checklistTotal: Int = 0,
    val echo: MonitorEcho? = null,
    @param:Json(name = "work_stop") val welneVan: MonitorWelneVan? = null,
    val approval: MonitorApproval? = null,
) {
    // work_stop 과 critical 버킷 합산.
    val criticalEventCount: Int
        get() = (eventBucketsV2?.get("work_stop") ?: 0) + (eventBucketsV2?.get("critical") ?: 0)

    // health check PASS 가 아닌 항목 카운트.
    val healthFailCount: Int
        get() = healthChecks.orEmpty().count { !it.result.equals("PASS", ignoreCase = true) }

    /**
     * Counts every check whatever its result: with three checks of which one is PASS,
     * healthFailCount is 2 and this is 3.
     */
    val healthTotalCount: Int
        get() = healthChecks.orEmpty().size
}
