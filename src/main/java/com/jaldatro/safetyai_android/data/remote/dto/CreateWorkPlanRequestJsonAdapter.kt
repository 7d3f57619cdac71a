/*
 * Converts CreateWorkPlanRequest to and from JSON with Moshi, mapping each snake_case key to its
 * Kotlin property. fromJson matches keys against a fixed option list and reads each value through
 * a per-type delegate adapter. It also records in a bit mask which defaulted parameters were
 * supplied. If all of them were supplied it calls the normal constructor; otherwise it calls the
 * Kotlin default-arguments constructor through reflection, so absent keys take their declared
 * defaults. toJson writes all 21 properties in the option order, and the cached reflective
 * constructor is the only mutable state kept between calls.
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
 * The Moshi instance is used only to resolve the delegate adapters once, at construction, so one
 * adapter instance can serve many reads and writes.
 */
class CreateWorkPlanRequestJsonAdapter(moshi: Moshi) :
    com.squareup.moshi.JsonAdapter<CreateWorkPlanRequest>() {

    /**
     * Holds the synthetic default-arguments constructor after its first lookup in fromJson. It is
     * volatile so a reference stored by one thread is seen by the others, and a race between
     * threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CreateWorkPlanRequest>? = null

    /**
     * A key's position in this list is the index that selectName returns, so the when branches and
     * mask bit numbers in fromJson depend on this exact order; for example "planned_start_at" is
     * index 6 and "devices" is index 20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "description", "site_id", "work_type_id", "template_id",
        "tbm_scenario_family_id", "planned_start_at", "planned_end_at", "daily_start_time", "daily_end_time",
        "active_weekdays", "work_on_holidays", "supervisor_id", "work_address", "work_lat", "work_lng", "workers",
        "hazards", "procedures", "checklist", "devices",
    )

    /**
     * Shared by title, plannedStartAt and plannedEndAt; the last argument only names a property
     * for Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This one instance serves every nullable String property, not just description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "activeWeekdays")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "workOnHolidays")

    /**
     * Reads both workLat and workLng.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "workLat")

    /**
     * The five list adapters are typed non-null, so fromJson rejects an explicit JSON null for
     * these keys even though their constructor parameters have defaults when the key is absent.
     */
    private val listOfWorkerCreateRequestAdapter: JsonAdapter<List<WorkerCreateRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WorkerCreateRequest::class.java), emptySet(), "workers")

    private val listOfHazardCreateRequestAdapter: JsonAdapter<List<HazardCreateRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HazardCreateRequest::class.java), emptySet(), "hazards")

    private val listOfProcedureCreateRequestAdapter: JsonAdapter<List<ProcedureCreateRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProcedureCreateRequest::class.java), emptySet(), "procedures")

    private val listOfChecklistCreateRequestAdapter: JsonAdapter<List<ChecklistCreateRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChecklistCreateRequest::class.java), emptySet(), "checklist")

    private val listOfDeviceCreateRequestAdapter: JsonAdapter<List<DeviceCreateRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeviceCreateRequest::class.java), emptySet(), "devices")

    /**
     * The capacity 43 equals the length of the appended text.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(CreateWorkPlanRequest)") }

    /**
     * Keys may arrive in any order, a repeated key overwrites the earlier value, and unknown keys
     * are ignored; title, planned_start_at and planned_end_at must be present and non-null or an
     * exception is thrown.
     */
    override fun fromJson(reader: JsonReader): CreateWorkPlanRequest {
        reader.beginObject()
        // Every local starts null so that after the loop an absent key can be told apart from one
        // that was read.
        var title: String? = null
        var description: String? = null
        var siteId: String? = null
        var workTypeId: String? = null
        var templateId: String? = null
        var tbmScenarioFamilyId: String? = null
        var plannedStartAt: String? = null
        var plannedEndAt: String? = null
        var dailyStartTime: String? = null
        var dailyEndTime: String? = null
        var activeWeekdays: List<Int>? = null
        var workOnHolidays: Boolean? = null
        var supervisorId: String? = null
        var workAddress: String? = null
        var workLat: Double? = null
        var workLng: Double? = null
        var workers: List<WorkerCreateRequest>? = null
        var hazards: List<HazardCreateRequest>? = null
        var procedures: List<ProcedureCreateRequest>? = null
        var checklist: List<ChecklistCreateRequest>? = null
        var devices: List<DeviceCreateRequest>? = null
        // A set bit tells the synthetic constructor to use that parameter's default value
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName yields the index of the key in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws here, naming both the Kotlin and the JSON name; an
                // absent key is caught only after the loop by missingProperty. title has no mask
                // bit because it has no default.
                0 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value was null, so {"description":
                    // null} passes null to the constructor instead of the default.
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    siteId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    workTypeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    templateId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    tbmScenarioFamilyId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                // Like title, this required property has no mask bit, so bits 6 and 7 stay set in
                // every case.
                6 -> plannedStartAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("plannedStartAt", "planned_start_at", reader)

                7 -> plannedEndAt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("plannedEndAt", "planned_end_at", reader)

                8 -> {
                    dailyStartTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    dailyEndTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    activeWeekdays = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    workOnHolidays = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    supervisorId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    workAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    workLat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    workLng = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    // A null list throws before the mask line runs, so bit 16 is cleared only
                    // after a non-null read; the same holds for bits 17 to 20.
                    workers = listOfWorkerCreateRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("workers", "workers", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    hazards = listOfHazardCreateRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hazards", "hazards", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    procedures = listOfProcedureCreateRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("procedures", "procedures", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    checklist = listOfChecklistCreateRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("checklist", "checklist", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    devices = listOfDeviceCreateRequestAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("devices", "devices", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
            }
        }
        reader.endObject()
        // The constant is -1 with the 18 default bits cleared: bits 1–5 sum to 62, bits 8–20 sum
        // to 2096896, and -1 - 2096958 = -2096959. Bits 0, 6 and 7 are never cleared, so they
        // always match. The list casts below cannot fail here, because bits 16–20 clear only after
        // non-null reads.
        if (mask0 == -2096959) {
            // Every parameter that has a default value was present
            return CreateWorkPlanRequest(
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                siteId,
                workTypeId,
                templateId,
                tbmScenarioFamilyId,
                plannedStartAt ?: throw Util.missingProperty("plannedStartAt", "planned_start_at", reader),
                plannedEndAt ?: throw Util.missingProperty("plannedEndAt", "planned_end_at", reader),
                dailyStartTime,
                dailyEndTime,
                activeWeekdays,
                workOnHolidays,
                supervisorId,
                workAddress,
                workLat,
                workLng,
                workers as List<WorkerCreateRequest>,
                hazards as List<HazardCreateRequest>,
                procedures as List<ProcedureCreateRequest>,
                checklist as List<ChecklistCreateRequest>,
                devices as List<DeviceCreateRequest>,
            )
        }
        // This is the slow path when at least one defaulted key was absent. The parameter classes
        // must match the erased JVM signature of the synthetic constructor exactly: the 21
        // properties, with boxed Boolean and Double for the nullable ones, then a primitive int
        // mask and DefaultConstructorMarker.
        val localConstructor: Constructor<CreateWorkPlanRequest> = this.constructorRef
            ?: CreateWorkPlanRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Absent defaulted properties are passed as null, and the constructor uses the default for
        // each position whose mask bit is still set. For example, with only the three required
        // keys present, mask0 stays -1 and all 18 defaults apply. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            description,
            siteId,
            workTypeId,
            templateId,
            tbmScenarioFamilyId,
            plannedStartAt ?: throw Util.missingProperty("plannedStartAt", "planned_start_at", reader),
            plannedEndAt ?: throw Util.missingProperty("plannedEndAt", "planned_end_at", reader),
            dailyStartTime,
            dailyEndTime,
            activeWeekdays,
            workOnHolidays,
            supervisorId,
            workAddress,
            workLat,
            workLng,
            workers,
            hazards,
            procedures,
            checklist,
            devices,
            mask0,
            null,
        )
    }

    /**
     * Writes all 21 properties, nulls included, in the same order as options; whether null-valued
     * keys appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CreateWorkPlanRequest?) {
        // A null value is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("site_id")
        nullableStringAdapter.toJson(writer, value.siteId)
        writer.name("work_type_id")
        nullableStringAdapter.toJson(writer, value.workTypeId)
        writer.name("template_id")
        nullableStringAdapter.toJson(writer, value.templateId)
        writer.name("tbm_scenario_family_id")
        nullableStringAdapter.toJson(writer, value.tbmScenarioFamilyId)
        writer.name("planned_start_at")
        stringAdapter.toJson(writer, value.plannedStartAt)
        writer.name("planned_end_at")
        stringAdapter.toJson(writer, value.plannedEndAt)
        writer.name("daily_start_time")
        nullableStringAdapter.toJson(writer, value.dailyStartTime)
        writer.name("daily_end_time")
        nullableStringAdapter.toJson(writer, value.dailyEndTime)
        writer.name("active_weekdays")
        nullableListOfIntAdapter.toJson(writer, value.activeWeekdays)
        writer.name("work_on_holidays")
        nullableBooleanAdapter.toJson(writer, value.workOnHolidays)
        writer.name("supervisor_id")
        nullableStringAdapter.toJson(writer, value.supervisorId)
        writer.name("work_address")
        nullableStringAdapter.toJson(writer, value.workAddress)
        writer.name("work_lat")
        nullableDoubleAdapter.toJson(writer, value.workLat)
        writer.name("work_lng")
        nullableDoubleAdapter.toJson(writer, value.workLng)
        writer.name("workers")
        listOfWorkerCreateRequestAdapter.toJson(writer, value.workers)
        writer.name("hazards")
        listOfHazardCreateRequestAdapter.toJson(writer, value.hazards)
        writer.name("procedures")
        listOfProcedureCreateRequestAdapter.toJson(writer, value.procedures)
        writer.name("checklist")
        listOfChecklistCreateRequestAdapter.toJson(writer, value.checklist)
        writer.name("devices")
        listOfDeviceCreateRequestAdapter.toJson(writer, value.devices)
        writer.endObject()
    }
}
