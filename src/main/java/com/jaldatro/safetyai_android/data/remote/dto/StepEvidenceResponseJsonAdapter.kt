/*
 * Converts StepEvidenceResponse to and from a JSON object with the keys url, sha256 and duplicate
 * through Moshi. Writing always emits the three keys in that order. Reading collects the values it
 * finds and skips unknown keys. If every key was present, it calls the constructor directly;
 * otherwise it uses a cached constructor that applies the class defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass")
class StepEvidenceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StepEvidenceResponse>() {

    /**
     * Cached after the first lookup and marked volatile so other threads see it; concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<StepEvidenceResponse>? = null

    /**
     * The position of each name here is the index that selectName returns in fromJson: 0 for url,
     * 1 for sha256 and 2 for duplicate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "sha256", "duplicate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "duplicate")

    override fun toJson(writer: JsonWriter, value: StepEvidenceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        // Whether a null url or sha256 is written as null or left out depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("sha256")
        nullableStringAdapter.toJson(writer, value.sha256)
        writer.name("duplicate")
        booleanAdapter.toJson(writer, value.duplicate)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): StepEvidenceResponse {
        reader.beginObject()
        var url: String? = null
        var sha256: String? = null
        var duplicate: Boolean = false
        // Cleared bits mark the constructor parameters that were read; the rest take their defaults.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    sha256 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null for duplicate throws a JsonDataException, because the field is a
                    // primitive boolean.
                    duplicate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duplicate", "duplicate", reader)
                    mask = mask and 4.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, so it means all three keys were read. With only url
        // present, mask is -2, and control falls through so that sha256 and duplicate take the
        // class defaults.
        if (mask == -8) {
            return StepEvidenceResponse(url = url, sha256 = sha256, duplicate = duplicate)
        }
        val constructor = constructorRef
            ?: StepEvidenceResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // This is the Kotlin default-argument constructor, which takes a bitmask and a marker
        // argument; the trailing null fills the marker, and each set bit in mask selects a
        // default.
        return constructor.newInstance(url, sha256, duplicate, mask, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(StepEvidenceResponse)"
}
