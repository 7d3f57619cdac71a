/*
 * Converts TbmSegment to and from a JSON object with the keys text, tts_url and gap_ms. fromJson
 * accepts the keys in any order and skips unknown ones. It records in a bitmask which of the three
 * fields arrived, then calls the constructor directly or, when some are missing, a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes all three keys in a
 * fixed order through the same delegate adapters, which are built once from the Moshi instance.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmSegmentJsonAdapter(moshi: Moshi) : JsonAdapter<TbmSegment>() {
    private val options: Options = Options.of("text", "tts_url", "gap_ms")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "ttsUrl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "gapMs")

    /**
     * Caches the defaults constructor after its first reflective lookup; volatile so a value
     * written by one thread is visible to others, and concurrent first calls simply repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TbmSegment>? = null

    override fun fromJson(reader: JsonReader): TbmSegment {
        var result0: String? = null
        var result1: String? = null
        var result2: Int? = null
        // One bit per parameter with a default; a cleared bit means the value was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for text throws unexpectedNull, while an absent text only
                // leaves its mask bit set so the constructor default applies.
                0 -> {
                    // text
                    result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    result1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    result2 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared, meaning all three keys were read, so
        // result0 holds non-null text for the cast below; reading only text gives -2 and falls
        // through to the defaults path.
        if (mask0 == -8) {
            // All parameters with defaults are set, invoke the constructor directly
            return TbmSegment(
                text = result0 as String,
                ttsUrl = result1,
                gapMs = result2
            )
        }
        // Some values are missing, let the synthetic defaults constructor fill them in
        val localConstructor: Constructor<TbmSegment> = this.constructorRef
            ?: TbmSegment::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with their defaults; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(result0, result1, result2, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TbmSegment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("tts_url")
        nullableStringAdapter.toJson(writer, value.ttsUrl)
        writer.name("gap_ms")
        nullableIntAdapter.toJson(writer, value.gapMs)
        writer.endObject()
    }

    /**
     * Capacity 32 is exactly 21 prefix characters + 10 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("TbmSegment").append(')') }
}
