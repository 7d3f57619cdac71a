/*
 * Reads and writes LabFormTemplateResponse as a JSON object with snake_case keys. fromJson matches
 * each key by its position in options, stores the value in a local and clears that field's bit in
 * a mask. The mask then chooses between the plain constructor and a defaults constructor, which is
 * found by reflection and kept in constructorRef. toJson writes all nine keys in a fixed order,
 * nulls included.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class LabFormTemplateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabFormTemplateResponse>() {
    /**
     * The index of each name here is both the branch number in fromJson and the bit position in
     * mask0, so reordering it means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "template_id",
            "name", "template_name", "code", "version", "form_code", "work_type_name",
            "zone_name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.javaObjectType, emptySet(), "id")

    /**
     * Volatile so that a constructor stored on one thread is seen by others; concurrent first
     * calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<LabFormTemplateResponse>? = null

    override fun fromJson(reader: JsonReader): LabFormTemplateResponse {
        reader.beginObject()
        // 읽은 필드의 비트를 지움; 남은 비트는 기본값 생성자로 채움
        var mask0 = -1
        var id: String? = null

        var templateId: String? = null

        var name: String? = null

        var templateName: String? = null

        var code: String? = null

        var version: String? = null

        var formCode: String? = null

        var workTypeName: String? = null

        var zoneName: String? = null


        // Keys may arrive in any order, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    templateId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    templateName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    formCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    workTypeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    zoneName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                -1 -> {
                    // Keys outside options are skipped together with their whole value, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -512 is -1 with the nine low bits cleared, which happens only when every key appeared;
        // with only id and name read, for example, mask0 is -6 and the defaults path runs instead.
        if (mask0 == -512) {
            return LabFormTemplateResponse(
                id = id,
                templateId = templateId,
                name = name,
                templateName = templateName,
                code = code,
                version = version,
                formCode = formCode,
                workTypeName = workTypeName,
                zoneName = zoneName,
            )
        }
        // The extra Int and marker parameters belong to the Kotlin defaults constructor; a set bit
        // in the Int makes it use the declared default, null here, for that position.
        val localConstructor: Constructor<LabFormTemplateResponse> = this.constructorRef
            ?: LabFormTemplateResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id,
            templateId,
            name,
            templateName,
            code,
            version,
            formCode,
            workTypeName,
            zoneName,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: LabFormTemplateResponse?) {
        // Writing a null value is refused rather than emitted; a null-tolerant adapter needs
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written under its JSON name, so reading the output back clears all nine
        // bits and takes the direct constructor path.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("template_id")
        nullableStringAdapter.toJson(writer, value.templateId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("template_name")
        nullableStringAdapter.toJson(writer, value.templateName)

        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)

        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)

        writer.name("form_code")
        nullableStringAdapter.toJson(writer, value.formCode)

        writer.name("work_type_name")
        nullableStringAdapter.toJson(writer, value.workTypeName)

        writer.name("zone_name")
        nullableStringAdapter.toJson(writer, value.zoneName)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LabFormTemplateResponse)"
}
