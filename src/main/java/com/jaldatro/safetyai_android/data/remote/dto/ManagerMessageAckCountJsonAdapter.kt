/*
 * Converts ManagerMessageAckCount to and from JSON for Moshi, writing both counts as ints and
 * reading them back with a two-bit presence mask. When both keys appear, the primary constructor
 * is called. Otherwise a cached reflective defaults constructor lets the missing count fall back
 * to its declared default of zero.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManagerMessageAckCountJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ManagerMessageAckCount>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("acked", "total")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "acked")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ManagerMessageAckCount>? = null

    override fun toJson(writer: JsonWriter, value_: ManagerMessageAckCount?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("acked")
        intAdapter.toJson(writer, value_.acked)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ManagerMessageAckCount {
        // The 0 seeds only satisfy the non-null assertions below. A count whose key was absent
        // gets the class default through the mask, not this local.
        var acked: Int? = 0
        var total: Int? = 0
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for either count is rejected rather than treated as zero.
                0 -> { acked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acked", "acked", reader); mask = mask and 0x01.inv() }
                1 -> { total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader); mask = mask and 0x02.inv() }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. For {"acked": 3} the mask ends at -2, and total
        // comes from its default.
        if (mask == -4) {
            return ManagerMessageAckCount(acked!!, total!!)
        }
        var ctor = constructorRef
        if (ctor == null) {
            ctor = ManagerMessageAckCount::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        return ctor.newInstance(
            acked,
            total,
            mask,
            null,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ManagerMessageAckCount)"
}
