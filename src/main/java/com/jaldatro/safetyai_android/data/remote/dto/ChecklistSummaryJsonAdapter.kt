/*
 * Converts ChecklistSummary to and from JSON with Moshi, using the five count keys passed, failed,
 * na, pending and total, each read and written as a nullable Int. fromJson matches each key
 * against a prebuilt option list and records the keys it sees in a bit mask. It then builds the
 * object through a constructor chosen by that mask. toJson writes every field in a fixed order.
 * The reflective constructor lookup is cached in a field that all calls on the adapter share.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChecklistSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ChecklistSummary>() {

    /**
     * The option indices 0 to 4 follow this key order, and both the when branches and the mask
     * bits in fromJson depend on it.
     */
    private val options: Options = Options.of("passed", "failed", "na", "pending", "total")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "passed")

    @Volatile
    private var constructorRef: Constructor<ChecklistSummary>? = null

    override fun fromJson(reader: JsonReader): ChecklistSummary {
        var passed: Int? = null
        var failed: Int? = null
        var na: Int? = null
        var pending: Int? = null
        var total: Int? = null
        // The mask starts with all bits set. Each key that is seen clears its own bit, so a bit
        // still set marks a parameter left to its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> { passed = nullableIntAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { failed = nullableIntAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { na = nullableIntAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { pending = nullableIntAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { total = nullableIntAdapter.fromJson(reader); mask = mask and 16.inv() }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 4 cleared is -32, which means every key was present and the primary
        // constructor is enough. For example, if only passed and total appear, the mask is -1 & ~1
        // & ~16 = -18, so the synthetic constructor fills failed, na and pending from their
        // defaults.
        if (mask == -32) {
            return ChecklistSummary(passed, failed, na, pending, total)
        }
        val ctor = constructorRef ?: ChecklistSummary::class.java.getDeclaredConstructor(
            Integer::class.javaObjectType, Integer::class.javaObjectType, Integer::class.javaObjectType, Integer::class.javaObjectType,
            Integer::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(passed, failed, na, pending, total, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ChecklistSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passed"); nullableIntAdapter.toJson(writer, value_.passed)
        writer.name("failed"); nullableIntAdapter.toJson(writer, value_.failed)
        writer.name("na"); nullableIntAdapter.toJson(writer, value_.na)
        writer.name("pending"); nullableIntAdapter.toJson(writer, value_.pending)
        writer.name("total"); nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter("); append("ChecklistSummary"); append(')') }
}
