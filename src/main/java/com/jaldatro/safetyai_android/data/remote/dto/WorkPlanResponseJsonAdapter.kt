/*
 * Converts work-plan responses between JSON objects and WorkPlanResponse, mapping snake_case keys
 * to Kotlin properties. fromJson reads keys in any order through the options table into local
 * variables. It records in a bit mask which defaultable parameters appeared. It then builds the
 * object either with the ordinary constructor or with a cached reflective constructor that fills
 * in defaults. toJson writes all 28 properties back under their JSON keys in a fixed order, and
 * one adapter per value type, fetched from Moshi once at construction, serves every property of
 * that type.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The only mutable state is the cached constructor, so one instance can serve many conversions.
 */
internal class WorkPlanResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanResponse>() {
    /**
     * selectName returns a key's position in this list, and each when branch in fromJson is
     * numbered by that position. Inserting or reordering a key here without renumbering the
     * branches sends values into the wrong variables.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "tbm_required",
            "pmis_required",
            "tbm_note",
            "pmis_note",
            "requirements_rev",
            "title",
            "description",
            "status",
            "priority",
            "created_by",
            "created_by_name",
            "assigned_workers",
            "start_date",
            "end_date",
            "site_name",
            "work_type",
            "work_type_name",
            "supervisor_name",
            "worker_count",
            "planned_start_at",
            "planned_end_at",
            "tbm_status",
            "tbm_status_en",
            "pmis_status",
            "event_count",
            "created_at",
            "updated_at",
        )

    /**
     * Reads id, title and status, which reject JSON null. The name given is only the first
     * property that uses this adapter, and the same instance serves the other two.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "id",
        )

    /**
     * Shared by tbm_required and pmis_required. A JSON null yields null here rather than an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "tbmRequired",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "tbmNote",
        )

    /**
     * Serves requirements_rev, worker_count and event_count as boxed Int, so a null or absent
     * value stays null instead of becoming zero.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "requirementsRev",
        )

    /**
     * Elements are converted by whatever adapter Moshi resolves for WorkerSummary.
     */
    private val nullableListOfWorkerSummaryAdapter: JsonAdapter<List<WorkerSummary>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WorkerSummary::class.java),
            emptySet(),
            "assignedWorkers",
        )

    @Volatile
    private var constructorRef: Constructor<WorkPlanResponse>? = null

    override fun fromJson(reader: JsonReader): WorkPlanResponse {
        // After the loop, a null here means the key was absent or carried JSON null. Only for id,
        // title and status does the adapter rule out the second case.
        var id: String? = null
        var tbmRequired: Boolean? = null
        var pmisRequired: Boolean? = null
        var tbmNote: String? = null
        var pmisNote: String? = null
        var requirementsRev: Int? = null
        var title: String? = null
        var description: String? = null
        var status: String? = null
        var priority: String? = null
        var createdBy: String? = null
        var createdByName: String? = null
        var assignedWorkers: List<WorkerSummary>? = null
        var startDate: String? = null
        var endDate: String? = null
        var siteName: String? = null
        var workType: String? = null
        var workTypeName: String? = null
        var supervisorName: String? = null
        var workerCount: Int? = null
        var plannedStartAt: String? = null
        var plannedEndAt: String? = null
        var tbmStatus: String? = null
        var tbmStatusEn: String? = null
        var pmisStatus: String? = null
        var eventCount: Int? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1
        reader.beginObject()
        // Keys may come in any order. A repeated key overwrites the earlier value, and its mask
        // bit simply stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are both consumed, so the reader is
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id fails here at once. An absent id is only caught after the
                // loop, as a missing property.
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull(
                                "id",
                                "id",
                                reader,
                            )
                1 -> {
                    tbmRequired = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // overrides the parameter's default instead of falling back to it.
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    pmisRequired = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    tbmNote = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    pmisNote = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    requirementsRev = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 ->
                    title =
                        stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull(
                                "title",
                                "title",
                                reader,
                            )
                // description clears no bit, so bit 7 stays set in every outcome. When the key is
                // absent, the variable's null is passed as is.
                7 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                8 ->
                    status =
                        stringAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull(
                                "status",
                                "status",
                                reader,
                            )
                9 -> {
                    priority = nullableStringAdapter.fromJson(reader)
                    // The mask jumps from 0x20 to 0x200 because bits 6 to 8 belong to title,
                    // description and status, none of which is tracked.
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    createdBy = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    createdByName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                12 -> {
                    assignedWorkers = nullableListOfWorkerSummaryAdapter.fromJson(reader)
                    mask = mask and 0x00001000.inv()
                }
                13 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00002000.inv()
                }
                14 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00004000.inv()
                }
                15 -> {
                    siteName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00008000.inv()
                }
                16 -> {
                    workType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00010000.inv()
                }
                17 -> {
                    workTypeName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00020000.inv()
                }
                18 -> {
                    supervisorName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00040000.inv()
                }
                19 -> {
                    workerCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00080000.inv()
                }
                20 -> {
                    plannedStartAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00100000.inv()
                }
                21 -> {
                    plannedEndAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00200000.inv()
                }
                22 -> {
                    tbmStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00400000.inv()
                }
                23 -> {
                    tbmStatusEn = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00800000.inv()
                }
                24 -> {
                    pmisStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x01000000.inv()
                }
                25 -> {
                    eventCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x02000000.inv()
                }
                26 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x04000000.inv()
                }
                27 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x08000000.inv()
                }
            }
        }
        reader.endObject()
        // 0xf00001c1 is the mask left when every tracked key appeared: bits 0, 6, 7 and 8 (id,
        // title, description, status) and bits 28 to 31 stay set, while bits 1-5 and 9-27 are
        // cleared. For example, JSON lacking only priority leaves bit 9 (0x200) set, giving
        // 0xf00003c1. That value takes the else branch, so the constructor's default for priority
        // is used.
        return if (mask == 0xf00001c1.toInt()) {
            // No parameter needs its default here, so the ordinary constructor is called without
            // reflection. A missing id, title or status still throws missingProperty.
            WorkPlanResponse(
                id =
                    id ?: throw Util
                        .missingProperty(
                            "id",
                            "id",
                            reader,
                        ),
                tbmRequired = tbmRequired,
                pmisRequired = pmisRequired,
                tbmNote = tbmNote,
                pmisNote = pmisNote,
                requirementsRev = requirementsRev,
                title =
                    title ?: throw Util
                        .missingProperty(
                            "title",
                            "title",
                            reader,
                        ),
                description = description,
                status =
                    status ?: throw Util
                        .missingProperty(
                            "status",
                            "status",
                            reader,
                        ),
                priority = priority,
                createdBy = createdBy,
                createdByName = createdByName,
                assignedWorkers = assignedWorkers,
                startDate = startDate,
                endDate = endDate,
                siteName = siteName,
                workType = workType,
                workTypeName = workTypeName,
                supervisorName = supervisorName,
                workerCount = workerCount,
                plannedStartAt = plannedStartAt,
                plannedEndAt = plannedEndAt,
                tbmStatus = tbmStatus,
                tbmStatusEn = tbmStatusEn,
                pmisStatus = pmisStatus,
                eventCount = eventCount,
                createdAt = createdAt,
                updatedAt = updatedAt,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // The reflective lookup runs only while nothing is cached.
            if (localConstructor == null) {
                // The types must follow WorkPlanResponse's constructor order exactly: 28 property
                // types, then a primitive int for the mask, then the marker type. Nullable Boolean
                // and Int fields use their boxed classes, and List is given by its raw class. Any
                // mismatch makes getDeclaredConstructor throw NoSuchMethodException.
                localConstructor =
                    WorkPlanResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            }
            // Arguments follow the same order. A set bit in mask makes the constructor replace
            // that argument with its default, and the trailing null fills the marker slot. The
            // required fields are checked before the call, so a missing one throws missingProperty
            // rather than a reflection error.
            localConstructor.newInstance(
                id ?: throw Util
                    .missingProperty(
                        "id",
                        "id",
                        reader,
                    ),
                tbmRequired,
                pmisRequired,
                tbmNote,
                pmisNote,
                requirementsRev,
                title ?: throw Util
                    .missingProperty(
                        "title",
                        "title",
                        reader,
                    ),
                description,
                status ?: throw Util
                    .missingProperty(
                        "status",
                        "status",
                        reader,
                    ),
                priority,
                createdBy,
                createdByName,
                assignedWorkers,
                startDate,
                endDate,
                siteName,
                workType,
                workTypeName,
                supervisorName,
                workerCount,
                plannedStartAt,
                plannedEndAt,
                tbmStatus,
                tbmStatusEn,
                pmisStatus,
                eventCount,
                createdAt,
                updatedAt,
                mask,
                null,
            )
        }
    }

    /**
     * Writes one object with every key in the same order as options; this method never skips a
     * property. For a null value, the writer's serializeNulls setting decides whether the name and
     * a null are actually emitted.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: WorkPlanResponse?,
    ) {
        // This adapter does not handle a null root value; that belongs to a nullSafe() wrapper
        // around it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("tbm_required")
        nullableBooleanAdapter.toJson(writer, value_.tbmRequired)
        writer.name("pmis_required")
        nullableBooleanAdapter.toJson(writer, value_.pmisRequired)
        writer.name("tbm_note")
        nullableStringAdapter.toJson(writer, value_.tbmNote)
        writer.name("pmis_note")
        nullableStringAdapter.toJson(writer, value_.pmisNote)
        writer.name("requirements_rev")
        nullableIntAdapter.toJson(writer, value_.requirementsRev)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("priority")
        nullableStringAdapter.toJson(writer, value_.priority)
        writer.name("created_by")
        nullableStringAdapter.toJson(writer, value_.createdBy)
        writer.name("created_by_name")
        nullableStringAdapter.toJson(writer, value_.createdByName)
        writer.name("assigned_workers")
        // A null list is written as a JSON null. Otherwise each element goes through the
        // WorkerSummary adapter.
        nullableListOfWorkerSummaryAdapter.toJson(writer, value_.assignedWorkers)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("site_name")
        nullableStringAdapter.toJson(writer, value_.siteName)
        writer.name("work_type")
        nullableStringAdapter.toJson(writer, value_.workType)
        writer.name("work_type_name")
        nullableStringAdapter.toJson(writer, value_.workTypeName)
        writer.name("supervisor_name")
        nullableStringAdapter.toJson(writer, value_.supervisorName)
        writer.name("worker_count")
        nullableIntAdapter.toJson(writer, value_.workerCount)
        writer.name("planned_start_at")
        nullableStringAdapter.toJson(writer, value_.plannedStartAt)
        writer.name("planned_end_at")
        nullableStringAdapter.toJson(writer, value_.plannedEndAt)
        writer.name("tbm_status")
        nullableStringAdapter.toJson(writer, value_.tbmStatus)
        writer.name("tbm_status_en")
        nullableStringAdapter.toJson(writer, value_.tbmStatusEn)
        writer.name("pmis_status")
        nullableStringAdapter.toJson(writer, value_.pmisStatus)
        writer.name("event_count")
        nullableIntAdapter.toJson(writer, value_.eventCount)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    /**
     * The capacity 38 equals the label's exact length (21 + 16 + 1 characters), so the builder
     * never grows.
     */
    override fun toString(): String =
        buildString(38) { append("GeneratedJsonAdapter(").append("WorkPlanResponse").append(')') }
}
