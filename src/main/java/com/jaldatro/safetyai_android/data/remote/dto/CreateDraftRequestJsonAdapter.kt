/*
 * Serializes and parses CreateDraftRequest with Moshi, where form_code must be present and
 * non-null and the other two keys are optional strings. Parsing reads matched keys into local
 * variables and keeps a mask of the optional keys seen. A final constructor call is then chosen by
 * that mask. The reflective constructor is cached across calls.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CreateDraftRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateDraftRequest>() {

    private val options: Options = Options.of("form_code", "template_id", "record_date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "formCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "templateId")

    @Volatile
    private var constructorRef: Constructor<CreateDraftRequest>? = null

    override fun fromJson(reader: JsonReader): CreateDraftRequest {
        var formCode: String? = null
        var templateId: String? = null
        var recordDate: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // form_code has no mask bit because it has no default. A JSON null here fails at
                // once through unexpectedNull.
                0 -> formCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formCode", "form_code", reader)
                1 -> { templateId = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { recordDate = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both optional keys appeared, while bit 0 is
        // never touched. A missing form_code fails only after the whole object has been consumed.
        if (mask == -7) {
            return CreateDraftRequest(formCode = formCode ?: throw Util.missingProperty("formCode", "form_code", reader), templateId = templateId, recordDate = recordDate)
        }
        val ctor = constructorRef ?: CreateDraftRequest::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // For example, {"form_code":"A"} leaves the mask at -1, so templateId and recordDate take
        // their null defaults through this constructor.
        return ctor.newInstance(formCode ?: throw Util.missingProperty("formCode", "form_code", reader), templateId, recordDate, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CreateDraftRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are passed to the writer as well, and whether their names are emitted
        // follows the writer's serializeNulls setting.
        writer.name("form_code"); stringAdapter.toJson(writer, value_.formCode)
        writer.name("template_id"); nullableStringAdapter.toJson(writer, value_.templateId)
        writer.name("record_date"); nullableStringAdapter.toJson(writer, value_.recordDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter("); append("CreateDraftRequest"); append(')') }
}
