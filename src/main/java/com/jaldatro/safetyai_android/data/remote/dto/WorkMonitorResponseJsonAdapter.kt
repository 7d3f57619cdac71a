/*
 * Converts WorkMonitorResponse to and from a JSON object with eleven snake_case keys. fromJson
 * reads the object once and uses the key's index in options to pick a child adapter, which comes
 * from the Moshi instance passed to the constructor. It also records in mask0 which defaulted
 * properties it has seen. Only work_plan must be present. If any other key is missing, the object
 * is built through Kotlin's synthetic defaults constructor, which is looked up once and cached in
 * constructorRef. toJson writes all eleven keys back in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WorkMonitorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkMonitorResponse>() {
    /**
     * Each key's position here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Index 9 is the work_stop key, and it is read into welneVan.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("work_plan",
        "session", "workers", "event_counts", "event_count_today", "event_buckets_v2",
        "health_checks", "checklist_total", "echo", "work_stop", "approval")

    /**
     * This adapter is non-nullable, so a JSON null for work_plan makes fromJson throw instead of
     * storing null.
     */
    private val monitorWorkPlanAdapter: JsonAdapter<MonitorWorkPlan> =
        moshi.adapter<MonitorWorkPlan>(MonitorWorkPlan::class.java, emptySet(), "workPlan")

    private val nullableMonitorSessionAdapter: JsonAdapter<MonitorSession?> =
        moshi.adapter<MonitorSession?>(MonitorSession::class.java, emptySet(), "session")

    private val nullableListOfMonitorWorkerAdapter: JsonAdapter<List<MonitorWorker>?> =
        moshi.adapter<List<MonitorWorker>?>(Types.newParameterizedType(List::class.java,
            MonitorWorker::class.java), emptySet(), "workers")

    /**
     * One adapter is shared by both map-valued properties, event_counts and event_buckets_v2.
     */
    private val nullableMapOfStringIntAdapter: JsonAdapter<Map<String, Int>?> =
        moshi.adapter<Map<String, Int>?>(Types.newParameterizedType(Map::class.java, String::class.java,
            Int::class.javaObjectType), emptySet(), "eventCounts")

    /**
     * One primitive Int adapter is shared by event_count_today and checklist_total. It can still
     * yield null for a JSON null, and fromJson turns that into an exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
        "eventCountToday")

    private val nullableListOfMonitorHealthCheckAdapter: JsonAdapter<List<MonitorHealthCheck>?> =
        moshi.adapter<List<MonitorHealthCheck>?>(Types.newParameterizedType(List::class.java,
            MonitorHealthCheck::class.java), emptySet(), "healthChecks")

    private val nullableMonitorEchoAdapter: JsonAdapter<MonitorEcho?> =
        moshi.adapter<MonitorEcho?>(MonitorEcho::class.java, emptySet(), "echo")

    private val nullableMonitorWelneVanAdapter: JsonAdapter<MonitorWelneVan?> =
        moshi.adapter<MonitorWelneVan?>(MonitorWelneVan::class.java, emptySet(), "welneVan")

    private val nullableMonitorApprovalAdapter: JsonAdapter<MonitorApproval?> =
        moshi.adapter<MonitorApproval?>(MonitorApproval::class.java, emptySet(), "approval")

    @Volatile
    private var constructorRef: Constructor<WorkMonitorResponse>? = null

    override fun fromJson(reader: JsonReader): WorkMonitorResponse {
        var workPlan: MonitorWorkPlan? = null
        var session: MonitorSession? = null
        var workers: List<MonitorWorker>? = null
        var eventCounts: Map<String, Int>? = null
        // The two Int properties start at 0. If their keys are absent, this 0 is passed but
        // ignored: its mask bit stays set, so the defaults constructor uses the declared default.
        var eventCountToday: Int = 0
        var eventBucketsV2: Map<String, Int>? = null
        var healthChecks: List<MonitorHealthCheck>? = null
        var checklistTotal: Int = 0
        var echo: MonitorEcho? = null
        var welneVan: MonitorWelneVan? = null
        var approval: MonitorApproval? = null
        // Each cleared bit marks a defaulted parameter that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // workPlan clears no mask bit because it has no default. Its presence is checked
                // only by the null test after the loop. A repeated key overwrites the earlier
                // value, here and in every other branch.
                0 -> workPlan = monitorWorkPlanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("workPlan", "work_plan", reader)
                1 -> {
                    session = nullableMonitorSessionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    workers = nullableListOfMonitorWorkerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    eventCounts = nullableMapOfStringIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // An explicit JSON null for this Int fails here with unexpectedNull. An absent
                    // key instead falls back to the default.
                    eventCountToday = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("eventCountToday", "event_count_today", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    eventBucketsV2 = nullableMapOfStringIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    healthChecks = nullableListOfMonitorHealthCheckAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    checklistTotal = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("checklistTotal", "checklist_total", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    echo = nullableMonitorEchoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    welneVan = nullableMonitorWelneVanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    approval = nullableMonitorApprovalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -2047 is -1 with bits 1 through 10 cleared (0x7FE = 2046), meaning all ten defaulted
        // keys were read, so the plain constructor is enough. If only echo was missing, bit 0x100
        // stays set, mask0 is -1791, and control moves on to the reflective path.
        if (mask0 == -2047) {
            // All defaulted parameters were present.
            return WorkMonitorResponse(
                workPlan = workPlan ?: throw Util.missingProperty("workPlan", "work_plan",
                        reader),
                session = session,
                workers = workers,
                eventCounts = eventCounts,
                eventCountToday = eventCountToday,
                eventBucketsV2 = eventBucketsV2,
                healthChecks = healthChecks,
                checklistTotal = checklistTotal,
                echo = echo,
                welneVan = welneVan,
                approval = approval,
            )
        }
        // Use the synthetic defaults constructor so missing values take their declared defaults.
        val localConstructor: Constructor<WorkMonitorResponse> = this.constructorRef
            ?: WorkMonitorResponse::class.java.getDeclaredConstructor(MonitorWorkPlan::class.java,
                MonitorSession::class.java, List::class.java, Map::class.java, Int::class.javaPrimitiveType,
                Map::class.java, List::class.java, Int::class.javaPrimitiveType, MonitorEcho::class.java,
                MonitorWelneVan::class.java, MonitorApproval::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the parameter order given to getDeclaredConstructor: first the
        // eleven values, then mask0, whose set bits mark the parameters that take defaults, then
        // null for the DEFAULT_CONSTRUCTOR_MARKER slot.
        return localConstructor.newInstance(
            workPlan ?: throw Util.missingProperty("workPlan", "work_plan", reader),
            session,
            workers,
            eventCounts,
            eventCountToday,
            eventBucketsV2,
            healthChecks,
            checklistTotal,
            echo,
            welneVan,
            approval,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: WorkMonitorResponse?) {
        // Only non-null values are accepted, so a caller must wrap this adapter with nullSafe() to
        // write a null response.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("work_plan")
        monitorWorkPlanAdapter.toJson(writer, value.workPlan)
        // Null properties are passed to their nullable adapters unchanged. Whether the key then
        // appears depends on the writer's serializeNulls setting.
        writer.name("session")
        nullableMonitorSessionAdapter.toJson(writer, value.session)
        writer.name("workers")
        nullableListOfMonitorWorkerAdapter.toJson(writer, value.workers)
        writer.name("event_counts")
        nullableMapOfStringIntAdapter.toJson(writer, value.eventCounts)
        writer.name("event_count_today")
        intAdapter.toJson(writer, value.eventCountToday)
        writer.name("event_buckets_v2")
        nullableMapOfStringIntAdapter.toJson(writer, value.eventBucketsV2)
        writer.name("health_checks")
        nullableListOfMonitorHealthCheckAdapter.toJson(writer, value.healthChecks)
        writer.name("checklist_total")
        intAdapter.toJson(writer, value.checklistTotal)
        writer.name("echo")
        nullableMonitorEchoAdapter.toJson(writer, value.echo)
        // welneVan is written under the work_stop key, matching how index 9 is read in fromJson,
        // so a round trip keeps the value.
        writer.name("work_stop")
        nullableMonitorWelneVanAdapter.toJson(writer, value.welneVan)
        writer.name("approval")
        nullableMonitorApprovalAdapter.toJson(writer, value.approval)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkMonitorResponse)"
}
