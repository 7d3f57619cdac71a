/*
 * Converts TbmRoleGroup to and from JSON with Moshi. One nullable string adapter serves role_code
 * and role_label, and list adapters serve workers and segments. fromJson reads each known key,
 * notes its presence in a bitmask and rejects a JSON null for either list. When a key is missing,
 * it falls back to a cached reflective constructor so the class's defaults apply. toJson writes
 * all four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmRoleGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmRoleGroup>() {
    /**
     * Index order here must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("role_code", "role_label", "workers", "segments")

    /**
     * Serves both role_code and role_label, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "roleCode")

    private val listOfTbmScenarioWorkerAdapter: JsonAdapter<List<TbmScenarioWorker>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TbmScenarioWorker::class.java),
            emptySet(), "workers")

    private val listOfTbmSegmentAdapter: JsonAdapter<List<TbmSegment>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TbmSegment::class.java),
            emptySet(), "segments")

    @Volatile
    private var constructorRef: Constructor<TbmRoleGroup>? = null

    override fun fromJson(reader: JsonReader): TbmRoleGroup {
        var roleCode: String? = null
        var roleLabel: String? = null
        var workers: List<TbmScenarioWorker>? = null
        var segments: List<TbmSegment>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    roleCode = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    roleLabel = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // workers is non-nullable, so an explicit JSON null fails here instead of
                    // falling back to the empty-list default; segments below behaves the same way.
                    workers = this.listOfTbmScenarioWorkerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workers", "workers", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    segments = this.listOfTbmSegmentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segments", "segments", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 1, 2, 4 and 8 are cleared. The casts hold because a list key that was
        // read never leaves its variable null. If the JSON has only role_code, mask is -1 and ~1 =
        // -2, so workers and segments stay null and the bits still set make the constructor
        // substitute emptyList().
        if (mask == -16) {
            return TbmRoleGroup(
                roleCode = roleCode,
                roleLabel = roleLabel,
                workers = workers as List<TbmScenarioWorker>,
                segments = segments as List<TbmSegment>,
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<TbmRoleGroup> = this.constructorRef
            ?: TbmRoleGroup::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Passing mask lets the constructor replace each argument whose bit is still set with its
        // declared default.
        return localConstructor.newInstance(roleCode, roleLabel, workers, segments, mask, null)
    }

    /**
     * Throws on a null group. The lists are non-null and always written, while null role strings
     * appear only if the writer's serializeNulls setting allows it.
     */
    override fun toJson(writer: JsonWriter, value_: TbmRoleGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("role_code")
        this.nullableStringAdapter.toJson(writer, value_.roleCode)
        writer.name("role_label")
        this.nullableStringAdapter.toJson(writer, value_.roleLabel)
        writer.name("workers")
        this.listOfTbmScenarioWorkerAdapter.toJson(writer, value_.workers)
        writer.name("segments")
        this.listOfTbmSegmentAdapter.toJson(writer, value_.segments)
        writer.endObject()
    }

    /**
     * Capacity 34 equals the length of the built string.
     */
    override fun toString(): String = buildString(34) { 
        append("GeneratedJsonAdapter(").append("TbmRoleGroup").append(')') 
    }
}
