/*
 * Converts KepcoCheckpoint objects to and from JSON objects with the keys step, text, category,
 * timing and photo. fromJson reads each recognised value into a local variable and records in a
 * bit mask which keys were seen. It then builds the object directly, or, when some key was absent,
 * through a default-argument constructor that it looks up by reflection and caches. toJson writes
 * the five properties in the same fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KepcoCheckpointJsonAdapter(moshi: Moshi) : JsonAdapter<KepcoCheckpoint>() {
    /**
     * selectName returns a key's index in this list, so the list order must match the when
     * branches in fromJson.
     */
    private val options: Options = Options.of("step", "text", "category", "timing", "photo")

    /**
     * This one adapter serves all four string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "step")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "photo")

    /**
     * Looked up on the first partial object; volatile makes the cached reference visible across
     * threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<KepcoCheckpoint>? = null

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(KepcoCheckpoint)") }

    override fun toJson(writer: JsonWriter, value: KepcoCheckpoint?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("step"); nullableStringAdapter.toJson(writer, value.step)
        writer.name("text"); nullableStringAdapter.toJson(writer, value.text)
        writer.name("category"); nullableStringAdapter.toJson(writer, value.category)
        writer.name("timing"); nullableStringAdapter.toJson(writer, value.timing)
        writer.name("photo"); booleanAdapter.toJson(writer, value.photo)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): KepcoCheckpoint {
        reader.beginObject()
        var step: String? = null
        var text: String? = null
        var category: String? = null
        var timing: String? = null
        var photo = false
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            // Keys outside options give -1 and are skipped along with their values.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { step = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }
                1 -> { text = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                2 -> { category = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }
                3 -> { timing = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                // An explicit JSON null for photo throws instead of falling back to a default.
                4 -> { photo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photo", "photo", reader); mask0 = mask0 and 0x10.inv() }
            }
        }
        reader.endObject()
        // -1 with its low five bits cleared is -32, so all five keys appeared; without timing, bit
        // 0x8 stays set and the mask is -24.
        return if (mask0 == -32) {
            KepcoCheckpoint(step, text, category, timing, photo)
        } else {
            // Missing properties take their defaults through the synthetic constructor
            val localConstructor = this.constructorRef ?: KepcoCheckpoint::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(step, text, category, timing, photo, mask0, null)
        }
    }
}
