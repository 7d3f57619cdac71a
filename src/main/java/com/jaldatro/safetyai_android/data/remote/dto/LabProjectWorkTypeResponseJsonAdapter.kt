/*
 * Converts LabProjectWorkTypeResponse to and from JSON. fromJson matches each name against the
 * options table, keeps the values in locals, and tracks in a bit mask which optional keys
 * appeared. When all six optional keys are present it uses the primary constructor. Otherwise it
 * uses a reflective defaults constructor, cached in constructorRef and given the mask, so absent
 * fields take their defaults. toJson writes all seven keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabProjectWorkTypeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabProjectWorkTypeResponse>() {
    /**
     * Order matters here: selectName returns the position of the matched key in this list, and the
     * when branches in fromJson rely on positions 0 to 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "template_id",
            "template_name",
            "work_type_code",
            "work_type_name",
            "version",
            "zone_id",
            "zone_name",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "templateId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "templateName")

    /**
     * Filled lazily by the first parse that misses an optional key. It is volatile so other
     * threads see the cached constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LabProjectWorkTypeResponse>? = null

    override fun fromJson(reader: JsonReader): LabProjectWorkTypeResponse {
        var templateId: String? = null
        var templateName: String? = null
        var workTypeCode: String? = null
        var workTypeName: String? = null
        var version: String? = null
        var zoneId: String? = null
        var zoneName: String? = null
        // Starts with every bit set. Reading optional field n (templateName is 1, zoneName is 6)
        // clears bit n, so a bit still set marks a parameter that was never seen.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for the required id fails here, while a missing key
                    // fails only after endObject.
                    templateId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("templateId", "template_id", reader)
                }

                1 -> {
                    templateName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    workTypeCode = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    workTypeName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    zoneId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    zoneName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 to 6 from -1 leaves -127. For example, a body with only template_id and
        // work_type_name clears just bit 3, which gives -9, so the defaults path runs.
        if (mask == -127) {
            return LabProjectWorkTypeResponse(
                templateId = templateId ?: throw Util.missingProperty("templateId", "template_id", reader),
                templateName = templateName,
                workTypeCode = workTypeCode,
                workTypeName = workTypeName,
                version = version,
                zoneId = zoneId,
                zoneName = zoneName,
            )
        } else {
            // Some optional fields were absent: use the synthetic defaults constructor.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list is the seven properties, then the int mask, then the marker
                // type that the defaults constructor takes as its last argument.
                localConstructor =
                    LabProjectWorkTypeResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // Passing mask tells the constructor which parameters to fill from their defaults; the
            // marker argument is null.
            return localConstructor.newInstance(
                templateId ?: throw Util.missingProperty("templateId", "template_id", reader),
                templateName,
                workTypeCode,
                workTypeName,
                version,
                zoneId,
                zoneName,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LabProjectWorkTypeResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is emitted even when its value is null; whether null values actually appear in
        // the output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("template_id")
        stringAdapter.toJson(writer, value.templateId)
        writer.name("template_name")
        nullableStringAdapter.toJson(writer, value.templateName)
        writer.name("work_type_code")
        nullableStringAdapter.toJson(writer, value.workTypeCode)
        writer.name("work_type_name")
        nullableStringAdapter.toJson(writer, value.workTypeName)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)
        writer.name("zone_id")
        nullableStringAdapter.toJson(writer, value.zoneId)
        writer.name("zone_name")
        nullableStringAdapter.toJson(
            writer,
            value.zoneName,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LabProjectWorkTypeResponse)"
}
