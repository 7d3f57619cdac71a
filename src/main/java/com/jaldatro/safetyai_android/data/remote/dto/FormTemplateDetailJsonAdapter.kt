/*
 * Converts FormTemplateDetail to and from JSON objects with Moshi. fromJson matches names against
 * options and decodes each value with an adapter for its type. It tracks the optional properties
 * that were present in a bitmask, then uses either the direct constructor or the cached reflective
 * defaults constructor. toJson writes all five properties back.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * FormTemplateDetail의 moshi 자동 어댑터(@JsonClass codegen 결과).
 */
class FormTemplateDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormTemplateDetail>() {

    /**
     * Indices 0–4 here drive both the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "form_code", "status", "schema")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Decoding of the nested schema object is handed to the adapter Moshi supplies for FormSchema.
     */
    private val nullableFormSchemaAdapter: JsonAdapter<FormSchema?> = moshi.adapter(FormSchema::class.java, emptySet(), "schema")

    /**
     * Cached after the first reflective lookup; volatile, so other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FormTemplateDetail>? = null

    override fun fromJson(reader: JsonReader): FormTemplateDetail {
        var id: String? = null
        var name: String? = null
        var formCode: String? = null
        var status: String? = null
        var schema: FormSchema? = null
        reader.beginObject()
        // Reading name, form_code, status or schema clears bits 1–4, and reading id leaves the
        // mask unchanged. A body with only id and name, for example, ends with 0xFFFFFFFD.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null id throws here; a missing id throws missingProperty after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> { name = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { formCode = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { status = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { schema = nullableFormSchemaAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 0xFFFFFFE1 means bits 1–4 are all clear, so all four optional properties were present
        // and no default applies.
        if (mask == 0xFFFFFFE1.toInt()) {
            return FormTemplateDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                formCode = formCode,
                status = status,
                schema = schema,
            )
        }

        // The parameters are the five properties in declaration order, followed by the int mask
        // and the marker type.
        val ctor = constructorRef ?: FormTemplateDetail::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            FormSchema::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Nulls for absent properties are replaced by the declared defaults wherever their mask
        // bit is still set.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name,
            formCode,
            status,
            schema,
            mask,
            null,
        )
    }

    /**
     * Names are written in fixed order; null property values are handled by the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: FormTemplateDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("form_code")
        nullableStringAdapter.toJson(writer, value.formCode)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("schema")
        nullableFormSchemaAdapter.toJson(writer, value.schema)
        writer.endObject()
    }

    /**
     * Capacity 40 matches the length of the text being built.
     */
    override fun toString(): String {
        return buildString(40) { append("GeneratedJsonAdapter").append("(FormTemplateDetail)") }
    }
}
