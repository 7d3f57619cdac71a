/*
 * Converts ChecklistResultRequest to and from a JSON object keyed pass_status, note and
 * skip_reason. fromJson requires pass_status, accepts a null or absent note and skip_reason, and
 * ignores unknown keys. It records which optional keys it saw in a bitmask, and that mask picks
 * between the primary constructor and a cached reflective one that takes the mask. toJson writes
 * all three keys in the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChecklistResultRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChecklistResultRequest>() {
    @Volatile
    private var constructorRef: Constructor<ChecklistResultRequest>? = null
    private val options: Options =
        Options.of(
            "pass_status",
            "note",
            "skip_reason",
        )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "passStatus")
    /**
     * Shared by note and skip_reason; its result is stored as-is, so a JSON null stays null
     * instead of throwing as it would through stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")

    override fun fromJson(reader: JsonReader): ChecklistResultRequest {
        var passStatus: String? = null
        var note: String? = null
        var skipReason: String? = null
        // Bits still set in mask0 mark properties left to the constructor's defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // pass_status keeps its bit in mask0 because it has no default; a JSON null throws
                // here, and a missing key throws when the object is built.
                0 -> passStatus = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("passStatus", "pass_status", reader)
                1 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    skipReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both note and skip_reason appeared. With
        // only note present the mask is -3, and the reflective constructor fills skip_reason from
        // its default.
        if (mask0 == -7) {
            return ChecklistResultRequest(
                passStatus ?: throw Util.missingProperty("passStatus", "pass_status", reader),
                note = note,
                skipReason = skipReason,
            )
        }
        // The parameter types follow the property order, then the int mask and the
        // default-constructor marker; if they did not match, getDeclaredConstructor would throw
        // NoSuchMethodException.
        val localConstructor: Constructor<ChecklistResultRequest> =
            this.constructorRef
                ?: ChecklistResultRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            passStatus ?: throw Util.missingProperty("passStatus", "pass_status", reader),
            note,
            skipReason,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ChecklistResultRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pass_status")
        stringAdapter.toJson(writer, value.passStatus)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value.note)
        writer.name("skip_reason")
        nullableStringAdapter.toJson(writer, value.skipReason)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChecklistResultRequest)"
}
