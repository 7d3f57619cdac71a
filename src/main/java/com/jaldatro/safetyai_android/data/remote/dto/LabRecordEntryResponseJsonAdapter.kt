/*
 * Converts LabRecordEntryResponse to and from JSON with Moshi. fromJson walks the object, keeps
 * each known value in a local, ignores unknown keys, and sets a bitmask of which optional fields
 * appeared. It then builds the object either directly or through the defaults-aware constructor.
 * id is the one field whose absence or null value raises an error. toJson writes all six keys in
 * declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabRecordEntryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabRecordEntryResponse>() {
    /**
     * selectName returns the position in this list, 0 for id through 5 for created_at, or -1 for
     * an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "record_id", "entry_date", "row_data",
        "created_by_name", "created_at")

    /**
     * Non-null String adapter used only for id; the other string fields share the nullable adapter
     * below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "recordId")

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "rowData")

    /**
     * Caches the reflective constructor lookup so it normally happens once per adapter; volatile
     * publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LabRecordEntryResponse>? = null

    override fun fromJson(reader: JsonReader): LabRecordEntryResponse? {
        var id: String? = null
        var recordId: String? = null
        var entryDate: String? = null
        var rowData: Map<String, Any?>? = null
        var createdByName: String? = null
        var createdAt: String? = null
        // Bit 1 is recordId, bit 2 entryDate, bit 3 rowData, bit 4 createdByName and bit 5
        // createdAt; bit 0 would be id, which has no default, so it is never cleared.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for id fails immediately; an absent id is caught after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> {
                    recordId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    entryDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // Unlike the request adapter, this accepts a null row_data and stores it as
                    // null.
                    rowData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    createdByName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 has bits 1 to 5 cleared, meaning all five optional keys were present, so the
        // primary constructor suffices.
        if (mask0 == 0xffffffc1.toInt()) {
            return LabRecordEntryResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                recordId = recordId,
                entryDate = entryDate,
                rowData = rowData,
                createdByName = createdByName,
                createdAt = createdAt,
            )
        } else {
            // Example: JSON with only id and row_data leaves mask 0xfffffff7; bits 1, 2, 4 and 5
            // remain set, so recordId, entryDate, createdByName and createdAt take their null
            // defaults.
            val localConstructor: Constructor<LabRecordEntryResponse> = this.constructorRef ?:
                    LabRecordEntryResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Map::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // id is checked again on this path, so a missing id throws before newInstance is
            // called.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                recordId,
                entryDate,
                rowData,
                createdByName,
                createdAt,
                mask0,
                null
            )
        }
    }

    /**
     * Refuses a null value; callers needing null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LabRecordEntryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("record_id")
        nullableStringAdapter.toJson(writer, value_.recordId)
        writer.name("entry_date")
        nullableStringAdapter.toJson(writer, value_.entryDate)
        writer.name("row_data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.rowData)
        writer.name("created_by_name")
        nullableStringAdapter.toJson(writer, value_.createdByName)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    /**
     * 44 is exactly 21 prefix characters, 22 of the class name and the closing paren.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("LabRecordEntryResponse").append(')')
    }
}
