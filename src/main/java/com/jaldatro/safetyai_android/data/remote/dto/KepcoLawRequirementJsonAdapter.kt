/*
 * Converts KepcoLawRequirement to and from a JSON object with the keys "source" and "items",
 * passing each value to an adapter taken from the Moshi instance. fromJson records which keys it
 * read in an int bitmask. When both keys appear it calls the plain constructor. Otherwise it
 * passes the mask to a defaults constructor, found by reflection and cached in constructorRef.
 * toJson always writes both keys, in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class KepcoLawRequirementJsonAdapter(moshi: Moshi) : JsonAdapter<KepcoLawRequirement>() {
    /**
     * selectName returns a name's index in this list, or -1 for any other name, so this order must
     * match the when branches and mask bits in fromJson.
     */
    private val options: Options = Options.of("source", "items")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "source")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "items",
        )

    @Volatile
    private var constructorRef: Constructor<KepcoLawRequirement>? = null

    override fun toJson(writer: JsonWriter, value: KepcoLawRequirement?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("items")
        listOfStringAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): KepcoLawRequirement {
        var source: String? = null
        var items: List<String>? = null
        // Every bit starts set; reading source clears bit 0 and reading items clears bit 1, so
        // reading both gives 0xFFFFFFFC, which is -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // A JSON null for items throws here instead of falling back to the default.
                    items = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.missingProperty("items", "items", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -4) {
            KepcoLawRequirement(
                source = source,
                items = items!!,
            )
        } else {
            // Some properties were absent: the synthetic constructor applies their defaults.
            var ctor = constructorRef
            if (ctor == null) {
                ctor = KepcoLawRequirement::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = ctor
            }
            ctor.newInstance(
                source,
                items,
                mask0,
                null,
            )
        }
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(KepcoLawRequirement)"
}
