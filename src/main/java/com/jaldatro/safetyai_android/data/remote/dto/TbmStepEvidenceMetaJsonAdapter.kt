/*
 * Converts TbmStepEvidenceMeta to and from a JSON object with a single optional kind key. fromJson
 * skips every other key and uses a one-bit mask to choose between the plain constructor and a
 * cached defaults constructor. toJson always writes kind.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmStepEvidenceMetaJsonAdapter(moshi: Moshi) : JsonAdapter<TbmStepEvidenceMeta>() {
    private val options: Options = Options.of("kind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "kind")

    @Volatile
    private var constructorRef: Constructor<TbmStepEvidenceMeta>? = null

    override fun fromJson(reader: JsonReader): TbmStepEvidenceMeta {
        var result0: String? = null
        // One bit per parameter with a default; a cleared bit means the value was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result0 = nullableStringAdapter.fromJson(reader)
                    // Assigning -2 directly clears bit 0x1, the only bit in use, and this happens
                    // even when the value is JSON null.
                    mask0 = -2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both paths give kind = null when the value is null or missing, because the data class
        // defaults kind to null; they differ only in whether reflection is used.
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return TbmStepEvidenceMeta(
                kind = result0
            )
        }
        // Some values are missing, let the synthetic defaults constructor fill them in
        val localConstructor: Constructor<TbmStepEvidenceMeta> = this.constructorRef
            ?: TbmStepEvidenceMeta::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Reached only when kind never appeared, so mask0 is still -1 and the constructor
        // substitutes the default.
        return localConstructor.newInstance(result0, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TbmStepEvidenceMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value.kind)
        writer.endObject()
    }

    /**
     * 41 = 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("TbmStepEvidenceMeta")
            append(')') }
}
