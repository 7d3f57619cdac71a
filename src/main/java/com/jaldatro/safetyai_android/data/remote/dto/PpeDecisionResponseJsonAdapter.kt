/*
 * Converts PpeDecisionResponse to and from JSON, following the same pattern as the request
 * adapter. Every property is nullable and defaulted, so each present key clears one bit of a mask.
 * fromJson calls the plain constructor only when all three keys appeared. Otherwise it uses a
 * reflective default-arguments constructor, looked up once and cached in constructorRef. toJson
 * writes all three keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
class PpeDecisionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PpeDecisionResponse>() {

    /**
     * Indices 0, 1 and 2 map to id, manager_decision and duplicate, and also to mask bits 0, 1 and
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "manager_decision",
        "duplicate",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Uses the boxed Boolean type so a JSON null can be held as a null duplicate.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "duplicate",
    )

    /**
     * Reflective constructor, found on the first read that is missing a key and reused by later
     * reads.
     */
    @Volatile
    private var constructorRef: Constructor<PpeDecisionResponse>? = null

    override fun fromJson(reader: JsonReader): PpeDecisionResponse {
        reader.beginObject()

        var id: String? = null
        var managerDecision: String? = null
        var duplicate: Boolean? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Each present key clears its own bit: id clears bit 0, manager_decision bit
                    // 1, and duplicate bit 2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    managerDecision = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    duplicate = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xfffffff8 means bits 0 to 2 are all cleared, so all three keys appeared. For example, a
        // body with only id leaves mask0 at 0xfffffffe and falls through to the reflective path.
        if (mask0 == 0xfffffff8.toInt()) {
            return PpeDecisionResponse(
                id = id,
                managerDecision = managerDecision,
                duplicate = duplicate,
            )
        }

        // Some defaulted properties are missing: use the synthetic default-arguments constructor.
        val localConstructor: Constructor<PpeDecisionResponse> = this.constructorRef
            ?: PpeDecisionResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Missing properties keep their set bits, so the constructor fills in their null defaults.
        // A null that was present in the JSON is passed through unchanged.
        return localConstructor.newInstance(
            id,
            managerDecision,
            duplicate,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PpeDecisionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Every key name is written each time. A null value is handed to the nullable adapter, and
        // the writer's null handling decides what is emitted.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("manager_decision")
        nullableStringAdapter.toJson(writer, value_.managerDecision)

        writer.name("duplicate")
        nullableBooleanAdapter.toJson(writer, value_.duplicate)

        writer.endObject()
    }

    /**
     * Capacity 41 is the length of GeneratedJsonAdapter(PpeDecisionResponse).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("PpeDecisionResponse")
        append(')')
    }
}
