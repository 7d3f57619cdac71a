/*
 * Reads and writes TbmNamedRef as a JSON object with keys id and name. fromJson clears bit 0 or 1
 * of a mask as each key is read. It uses the primary constructor when both keys appeared and a
 * cached reflected defaults constructor otherwise. toJson always emits both keys in that order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmNamedRefJsonAdapter(moshi: Moshi) : JsonAdapter<TbmNamedRef>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    /**
     * One nullable string adapter serves both fields; a JSON null reads as null but still counts
     * as present in the mask.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * Filled lazily; if two threads race, each looks up an equal constructor, so a lost write only
     * costs one extra reflection call.
     */
    @Volatile
    private var constructorRef: Constructor<TbmNamedRef>? = null

    override fun fromJson(reader: JsonReader): TbmNamedRef {
        var id: String? = null
        var name: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared turns -1 into -4; an object holding only name leaves the mask at -3.
        if (mask == -4) {
            return TbmNamedRef(id = id, name = name)
        }
        // Some properties were missing: go through the defaults constructor so Kotlin defaults apply.
        val localConstructor = constructorRef ?: TbmNamedRef::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // With mask -3, bit 0 is still set, so id takes its null default and name keeps the parsed
        // value.
        return localConstructor.newInstance(id, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TbmNamedRef?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmNamedRef)"
}
