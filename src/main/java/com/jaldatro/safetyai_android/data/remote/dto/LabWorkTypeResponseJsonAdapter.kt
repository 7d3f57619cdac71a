/*
 * Converts LabWorkTypeResponse to and from a JSON object with the keys template_id, template_name,
 * work_type_code, work_type_name and version. fromJson reads the object once. It stores each
 * recognised value in a local and clears that field's bit in mask1. It then calls the constructor
 * directly or, if some optional keys were absent, uses a cached reflective constructor that fills
 * the absent fields with their declared defaults. toJson writes the same five keys in a fixed
 * order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabWorkTypeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabWorkTypeResponse>() {
    /**
     * The index of each name here is what selectName returns, so this order drives the branches 0
     * to 4 in fromJson and must change together with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("template_id", "template_name",
        "work_type_code", "work_type_name", "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "templateId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "templateName")

    @Volatile
    private var constructorRef: Constructor<LabWorkTypeResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LabWorkTypeResponse)"

    override fun fromJson(reader: JsonReader): LabWorkTypeResponse {
        var templateId: String? = null
        var templateName: String? = null
        var workTypeCode: String? = null
        var workTypeName: String? = null
        var version: String? = null
        // All bits start set. Bits 1 to 4 are cleared as template_name, work_type_code,
        // work_type_name and version are read. Bit 0 is never touched because templateId has no
        // default.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped along with their values, so extra
                    // fields in the response are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    templateId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for template_id fails here, while an absent key fails
                    // later through missingProperty.
                    if (templateId == null) {
                        throw Util.unexpectedNull("templateId", "template_id", reader)
                        }}
                1 -> {
                    templateName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                            }
                2 -> {
                    workTypeCode = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                            }
                3 -> {
                    workTypeName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                            }
                4 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                            }
                }
            }
        reader.endObject()
        // 既定値を持つ引数がすべて読み込まれていればコンストラクタを直接呼ぶ
        if (mask1 == 0xffffffe1.toInt()) {
            // 0xffffffe1 is -1 with bits 1 to 4 cleared, meaning every optional key appeared, even
            // if with a null value, so no defaults are needed.
            return LabWorkTypeResponse(
                templateId = templateId ?: throw Util.missingProperty("templateId", "template_id",
                        reader),
                templateName = templateName,
                workTypeCode = workTypeCode,
                workTypeName = workTypeName,
                version = version
            )
            }

        // 未読の引数は既定値付きコンストラクタ（ビットマスク指定）で補う
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
        LabWorkTypeResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // A bit that is still set tells this constructor to use that parameter's default. For
        // example, if only template_id and version were read, mask1 is 0xffffffef, so
        // templateName, workTypeCode and workTypeName get their null defaults. The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
                templateId ?: throw Util.missingProperty("templateId", "template_id", reader),
                templateName,
                workTypeCode,
                workTypeName,
                version,
                mask1,
                null
            )
    }

    override fun toJson(writer: JsonWriter, value_: LabWorkTypeResponse?) {
        // Null is rejected rather than written, so callers that need null output must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
            }
        // Every key is written even when its value is null, in the same order as options.
        writer.beginObject()
        writer.name("template_id")
        stringAdapter.toJson(writer, value_.templateId)
        writer.name("template_name")
        nullableStringAdapter.toJson(writer, value_.templateName)
        writer.name("work_type_code")
        nullableStringAdapter.toJson(writer, value_.workTypeCode)
        writer.name("work_type_name")
        nullableStringAdapter.toJson(writer, value_.workTypeName)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
