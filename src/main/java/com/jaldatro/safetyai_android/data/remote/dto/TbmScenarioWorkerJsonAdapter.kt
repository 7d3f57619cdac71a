/*
 * Reads and writes a TbmScenarioWorker as a JSON object with user_id and name keys, both handled
 * by one shared String? adapter. fromJson clears one mask bit for each key it reads. It then
 * chooses between the primary constructor and a reflected default-argument constructor, cached in
 * constructorRef. toJson always writes both keys in options order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmScenarioWorkerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmScenarioWorker>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    @Volatile
    private var constructorRef: Constructor<TbmScenarioWorker>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: TbmScenarioWorker?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TbmScenarioWorker {
        var userId: String? = null
        var name: String? = null
        // Bit 0 tracks user_id and bit 1 tracks name; an explicit JSON null still clears the bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so it means both keys were read. Example:
        // {"user_id":"u1"} gives mask -2, and its set bit 1 makes the synthetic constructor
        // default name; since both defaults are null, the result equals passing null directly.
        if (mask == -4) {
            return TbmScenarioWorker(
                userId,
                name,
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<TbmScenarioWorker> =
                this.constructorRef
                    ?: TbmScenarioWorker::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

            return localConstructor.newInstance(
                userId,
                name,
                mask,
                null,
            )
        }
    }

    /**
     * Capacity 39 is exactly the length of the appended text (21 + 17 + 1 characters).
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(TbmScenarioWorker)") }
}
