/*
 * Maps scenario option JSON to TbmScenarioOption and back. family_id must be present and non-null,
 * and name, when present, must be non-null. fromJson tracks the optional keys it has seen in a
 * bitmask and falls back to a cached reflective constructor, so a missing name gets the class's
 * empty-string default. toJson writes the four keys in order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmScenarioOptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmScenarioOption>() {
    private val options: JsonReader.Options = JsonReader.Options.of("family_id", "version_id", "version", "name")

    /**
     * This non-null String adapter is shared by family_id and name. A JSON null still comes back
     * as null from it, and fromJson turns that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "familyId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "versionId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "version")

    @Volatile
    private var constructorRef: Constructor<TbmScenarioOption>? = null

    override fun fromJson(reader: JsonReader): TbmScenarioOption {
        var familyId: String? = null
        var versionId: String? = null
        var version: Int? = null
        var name: String? = null
        // familyId has no default, so its bit 0 is never cleared; its presence is checked
        // separately when the object is built.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here with unexpectedNull, whereas an absent key fails
                    // later with missingProperty.
                    familyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("familyId", "family_id", reader)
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
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has only bits 1–3 cleared. The cast of name holds in this branch because bit
        // 3 is cleared only after a non-null name has been stored.
        if (mask0 == 0xfffffff1.toInt()) {
            return TbmScenarioOption(
                familyId = familyId ?: throw Util.missingProperty("familyId", "family_id", reader),
                versionId = versionId,
                version = version,
                name = name as String,
            )
        }
        // The parameter types mirror the four constructor properties, followed by the int mask and
        // the defaults marker.
        val localConstructor = constructorRef ?: TbmScenarioOption::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: {"family_id":"f"} leaves mask0 = -1, so the constructor replaces the null name
        // with "" and uses null for versionId and version, and label becomes "".
        return localConstructor.newInstance(
            familyId ?: throw Util.missingProperty("familyId", "family_id", reader),
            versionId,
            version,
            name,
            mask0,
            null,
        )
    }

    /**
     * Writes family_id and name through the non-null adapter and the two nullable fields through
     * their own adapters, in that order.
     */
    override fun toJson(writer: JsonWriter, value: TbmScenarioOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("family_id")
        stringAdapter.toJson(writer, value.familyId)

        writer.name("version_id")
        nullableStringAdapter.toJson(writer, value.versionId)

        writer.name("version")
        nullableIntAdapter.toJson(writer, value.version)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmScenarioOption)"
}
