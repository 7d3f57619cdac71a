/*
 * Converts ProcedureCreateRequest to and from JSON objects keyed step_no, title, description and
 * caution. fromJson reads the keys in any order and skips unknown ones. It records in a bit mask
 * which of the two defaulted fields appeared, then builds the object with either the plain
 * constructor or Kotlin's defaults-aware constructor. toJson writes all four keys in a fixed
 * order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * ProcedureCreateRequest 를 위한 [JsonAdapter].
 */
class ProcedureCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProcedureCreateRequest>() {
    /**
     * Defaults-aware constructor, looked up by reflection the first time it is needed and then
     * reused. Concurrent first calls may each do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProcedureCreateRequest>? = null
    /**
     * The index of each key here is the value selectName returns and the when branches below match
     * on.
     */
    private val options = JsonReader.Options.of("step_no", "title", "description", "caution")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "stepNo")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun fromJson(reader: JsonReader): ProcedureCreateRequest {
        var stepNo: Int? = null
        var title: String? = null
        var description: String? = null
        var caution: String? = null
        // 비트가 지워진 항목은 JSON 에 존재했던 기본값 파라미터.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stepNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepNo", "step_no", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 marks description as present even when its JSON value is
                    // null, so the explicit null is passed through instead of the default.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    caution = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 기본값 파라미터가 모두 존재하면 주 생성자를 직접 호출한다.
        if (mask0 == -13) {
            // Reached when mask0 is -13, that is -1 with the 4 and 8 bits cleared, meaning both
            // optional keys appeared. A required key absent from the JSON throws missingProperty;
            // an explicit null was already rejected above as unexpectedNull.
            if (stepNo == null) throw Util.missingProperty("stepNo", "step_no", reader)
            if (title == null) throw Util.missingProperty("title", "title", reader)

            return ProcedureCreateRequest(
                stepNo = stepNo,
                title = title,
                description = description,
                caution = caution,
            )
        }

        // 그 외에는 기본값 처리용 합성 생성자를 마스크와 함께 호출한다.
        val localConstructor = this.constructorRef ?: ProcedureCreateRequest::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

        if (stepNo == null) throw Util.missingProperty("stepNo", "step_no", reader)
        if (title == null) throw Util.missingProperty("title", "title", reader)

        // Each set mask bit tells the constructor to use that parameter's default. For example,
        // JSON with only description leaves mask0 at -5, so caution falls back to null.
        return localConstructor.newInstance(stepNo, title, description, caution, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ProcedureCreateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("step_no")
        intAdapter.toJson(writer, value_.stepNo)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // Null fields still go through nullableStringAdapter; whether they appear in the output
        // follows the writer's serializeNulls setting.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("caution")
        nullableStringAdapter.toJson(writer, value_.caution)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProcedureCreateRequest)"
}
