/*
 * Converts DraftConflictBody to and from JSON with the keys detail and current. The current value
 * goes through whatever adapter Moshi supplies for DraftConflictCurrent. Reading tracks the keys
 * it has seen in a two-bit mask. It uses the plain constructor only when both keys appear, and
 * otherwise the cached default-argument constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DraftConflictBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DraftConflictBody>() {
    /**
     * Index 0 is detail and index 1 is current, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("detail", "current")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "detail")
    private val nullableDraftConflictCurrentAdapter: JsonAdapter<DraftConflictCurrent?> = moshi.adapter(DraftConflictCurrent::class.java, emptySet(), "current")
    /**
     * Cached after the first reflective lookup, so later objects that lack a key skip that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DraftConflictBody>? = null
    override fun toJson(writer: JsonWriter, value_: DraftConflictBody?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.name("current")
        nullableDraftConflictCurrentAdapter.toJson(writer, value_.current)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DraftConflictBody {
        var detail: String? = null
        var current: DraftConflictCurrent? = null
        reader.beginObject()
        // Clearing bit 0 marks detail as read and clearing bit 1 marks current as read. A bit that
        // stays set keeps that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    current = nullableDraftConflictCurrentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC has both low bits cleared. Example: a body with only detail leaves the mask
        // at 0xFFFFFFFD, so current takes its default through the reflective path.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return DraftConflictBody(
                detail,
                current,
            )
        } else {
            val localConstructor = constructorRef ?: run {
                val tmp = DraftConflictBody::class.java.getDeclaredConstructor(String::class.java, DraftConflictCurrent::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = tmp
                tmp
            }
            return localConstructor.newInstance(
                detail,
                current,
                mask0,
                null,
            )
        }
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(DraftConflictBody)") }
}
