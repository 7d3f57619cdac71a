/*
 * Converts PpeDecisionRequest to and from a JSON object. fromJson reads keys in any order into
 * locals and tracks in a bit mask whether the defaulted note appeared. It then builds the result
 * with the plain constructor or a cached reflective default-arguments constructor. toJson writes
 * both keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
class PpeDecisionRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PpeDecisionRequest>() {

    /**
     * Key order fixes the indices selectName returns: 0 for manager_decision and 1 for note,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "manager_decision",
        "note",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "managerDecision",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "note",
    )

    @Volatile
    private var constructorRef: Constructor<PpeDecisionRequest>? = null

    override fun fromJson(reader: JsonReader): PpeDecisionRequest {
        reader.beginObject()

        var managerDecision: String? = null
        var note: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A manager_decision key whose value is null fails here at once; a missing key is
                // only caught after the loop.
                0 -> managerDecision = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("managerDecision", "manager_decision", reader)
                1 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, note's constructor position, so -1 and 0xfffffffd gives
                    // 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // This holds only when note appeared, so every parameter has a parsed value and the
        // ordinary constructor can be called.
        if (mask0 == 0xfffffffd.toInt()) {
            return PpeDecisionRequest(
                managerDecision = managerDecision
                    ?: throw Util.missingProperty("managerDecision", "manager_decision", reader),
                note = note,
            )
        }

        // Some defaulted properties are missing: use the synthetic default-arguments constructor.
        val localConstructor: Constructor<PpeDecisionRequest> = this.constructorRef
            ?: PpeDecisionRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // Bits still set in mask0 tell the synthetic constructor which parameters take their
        // Kotlin defaults; the trailing null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            managerDecision ?: throw Util.missingProperty("managerDecision", "manager_decision", reader),
            note,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PpeDecisionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("manager_decision")
        stringAdapter.toJson(writer, value_.managerDecision)

        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)

        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length of GeneratedJsonAdapter(PpeDecisionRequest): 21 + 18 + 1
     * characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("PpeDecisionRequest")
        append(')')
    }
}
