/*
 * Converts LabRecordEntryRequest to and from JSON with Moshi. fromJson reads the object key by
 * key, skips unknown keys, and records in a bitmask which of the two fields were present; toJson
 * always writes both keys. The field adapters and the cached constructor belong to the adapter
 * instance and are shared by every call on it.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabRecordEntryRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabRecordEntryRequest>() {
    /**
     * selectName returns 0 for entry_date, 1 for row_data, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entry_date", "row_data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "entryDate")

    /**
     * Values inside row_data are typed Any, so decoding them is left to whatever adapter Moshi
     * supplies for Object.
     */
    private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "rowData")

    /**
     * The reflective lookup of the defaults-aware constructor is cached here; volatile makes the
     * cached value visible across threads, and two racing threads at worst each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<LabRecordEntryRequest>? = null

    override fun fromJson(reader: JsonReader): LabRecordEntryRequest? {
        var entryDate: String? = null
        var rowData: Map<String, Any?>? = null
        // All bits start set; a cleared bit marks a field that appeared in the JSON, with bit 0
        // for entry_date and bit 1 for row_data.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    entryDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A row_data key present with a JSON null is rejected here, whereas an absent
                    // key later falls back to the emptyMap default.
                    rowData = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("rowData", "row_data", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so every field was supplied and the primary
        // constructor can be called directly.
        if (mask0 == 0xfffffffc.toInt()) {
            return LabRecordEntryRequest(
                entryDate = entryDate,
                rowData = rowData as Map<String, Any?>,
            )
        } else {
            // Kotlin's defaults-aware constructor takes the arguments, the mask and a marker; each
            // bit still set tells it to replace that parameter with its default.
            val localConstructor: Constructor<LabRecordEntryRequest> = this.constructorRef ?:
                    LabRecordEntryRequest::class.java.getDeclaredConstructor(String::class.java,
                    Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON with only entry_date gives mask 0xfffffffe with bit 1 still set, so
            // rowData becomes emptyMap and the null passed for it is ignored.
            return localConstructor.newInstance(
                entryDate,
                rowData,
                mask0,
                null
            )
        }
    }

    /**
     * Null input is refused rather than written; wrapping the adapter with nullSafe() allows it.
     */
    override fun toJson(writer: JsonWriter, value_: LabRecordEntryRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entry_date")
        nullableStringAdapter.toJson(writer, value_.entryDate)
        writer.name("row_data")
        mapOfStringNullableAnyAdapter.toJson(writer, value_.rowData)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length: 21 characters of prefix, 21 of the class name and 1 closing
     * paren.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("LabRecordEntryRequest").append(')')
    }
}
