/*
 * Reads and writes TbmMeasureSpec as a JSON object with the keys unit, min and max. fromJson
 * passes the values straight to the constructor, and toJson writes all three keys in that order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

class TbmMeasureSpecJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmMeasureSpec>() {
    private val options: Options = Options.of("unit", "min", "max")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "unit")

    /**
     * One boxed Double adapter reads both min and max, so a JSON null yields null for either
     * bound.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(java.lang.Double::class.java, emptySet(),
        "min")


    /**
     * All properties default to null, so absent keys and explicit nulls give the same result. For
     * example, {"min":1} gives min 1.0 with unit and max null, which rangeLabel shows as "1 이상".
     */
    override fun fromJson(reader: JsonReader): TbmMeasureSpec {
        var unit: String? = null
        var min: Double? = null
        var max: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> unit = nullableStringAdapter.fromJson(reader)
                1 -> min = nullableDoubleAdapter.fromJson(reader)
                2 -> max = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TbmMeasureSpec(
            unit = unit,
            min = min,
            max = max,
        )
    }

    override fun toJson(writer: JsonWriter, value: TbmMeasureSpec?) {
        // A null object is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value.unit)
        writer.name("min")
        nullableDoubleAdapter.toJson(writer, value.min)
        writer.name("max")
        nullableDoubleAdapter.toJson(writer, value.max)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(TbmMeasureSpec)") }
}
