/*
 * Reads and writes AttendanceSummary as a JSON object with keys signed, absent and total_workers.
 * fromJson scans the object once, records in a bitmask which keys appeared, and uses that mask to
 * choose a constructor. toJson writes all three keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttendanceSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttendanceSummary>() {
    /**
     * Positions 0, 1 and 2 in this list must match the when branches in fromJson and the mask bits
     * they clear.
     */
    private val options: Options = Options.of("signed", "absent", "total_workers")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "signed")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AttendanceSummary").append(')')
    }

    override fun fromJson(reader: JsonReader): AttendanceSummary {
        var signed: Int? = null
        var absent: Int? = null
        var totalWorkers: Int? = null
        // Starts with every bit set, and each key read clears its own bit (signed is bit 0, absent
        // is bit 1, total_workers is bit 2), even when its value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    signed = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    absent = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    totalWorkers = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared, so every field was given. With only
        // signed present the mask is 0xfffffffe, and the else branch runs.
        if (mask == 0xfffffff8.toInt()) {
            return AttendanceSummary(
                signed = signed,
                absent = absent,
                totalWorkers = totalWorkers,
            )
        } else {
            // Kotlin's default-arguments constructor treats each mask bit that is still set as
            // "use this parameter's default". It is found by reflection once and then cached in
            // constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: AttendanceSummary::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                signed,
                absent,
                totalWorkers,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AttendanceSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signed")
        nullableIntAdapter.toJson(writer, value_.signed)
        writer.name("absent")
        nullableIntAdapter.toJson(writer, value_.absent)
        writer.name("total_workers")
        nullableIntAdapter.toJson(writer, value_.totalWorkers)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<AttendanceSummary>? = null
}
