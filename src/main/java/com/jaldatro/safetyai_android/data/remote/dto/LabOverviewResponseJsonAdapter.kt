/*
 * Converts between JSON objects and LabOverviewResponse with Moshi, matching the snake_case keys
 * listed in options. fromJson matches each incoming key to an option index and reads the value
 * with the adapter for its type. For every defaulted parameter it sees, it clears one bit in a
 * mask. Once the object ends, a fully cleared mask calls the constructor directly; otherwise the
 * mask goes to Kotlin's synthetic defaults constructor, which is found by reflection once and
 * cached. toJson writes every property back under the same keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabOverviewResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabOverviewResponse>() {
    /**
     * Order matters: selectName returns a position in this list, and the when branches in fromJson
     * use those positions as indexes 0 to 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "room_no",
        "site_name", "building_name", "my_role", "members", "documents", "forms_done",
        "forms_total", "work_types")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Used for the four optional text fields; an explicit JSON null yields null rather than an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "roomNo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "members")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "workTypes")

    /**
     * Filled on the first use of the defaults path so that later calls skip the reflective lookup;
     * volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<LabOverviewResponse>? = null

    override fun fromJson(reader: JsonReader): LabOverviewResponse {
        var id: String? = null
        var name: String? = null
        var roomNo: String? = null
        var siteName: String? = null
        var buildingName: String? = null
        var myRole: String? = null
        // The Int fields start at 0 to match their declared defaults, but only the mask decides
        // whether the constructor uses them.
        var members: Int? = 0
        var documents: Int? = 0
        var formsDone: Int? = 0
        var formsTotal: Int? = 0
        var workTypes: List<String>? = null
        // All bits start set, and each branch for parameters 2 to 10 clears bit n; for example,
        // room_no clears bit 2 with 0xfffffffb. A bit still set later tells the synthetic
        // constructor to apply that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id throws here, while an absent id throws later via
                // missingProperty; a repeated key simply overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> {
                    roomNo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    siteName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    buildingName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    myRole = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    members = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("members",
                            "members", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    documents = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documents",
                            "documents", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    formsDone = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formsDone",
                            "forms_done", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    formsTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "formsTotal", "forms_total", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    // A null work_types is rejected rather than falling back to the empty-list
                    // default.
                    workTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "workTypes", "work_types", reader)
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // This equals -1 with bits 2 to 10 cleared, meaning all nine defaulted fields appeared, so
        // the non-null assertions below cannot fail.
        if (mask == 0xfffff803.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LabOverviewResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                roomNo = roomNo,
                siteName = siteName,
                buildingName = buildingName,
                myRole = myRole,
                members = members!!,
                documents = documents!!,
                formsDone = formsDone!!,
                formsTotal = formsTotal!!,
                workTypes = workTypes!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LabOverviewResponse> = this.constructorRef ?:
                LabOverviewResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caches the constructor, whose parameter list ends with the int mask and the
                // marker slot that Kotlin adds to default-argument constructors.
                this.constructorRef = it
            }
            // Missing fields are passed as their placeholder values (null or 0) and replaced by
            // the constructor's defaults because their mask bits are still set; for example, with
            // only id and name present, workTypes becomes an empty list.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                roomNo,
                siteName,
                buildingName,
                myRole,
                members,
                documents,
                formsDone,
                formsTotal,
                workTypes,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Rejects a null value outright; callers that need null must wrap the adapter with nullSafe().
     * Each property is then written under its JSON key, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: LabOverviewResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("room_no")
        // A null roomNo is written as JSON null, which JsonWriter omits along with its key unless
        // serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value_.roomNo)
        writer.name("site_name")
        nullableStringAdapter.toJson(writer, value_.siteName)
        writer.name("building_name")
        nullableStringAdapter.toJson(writer, value_.buildingName)
        writer.name("my_role")
        nullableStringAdapter.toJson(writer, value_.myRole)
        writer.name("members")
        intAdapter.toJson(writer, value_.members)
        writer.name("documents")
        intAdapter.toJson(writer, value_.documents)
        writer.name("forms_done")
        intAdapter.toJson(writer, value_.formsDone)
        writer.name("forms_total")
        intAdapter.toJson(writer, value_.formsTotal)
        writer.name("work_types")
        listOfStringAdapter.toJson(writer, value_.workTypes)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length of the result: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("LabOverviewResponse").append(')') }
}
