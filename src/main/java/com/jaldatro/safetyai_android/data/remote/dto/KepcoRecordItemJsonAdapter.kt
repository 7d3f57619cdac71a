/*
 * Reads and writes KepcoRecordItem as a JSON object with the keys "name" and "cycle", both through
 * one nullable string adapter. fromJson tracks in a bitmask which keys appeared. If both appeared
 * it calls the plain constructor. If a key was missing it hands the mask to a defaults
 * constructor, found once by reflection and kept in constructorRef.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class KepcoRecordItemJsonAdapter(moshi: Moshi) : JsonAdapter<KepcoRecordItem>() {
    private val options: Options = Options.of("name", "cycle")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<KepcoRecordItem>? = null

    override fun toJson(writer: JsonWriter, value: KepcoRecordItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("cycle")
        nullableStringAdapter.toJson(writer, value.cycle)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): KepcoRecordItem {
        var name: String? = null
        var cycle: String? = null
        // Reading name clears bit 0 and reading cycle clears bit 1, so reading both gives -4. An
        // object with only name gives 0xFFFFFFFE, or -2, which sends the call to the defaults
        // constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so the null comes from the JSON
                    // and not from the default.
                    cycle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -4) {
            KepcoRecordItem(
                name = name,
                cycle = cycle,
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults.
            var ctor = constructorRef
            if (ctor == null) {
                // These parameter types must match the defaults constructor exactly: both strings,
                // then the int mask, then the marker type.
                ctor = KepcoRecordItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = ctor
            }
            ctor.newInstance(
                name,
                cycle,
                mask0,
                null,
            )
        }
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(KepcoRecordItem)"
}
