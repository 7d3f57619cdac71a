/*
 * Reads and writes LabProjectResponse as a JSON object with snake_case keys, handing each value to
 * a String, nullable String, zone list or nullable Int adapter obtained from Moshi. fromJson
 * accepts keys in any order, clears a mask bit for each defaulted property it sees, then checks
 * that id arrived and builds the object through either the primary constructor or a cached
 * defaults constructor. toJson always writes all eleven keys in options order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabProjectResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabProjectResponse>() {
    /**
     * Each name's position is the index selectName returns and must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "project_no", "work_classification", "work_type", "start_date",
            "end_date", "status", "zones", "member_count", "draft_count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfLabProjectZoneAdapter: JsonAdapter<List<LabProjectZone>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LabProjectZone::class.java), emptySet(), "zones")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "memberCount")

    /**
     * Looked up on the first object that lacks a defaulted key, then reused; volatile publishes it
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LabProjectResponse>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("LabProjectResponse").append(')') }

    override fun fromJson(reader: JsonReader): LabProjectResponse {
        var id: String? = null
        var name: String? = null
        var projectNo: String? = null
        var workClassification: String? = null
        var workType: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var status: String? = null
        var zones: List<LabProjectZone>? = null
        var memberCount: Int? = null
        var draftCount: Int? = null
        // One bit per defaulted property; a cleared bit means the property was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id clears no bit because it has no default, so bit 0x1 stays set on every path.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    projectNo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    workClassification = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    workType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    // An absent zones key falls back to emptyList(), but an explicit JSON null
                    // throws.
                    zones = listOfLabProjectZoneAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zones", "zones", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    memberCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    draftCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties present: call the primary constructor directly.
        if (mask0 == -2047) {
            // A never-seen id is reported as a missing property, unlike a JSON null id, which
            // already threw as an unexpected null.
            return LabProjectResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                projectNo = projectNo,
                workClassification = workClassification,
                workType = workType,
                startDate = startDate,
                endDate = endDate,
                status = status,
                zones = zones as List<LabProjectZone>,
                memberCount = memberCount,
                draftCount = draftCount,
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties.
        val localConstructor: Constructor<LabProjectResponse> = this.constructorRef
            ?: LabProjectResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The lookup names nullable Int parameters as boxed Integer and the mask as primitive int,
        // to match the defaults constructor's parameter types. Example: {"id":"p1","name":"A"}
        // leaves mask0 = -3, so every set bit except 0x2 selects a default: zones becomes
        // emptyList() and the other fields null, while id, having no bit, is always passed
        // through.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name,
            projectNo,
            workClassification,
            workType,
            startDate,
            endDate,
            status,
            zones,
            memberCount,
            draftCount,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LabProjectResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        // Null fields are handed to the writer as JSON null, so the writer's serializeNulls
        // setting decides whether their keys appear.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("project_no")
        nullableStringAdapter.toJson(writer, value_.projectNo)
        writer.name("work_classification")
        nullableStringAdapter.toJson(writer, value_.workClassification)
        writer.name("work_type")
        nullableStringAdapter.toJson(writer, value_.workType)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("zones")
        // The list adapter writes a JSON array and passes each element to the LabProjectZone
        // adapter.
        listOfLabProjectZoneAdapter.toJson(writer, value_.zones)
        writer.name("member_count")
        nullableIntAdapter.toJson(writer, value_.memberCount)
        writer.name("draft_count")
        nullableIntAdapter.toJson(writer, value_.draftCount)
        writer.endObject()
    }
}
