/*
 * Converts work plan detail JSON objects to and from WorkPlanDetailResponse with Moshi, mapping
 * snake_case keys onto the class's 29 constructor properties. Reading walks the object once. Each
 * key is matched against the options table and its value is decoded with a field-type adapter
 * built in the constructor. For each defaulted property it sees, the reader clears one bit in an
 * int mask. When every such property was present, the class is built with its normal constructor.
 * Otherwise the mask goes to a constructor found by reflection and cached in constructorRef, so
 * absent keys get the class's defaults. Writing emits every property in the same fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * One instance keeps its child adapters for its whole life; they are all obtained from the Moshi
 * passed in, so nested types such as tasks, hazards and devices decode with whatever adapters that
 * Moshi provides for them.
 */
class WorkPlanDetailResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanDetailResponse>() {
    /**
     * The position of each name here is the index selectName returns, and both the when branches
     * and the mask bits in fromJson are keyed by it (for example "tasks" is index 17, bit 131072 =
     * 2^17), so reordering or inserting a name means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "tbm_scenario",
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
            "workers",
            "ptt_group",
            "comm_settings",
            "tasks",
            "hazards",
            "procedures",
            "checklist",
            "start_date",
            "end_date",
            "site_name",
            "work_type_name",
            "supervisor_name",
            "devices",
            "created_at",
            "updated_at",
        )

    /**
     * Non-null adapter shared by id and title, so a JSON null for either one throws during
     * reading; the trailing name argument only labels the property in Moshi's error reports.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableWorkPlanTbmScenarioAdapter: JsonAdapter<WorkPlanTbmScenario?> =
        moshi.adapter(WorkPlanTbmScenario::class.java, emptySet(), "tbmScenario")

    /**
     * Uses the boxed Boolean type so a JSON null can be held; tbmRequired and pmisRequired both
     * read through it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "tbmRequired")

    /**
     * Shared by every optional string property, not only tbmNote.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "tbmNote")

    /**
     * Boxed Int so requirementsRev can come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "requirementsRev")

    /**
     * List adapters are built from a parameterized List type, so Moshi decodes each element with
     * the adapter for that element class.
     */
    private val nullableListOfWorkerSummaryAdapter: JsonAdapter<List<com.jaldatro.safetyai_android.data.remote.dto.WorkerSummary>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, com.jaldatro.safetyai_android.data.remote.dto.WorkerSummary::class.java), emptySet(), "assignedWorkers")

    private val nullableListOfWorkPlanWorkerAdapter: JsonAdapter<List<WorkPlanWorker>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WorkPlanWorker::class.java), emptySet(), "workers")

    private val nullablePttGroupSummaryAdapter: JsonAdapter<com.jaldatro.safetyai_android.data.remote.dto.PttGroupSummary?> =
        moshi.adapter(com.jaldatro.safetyai_android.data.remote.dto.PttGroupSummary::class.java, emptySet(), "pttGroup")

    private val nullableCommSettingsAdapter: JsonAdapter<com.jaldatro.safetyai_android.data.remote.dto.CommSettings?> =
        moshi.adapter(com.jaldatro.safetyai_android.data.remote.dto.CommSettings::class.java, emptySet(), "commSettings")

    private val nullableListOfWorkTaskResponseAdapter: JsonAdapter<List<WorkTaskResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WorkTaskResponse::class.java), emptySet(), "tasks")

    private val nullableListOfWpHazardResponseAdapter: JsonAdapter<List<WpHazardResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WpHazardResponse::class.java), emptySet(), "hazards")

    private val nullableListOfWpProcedureResponseAdapter: JsonAdapter<List<WpProcedureResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WpProcedureResponse::class.java), emptySet(), "procedures")

    private val nullableListOfWpChecklistResponseAdapter: JsonAdapter<List<WpChecklistResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WpChecklistResponse::class.java), emptySet(), "checklist")

    private val nullableListOfWorkPlanDeviceAdapter: JsonAdapter<List<WorkPlanDevice>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WorkPlanDevice::class.java), emptySet(), "devices")

    @Volatile
    private var constructorRef: Constructor<WorkPlanDetailResponse>? = null

    /**
     * Expects the reader to sit at the start of an object. Keys may come in any order, and for a
     * repeated key the last value wins. Throws when id or title is null or absent.
     */
    override fun fromJson(reader: JsonReader): WorkPlanDetailResponse {
        reader.beginObject()

        // Every local starts null so absence can be detected later: required fields are checked
        // after the loop, defaulted ones through mask0.
        var id: String? = null
        var tbmScenario: WorkPlanTbmScenario? = null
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
        var assignedWorkers: List<com.jaldatro.safetyai_android.data.remote.dto.WorkerSummary>? = null
        var workers: List<WorkPlanWorker>? = null
        var pttGroup: com.jaldatro.safetyai_android.data.remote.dto.PttGroupSummary? = null
        var commSettings: com.jaldatro.safetyai_android.data.remote.dto.CommSettings? = null
        var tasks: List<WorkTaskResponse>? = null
        var hazards: List<WpHazardResponse>? = null
        var procedures: List<WpProcedureResponse>? = null
        var checklist: List<WpChecklistResponse>? = null
        var startDate: String? = null
        var endDate: String? = null
        var siteName: String? = null
        var workTypeName: String? = null
        var supervisorName: String? = null
        var devices: List<WorkPlanDevice>? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        // All bits start set, meaning "use the default"; bit n belongs to constructor parameter n,
        // and reading a defaulted key clears its bit. A key present with a JSON null still clears
        // the bit, so that property ends up null rather than taking its default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id and title are required and set no bit; an explicit null fails here, while a
                // missing key fails only after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    tbmScenario = nullableWorkPlanTbmScenarioAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    tbmRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    pmisRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    tbmNote = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    pmisNote = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    requirementsRev = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // description clears no bit, so when its key is absent it simply stays null.
                8 -> description = nullableStringAdapter.fromJson(reader)
                9 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    priority = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    createdBy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    createdByName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    assignedWorkers = nullableListOfWorkerSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    workers = nullableListOfWorkPlanWorkerAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    pttGroup = nullablePttGroupSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    commSettings = nullableCommSettingsAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    tasks = nullableListOfWorkTaskResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    hazards = nullableListOfWpHazardResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    procedures = nullableListOfWpProcedureResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    checklist = nullableListOfWpChecklistResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    siteName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    workTypeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    supervisorName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    devices = nullableListOfWorkPlanDeviceAdapter.fromJson(reader)
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 134217728.inv()
                }
                // updatedAt, like description, leaves the mask untouched.
                28 -> updatedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName gives -1 for a key not in options; both the name and its value
                    // are skipped, so extra fields in the response are ignored instead of failing
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }

        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject()

        // -268435071 is -1 with bits 1–6 and 9–27 cleared (126 + 268434944 = 268435070), which
        // happens only when every defaulted key was read. Example: a body lacking only "devices"
        // keeps bit 26 (67108864) set, giving -201326207, so the reflective path below runs
        // instead.
        if (mask0 == -268435071) {
            return WorkPlanDetailResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                tbmScenario = tbmScenario,
                tbmRequired = tbmRequired,
                pmisRequired = pmisRequired,
                tbmNote = tbmNote,
                pmisNote = pmisNote,
                requirementsRev = requirementsRev,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                status = status,
                priority = priority,
                createdBy = createdBy,
                createdByName = createdByName,
                assignedWorkers = assignedWorkers,
                workers = workers,
                pttGroup = pttGroup,
                commSettings = commSettings,
                tasks = tasks,
                hazards = hazards,
                procedures = procedures,
                checklist = checklist,
                startDate = startDate,
                endDate = endDate,
                siteName = siteName,
                workTypeName = workTypeName,
                supervisorName = supervisorName,
                devices = devices,
                createdAt = createdAt,
                updatedAt = updatedAt,
            )
        }

        // Looks up the synthetic constructor Kotlin generates for default arguments: the 29
        // property types in declaration order, then an int mask and a marker type. This list must
        // match WorkPlanDetailResponse's constructor exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val constructor = constructorRef ?: WorkPlanDetailResponse::class.java.getDeclaredConstructor(
            String::class.java,
            WorkPlanTbmScenario::class.java,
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
            List::class.java,
            com.jaldatro.safetyai_android.data.remote.dto.PttGroupSummary::class.java,
            com.jaldatro.safetyai_android.data.remote.dto.CommSettings::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Set bits in mask0 tell the synthetic constructor which slots to fill with defaults, so
        // the null locals passed for those slots are ignored; the final marker argument is passed
        // as null.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            tbmScenario,
            tbmRequired,
            pmisRequired,
            tbmNote,
            pmisNote,
            requirementsRev,
            title ?: throw Util.missingProperty("title", "title", reader),
            description,
            status,
            priority,
            createdBy,
            createdByName,
            assignedWorkers,
            workers,
            pttGroup,
            commSettings,
            tasks,
            hazards,
            procedures,
            checklist,
            startDate,
            endDate,
            siteName,
            workTypeName,
            supervisorName,
            devices,
            createdAt,
            updatedAt,
            mask0,
            null,
        )
    }

    /**
     * Writes all 29 keys in options order; a null property goes out through its nullable adapter,
     * so whether its key appears depends on the writer's serializeNulls setting. A null value
     * itself is rejected rather than written.
     */
    override fun toJson(writer: JsonWriter, value: WorkPlanDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("tbm_scenario")
        nullableWorkPlanTbmScenarioAdapter.toJson(writer, value.tbmScenario)
        writer.name("tbm_required")
        nullableBooleanAdapter.toJson(writer, value.tbmRequired)
        writer.name("pmis_required")
        nullableBooleanAdapter.toJson(writer, value.pmisRequired)
        writer.name("tbm_note")
        nullableStringAdapter.toJson(writer, value.tbmNote)
        writer.name("pmis_note")
        nullableStringAdapter.toJson(writer, value.pmisNote)
        writer.name("requirements_rev")
        nullableIntAdapter.toJson(writer, value.requirementsRev)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("priority")
        nullableStringAdapter.toJson(writer, value.priority)
        writer.name("created_by")
        nullableStringAdapter.toJson(writer, value.createdBy)
        writer.name("created_by_name")
        nullableStringAdapter.toJson(writer, value.createdByName)
        writer.name("assigned_workers")
        nullableListOfWorkerSummaryAdapter.toJson(writer, value.assignedWorkers)
        writer.name("workers")
        nullableListOfWorkPlanWorkerAdapter.toJson(writer, value.workers)
        writer.name("ptt_group")
        nullablePttGroupSummaryAdapter.toJson(writer, value.pttGroup)
        writer.name("comm_settings")
        nullableCommSettingsAdapter.toJson(writer, value.commSettings)
        writer.name("tasks")
        nullableListOfWorkTaskResponseAdapter.toJson(writer, value.tasks)
        writer.name("hazards")
        nullableListOfWpHazardResponseAdapter.toJson(writer, value.hazards)
        writer.name("procedures")
        nullableListOfWpProcedureResponseAdapter.toJson(writer, value.procedures)
        writer.name("checklist")
        nullableListOfWpChecklistResponseAdapter.toJson(writer, value.checklist)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("site_name")
        nullableStringAdapter.toJson(writer, value.siteName)
        writer.name("work_type_name")
        nullableStringAdapter.toJson(writer, value.workTypeName)
        writer.name("supervisor_name")
        nullableStringAdapter.toJson(writer, value.supervisorName)
        writer.name("devices")
        nullableListOfWorkPlanDeviceAdapter.toJson(writer, value.devices)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length: 21 characters for "GeneratedJsonAdapter(", 22 for the class
     * name, 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("WorkPlanDetailResponse").append(')')
    }
}
