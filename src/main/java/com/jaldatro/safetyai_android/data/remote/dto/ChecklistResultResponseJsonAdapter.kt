/*
 * Converts ChecklistResultResponse to and from a JSON object keyed id, pass_status, checked_at and
 * duplicate. Every property is nullable and optional, so fromJson never throws for a missing or
 * null key. It only records in a bitmask which keys appeared and skips all others. When all four
 * appeared the primary constructor is used; otherwise a reflective constructor, cached in
 * constructorRef, receives the mask, and toJson writes all four keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChecklistResultResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChecklistResultResponse>() {
    @Volatile
    private var constructorRef: Constructor<ChecklistResultResponse>? = null
    private val options: Options =
        Options.of(
            "id",
            "pass_status",
            "checked_at",
            "duplicate",
        )
    /**
     * One adapter is reused for id, pass_status and checked_at.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType selects java.lang.Boolean rather than the primitive type, so a JSON null for
     * duplicate is read as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "duplicate")

    override fun fromJson(reader: JsonReader): ChecklistResultResponse {
        var id: String? = null
        var passStatus: String? = null
        var checkedAt: String? = null
        var duplicate: Boolean? = null
        // Bits still set in mask0 mark properties left to the constructor's defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    passStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    checkedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    duplicate = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Keys outside the options list are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, one bit per property. An empty object {}
        // leaves the mask at -1, so the reflective constructor applies every default.
        if (mask0 == -16) {
            return ChecklistResultResponse(
                id = id,
                passStatus = passStatus,
                checkedAt = checkedAt,
                duplicate = duplicate,
            )
        }
        // Takes the four property types, including the boxed Boolean, then the int mask and the
        // marker, matching the constructor Kotlin generates for default arguments.
        val localConstructor: Constructor<ChecklistResultResponse> =
            this.constructorRef
                ?: ChecklistResultResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id,
            passStatus,
            checkedAt,
            duplicate,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ChecklistResultResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("pass_status")
        nullableStringAdapter.toJson(writer, value.passStatus)
        writer.name("checked_at")
        nullableStringAdapter.toJson(writer, value.checkedAt)
        writer.name("duplicate")
        nullableBooleanAdapter.toJson(writer, value.duplicate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChecklistResultResponse)"
}
