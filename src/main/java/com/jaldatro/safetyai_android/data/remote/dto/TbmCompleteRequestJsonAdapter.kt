/*
 * Converts TbmCompleteRequest to and from JSON with Moshi. fromJson reads only the summary key and
 * skips every other key. It then uses a one-bit mask to choose between the plain constructor and a
 * cached reflective one that applies the default. toJson always writes summary.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmCompleteRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmCompleteRequest>() {
    private val options: Options =
        Options.of(
            "summary",
        )
    /**
     * Built from a parameterized Map<String, String> type, so keys and values are read and written
     * as strings.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "summary",
        )

    @Volatile
    private var constructorRef: Constructor<TbmCompleteRequest>? = null

    override fun fromJson(reader: JsonReader): TbmCompleteRequest {
        var summary: Map<String, String>? = null
        // Bit 0 cleared means "summary" was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    summary = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffe means summary was seen, even as an explicit null. For {} the mask stays -1,
        // so the reflective constructor runs and summary takes its null default.
        return if (mask0 == 0xfffffffe.toInt()) {
            TbmCompleteRequest(summary = summary)
        } else {
            // Looked up once and reused; the Int mask and marker parameters belong to the
            // constructor Kotlin generates for default arguments.
            val localConstructor: Constructor<TbmCompleteRequest> =
                constructorRef ?: TbmCompleteRequest::class.java
                    .getDeclaredConstructor(
                        Map::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            localConstructor.newInstance(
                summary,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TbmCompleteRequest?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // summary is written even when null, leaving its omission to the writer's null setting.
        writer.beginObject()
        writer.name("summary")
        nullableMapOfStringStringAdapter.toJson(writer, value_.summary)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmCompleteRequest)"
}
