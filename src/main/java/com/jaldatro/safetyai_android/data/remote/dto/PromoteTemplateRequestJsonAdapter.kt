/*
 * Converts PromoteTemplateRequest to and from JSON with the keys name and form_code, both
 * optional. fromJson tracks in a bit mask which keys appeared and uses the plain constructor only
 * when both did. Otherwise it passes the mask to Kotlin's defaults-aware constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * PromoteTemplateRequest 를 위한 [JsonAdapter].
 */
class PromoteTemplateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PromoteTemplateRequest>() {
    /**
     * Filled on the first call that takes the defaults path; concurrent first calls may each
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PromoteTemplateRequest>? = null
    private val options = JsonReader.Options.of("name", "form_code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): PromoteTemplateRequest {
        var name: String? = null
        var formCode: String? = null
        // 비트가 지워진 항목은 JSON 에 존재했던 기본값 파라미터.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Bit 0 maps to name and bit 1 to formCode, matching the parameter order of
                    // the constructor lookup below.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    formCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 기본값 파라미터가 모두 존재하면 주 생성자를 직접 호출한다.
        if (mask0 == -4) {
            // mask0 is -4 here, that is -1 with the 1 and 2 bits cleared, so both keys were
            // present.
            return PromoteTemplateRequest(
                name = name,
                formCode = formCode,
            )
        }

        // 그 외에는 기본값 처리용 합성 생성자를 마스크와 함께 호출한다.
        val localConstructor = this.constructorRef ?: PromoteTemplateRequest::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

        // An empty object leaves mask0 at -1, so both fields take their defaults. Unknown keys are
        // skipped and never change the mask.
        return localConstructor.newInstance(name, formCode, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PromoteTemplateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("form_code")
        nullableStringAdapter.toJson(writer, value_.formCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PromoteTemplateRequest)"
}
