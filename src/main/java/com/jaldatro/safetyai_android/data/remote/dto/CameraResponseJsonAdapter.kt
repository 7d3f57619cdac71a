/*
 * Converts between JSON objects with snake_case keys and CameraResponse values for a given Moshi
 * instance. fromJson walks the object once, matches each key to its index in options, reads the
 * value with one of five adapters fetched from moshi at construction, and records in mask0 which
 * optional keys appeared. When all optional keys were seen it calls the primary constructor;
 * otherwise it builds the value through Kotlin's default-argument constructor, looked up by
 * reflection once and kept in constructorRef. toJson writes all twelve properties back under the
 * same keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CameraResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CameraResponse>() {
    @Volatile
    private var constructorRef: Constructor<CameraResponse>? = null

    /**
     * selectName returns a key's position in this list, or -1 for an unknown key, so this order
     * must match the when branches in fromJson and the bit each branch clears.
     */
    private val options: Options =
        Options.of(
            "id",
            "name",
            "stream_key",
            "is_active",
            "channel_no",
            "ai_enabled",
            "device_id",
            "ingest_mode",
            "streaming_mode",
            "stream_quality",
            "is_ptz",
            "position"
        )

    /**
     * Shared by id, name and stream_key; its fromJson can still return null for a JSON null, so
     * non-null is enforced by the throws in fromJson, not by this type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id"
        )

    /**
     * Boolean::class.java is the primitive boolean type here, unlike the boxed type used by
     * nullableBooleanAdapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isActive"
        )

    /**
     * The boxed Integer type lets a JSON null for channel_no come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "channelNo"
        )

    /**
     * Shared by ai_enabled and is_ptz.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "aiEnabled"
        )

    /**
     * Shared by the five optional string keys: device_id, ingest_mode, streaming_mode,
     * stream_quality and position.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deviceId"
        )

    /**
     * The capacity 36 equals the length of the returned text.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(CameraResponse)") }

    /**
     * Expects the reader at the start of an object and consumes it through its end. A required key
     * whose value is JSON null fails at once with unexpectedNull; a required key that never
     * appears fails after the object ends with missingProperty. A repeated key overwrites the
     * earlier value.
     */
    override fun fromJson(reader: JsonReader): CameraResponse {
        reader.beginObject()
        // One bit per defaulted parameter (4..11); a cleared bit means the value was read.
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        var streamKey: String? = null
        var isActive: Boolean? = null
        var channelNo: Int? = null
        var aiEnabled: Boolean? = null
        var deviceId: String? = null
        var ingestMode: String? = null
        var streamingMode: String? = null
        var streamQuality: String? = null
        var isPtz: Boolean? = null
        var position: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips the key and its whole value, nested objects and arrays included, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                2 ->
                    streamKey =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("streamKey", "stream_key", reader)
                3 ->
                    isActive =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isActive", "is_active", reader)
                4 -> {
                    // A JSON null still clears bit 0x10, so an explicit null reaches the
                    // constructor as null instead of being replaced by the parameter's default.
                    channelNo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    aiEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    ingestMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    streamingMode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    streamQuality = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isPtz = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    position = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used.
        if (mask0 == -4081) {
            // -4081 is ~0xFF0, which is -1 with bits 4 through 11 cleared, reached once all eight
            // optional keys were read; the four required fields are still checked because reading
            // them never touches the mask.
            return CameraResponse(
                id =
                    id
                        ?: throw Util.missingProperty("id", "id", reader),
                name =
                    name
                        ?: throw Util.missingProperty("name", "name", reader),
                streamKey =
                    streamKey
                        ?: throw Util.missingProperty("streamKey", "stream_key", reader),
                isActive =
                    isActive
                        ?: throw Util.missingProperty("isActive", "is_active", reader),
                channelNo = channelNo,
                aiEnabled = aiEnabled,
                deviceId = deviceId,
                ingestMode = ingestMode,
                streamingMode = streamingMode,
                streamQuality = streamQuality,
                isPtz = isPtz,
                position = position
            )
        }
        // Reached when at least one optional key was absent. The parameter types name Kotlin's
        // default-argument constructor: the twelve properties, an Int carrying the mask, and a
        // marker type that keeps its signature distinct.
        val localConstructor: Constructor<CameraResponse> =
            this.constructorRef
                ?: CameraResponse::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.java,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
        // For each bit still set in mask0 the constructor ignores the passed argument and uses
        // that parameter's declared default. Example: if only position is missing, bits 4 to 10
        // are cleared, mask0 is -2033, bit 0x800 stays set and position gets its default; the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            id
                ?: throw Util.missingProperty("id", "id", reader),
            name
                ?: throw Util.missingProperty("name", "name", reader),
            streamKey
                ?: throw Util.missingProperty("streamKey", "stream_key", reader),
            isActive
                ?: throw Util.missingProperty("isActive", "is_active", reader),
            channelNo,
            aiEnabled,
            deviceId,
            ingestMode,
            streamingMode,
            streamQuality,
            isPtz,
            position,
            mask0,
            null
        )
    }

    /**
     * Writes the same keys as options in the same order, nulls included; whether a null value
     * appears in the output is decided by the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CameraResponse?,
    ) {
        // A null value is rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("stream_key")
        stringAdapter.toJson(writer, value_.streamKey)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("channel_no")
        nullableIntAdapter.toJson(writer, value_.channelNo)
        writer.name("ai_enabled")
        nullableBooleanAdapter.toJson(writer, value_.aiEnabled)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.name("ingest_mode")
        nullableStringAdapter.toJson(writer, value_.ingestMode)
        writer.name("streaming_mode")
        nullableStringAdapter.toJson(writer, value_.streamingMode)
        writer.name("stream_quality")
        nullableStringAdapter.toJson(writer, value_.streamQuality)
        writer.name("is_ptz")
        nullableBooleanAdapter.toJson(writer, value_.isPtz)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
