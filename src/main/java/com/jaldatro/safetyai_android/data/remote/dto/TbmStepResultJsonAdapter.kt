/*
 * Maps TbmStepResult to and from a JSON object with the keys ok, answer and value. fromJson hands
 * each value to a nullable Moshi adapter for Boolean, String or Double, skips unknown keys and
 * tracks the keys it has seen in mask0. toJson throws on a null object and otherwise writes the
 * three keys in order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TbmStepResultJsonAdapter(

    moshi: Moshi,

    ) : JsonAdapter<TbmStepResult>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ok", "answer", "value")


    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "ok")


    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "answer")


    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    /**
     * Holds the defaults constructor after its first lookup, so later decodes skip the reflective
     * search; Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TbmStepResult>? = null

    /**
     * A capacity of 35 equals the output length: 20 characters for the prefix, 1 for each
     * parenthesis and 13 for the class name.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TbmStepResult").append(')')
    }

    override fun fromJson(reader: JsonReader): TbmStepResult {
        var ok: Boolean? = null
        var answer: String? = null
        var value: Double? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key is repeated in the input, the later value overwrites the earlier one, and
            // clearing its bit again changes nothing.
            when (reader.selectName(options)) {
                0 -> {

                    ok = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {

                    answer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {

                    // A JSON null here still clears bit 2, so an explicit null and an absent key
                    // both end as null but can take different constructor paths.
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three keys clears bits 0 to 2 and gives 0xfffffff8; for example, if only ok
        // and answer are present, mask0 is 0xfffffffb and the else branch runs.
        if (mask0 == 0xfffffff8.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return TbmStepResult(
                    ok,
                    answer,
                    value,
                    )
        } else {

            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<TbmStepResult> = constructorRef ?:
            TbmStepResult::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    ok,
                    answer,
                    value,
                    mask0,

                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TbmStepResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ok")

        nullableBooleanAdapter.toJson(writer, value_.ok)
        writer.name("answer")

        nullableStringAdapter.toJson(writer, value_.answer)
        writer.name("value")

        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
