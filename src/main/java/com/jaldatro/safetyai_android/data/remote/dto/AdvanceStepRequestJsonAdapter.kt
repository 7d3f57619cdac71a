/*
 * Converts AdvanceStepRequest to and from JSON with the keys step_no and notify. While reading, a
 * bit mask records which keys appeared. When both appeared, the primary constructor is called
 * directly. Otherwise the mask goes to Kotlin's default-arguments constructor, so absent fields
 * take their declared defaults: null for stepNo and true for notify. Writing refuses a null value
 * and passes stepNo, which may be null, to its nullable adapter.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** AdvanceStepRequest JSON 어댑터 — `step_no` (nullable) + `notify` (기본 true). */
internal class AdvanceStepRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdvanceStepRequest>() {
    @Volatile
    private var constructorRef: Constructor<AdvanceStepRequest>? = null
    private val options = Options.of("step_no", "notify")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "stepNo")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "notify")

    override fun fromJson(reader: JsonReader): AdvanceStepRequest {
        var stepNo: Int? = null
        var notify = false
        // Every bit starts set. Bit 0 stands for step_no and bit 1 for notify, and a bit that is
        // still set means the field was absent and takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stepNo = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null for step_no still counts as present, which gives the
                    // same null as the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    notify = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("notify", "notify", reader)
                    mask = mask and 2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -4 has every bit set except bits 0 and 1, meaning both keys were read. For example, if
        // only step_no is read the mask is -2, so this branch is skipped and notify becomes true
        // instead of the false placeholder.
        if (mask == -4) {
            return AdvanceStepRequest(stepNo = stepNo, notify = notify)
        }
        // 빠진 필드는 기본값 생성자로 채운다
        val constructor = this.constructorRef
            ?: AdvanceStepRequest::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter. The mask decides, parameter by parameter,
        // whether the value passed in or the declared default is used.
        return constructor.newInstance(stepNo, notify, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AdvanceStepRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("step_no")
        nullableIntAdapter.toJson(writer, value_.stepNo)
        writer.name("notify")
        booleanAdapter.toJson(writer, value_.notify)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AdvanceStepRequest").append(')')
    }
}
