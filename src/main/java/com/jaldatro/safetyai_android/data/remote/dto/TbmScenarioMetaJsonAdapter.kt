/*
 * Maps scenario meta JSON with family_id and version_id keys to TbmScenarioMeta and back. fromJson
 * gathers the six properties into locals while a bitmask records which keys were present. If all
 * keys are present it uses the normal constructor; otherwise it uses a cached reflective
 * constructor that applies the class's null defaults for the missing keys. toJson writes all six
 * keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmScenarioMetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmScenarioMeta>() {
    /**
     * The index of each name is both the when branch and the mask bit in fromJson, so any change
     * here must be reflected in both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "family_id", "version_id", "version", "name", "source", "warnings",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "familyId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "version")

    /**
     * Warning elements have no declared type, so they come back as whatever Moshi's Object adapter
     * builds: maps, lists, strings, booleans, nulls, and numbers as Double.
     */
    private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
        moshi.adapter<List<Any?>?>(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "warnings")

    @Volatile
    private var constructorRef: Constructor<TbmScenarioMeta>? = null

    override fun fromJson(reader: JsonReader): TbmScenarioMeta {
        var familyId: String? = null
        var versionId: String? = null
        var version: Int? = null
        var name: String? = null
        var source: String? = null
        var warnings: List<Any?>? = null
        // A set bit marks a key that did not appear. An explicit JSON null still clears its bit
        // and is passed through as null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched name returns -1 without being consumed, so skipName and skipValue drop
            // the pair. A duplicate key replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    familyId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    versionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    warnings = nullableListOfNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the six low bits cleared, meaning every key appeared.
        if (mask0 == 0xffffffc0.toInt()) {
            return TbmScenarioMeta(
                familyId = familyId,
                versionId = versionId,
                version = version,
                name = name,
                source = source,
                warnings = warnings,
            )
        }
        // The argument types must match the class constructor's parameters, followed by the int
        // mask and the defaults marker; otherwise the lookup fails.
        val localConstructor = constructorRef ?: TbmScenarioMeta::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: {"name":"A","version":2} clears bits 3 and 2, giving mask 0xfffffff3. familyId,
        // versionId, source and warnings then take their null defaults, and label yields "A v2".
        return localConstructor.newInstance(
            familyId,
            versionId,
            version,
            name,
            source,
            warnings,
            mask0,
            null,
        )
    }

    /**
     * Null properties are still handed to the writer, and whether they are emitted follows its
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: TbmScenarioMeta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("family_id")
        nullableStringAdapter.toJson(writer, value.familyId)

        writer.name("version_id")
        nullableStringAdapter.toJson(writer, value.versionId)

        writer.name("version")
        nullableIntAdapter.toJson(writer, value.version)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)

        writer.name("warnings")
        nullableListOfNullableAnyAdapter.toJson(writer, value.warnings)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmScenarioMeta)"
}
