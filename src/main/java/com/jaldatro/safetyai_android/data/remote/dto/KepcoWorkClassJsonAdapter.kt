/*
 * Reads and writes KepcoWorkClass as a JSON object with category and type keys, using one nullable
 * string adapter for both values. fromJson tracks which keys appeared in a bitmask. It uses the
 * primary constructor when both appeared, or a cached reflective default-argument constructor
 * otherwise. toJson always writes both keys in that order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KepcoWorkClassJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KepcoWorkClass>() {
    private val options: JsonReader.Options = JsonReader.Options.of("category", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "category")

    @Volatile
    private var constructorRef: Constructor<KepcoWorkClass>? = null

    override fun fromJson(reader: JsonReader): KepcoWorkClass {
        // All bits are set at the start; reading category clears the value 1 and type clears 2.
        // With both present the mask is -4, and with only category it is -2.
        var mask0 = -1
        var category: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is allowed and still counts as present, so the property stays
                    // null rather than reaching the default, which for this class is null too.
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        return if (mask0 == -4) {
            KepcoWorkClass(
                category = category,
                type = type,
            )
        } else {
            // Because both defaults are null, this path yields the same values as the direct call;
            // it only adds a reflective lookup, cached in constructorRef after first use.
            val localConstructor =
                constructorRef ?: KepcoWorkClass::class.java.getDeclaredConstructor(
                    *arrayOf(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                ).also { constructorRef = it }
            localConstructor.newInstance(category, type, mask0, /*DefaultConstructorMarker*/null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: KepcoWorkClass?,
    ) {
        // Null input throws; wrap the adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(KepcoWorkClass)") }
}
