/*
 * Reads and writes KepcoProcedure as a JSON object with the keys "no", "title", "hl" and "dec".
 * One nullable string adapter handles the first two keys and one Boolean adapter handles the last
 * two. fromJson clears one mask bit for each key it reads. With all four keys read it builds the
 * object directly. Otherwise the mask goes to a defaults constructor, found by reflection and
 * cached in constructorRef, which fills the unread values with null or false.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class KepcoProcedureJsonAdapter(moshi: Moshi) : JsonAdapter<KepcoProcedure>() {
    /**
     * Indices 0 to 3 from selectName choose the when branch and the mask bit, so reordering these
     * names means reordering both.
     */
    private val options: Options = Options.of("no", "title", "hl", "dec")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "no")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hl")

    @Volatile
    private var constructorRef: Constructor<KepcoProcedure>? = null

    override fun toJson(writer: JsonWriter, value: KepcoProcedure?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("no")
        nullableStringAdapter.toJson(writer, value.no)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("hl")
        booleanAdapter.toJson(writer, value.hl)
        writer.name("dec")
        booleanAdapter.toJson(writer, value.dec)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): KepcoProcedure {
        var no: String? = null
        var title: String? = null
        var hl = false
        var dec = false
        // Bits 0 to 3 start set and are cleared as no, title, hl and dec arrive, so reading all
        // four gives 0xFFFFFFF0, or -16. If only title and dec arrive, the mask is 0xFFFFFFF5, and
        // the defaults constructor keeps its defaults for no and hl.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    no = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    // A JSON null here throws instead of keeping the false default; the same holds
                    // for dec.
                    hl = booleanAdapter.fromJson(reader)
                        ?: throw Util.missingProperty("hl", "hl", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    dec = booleanAdapter.fromJson(reader)
                        ?: throw Util.missingProperty("dec", "dec", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -16) {
            KepcoProcedure(
                no = no,
                title = title,
                hl = hl,
                dec = dec,
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults.
            var ctor = constructorRef
            if (ctor == null) {
                ctor = KepcoProcedure::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = ctor
            }
            // Unread flags go in as false only to fill their slots; the set mask bits make the
            // constructor use its own defaults for them.
            ctor.newInstance(
                no,
                title,
                hl,
                dec,
                mask0,
                null,
            )
        }
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(KepcoProcedure)"
}
