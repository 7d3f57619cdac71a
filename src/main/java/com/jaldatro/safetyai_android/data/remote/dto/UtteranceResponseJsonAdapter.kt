/*
 * Converts UtteranceResponse to and from JSON by reading and writing its eleven snake_case keys
 * directly. fromJson walks the object once, matches each name against options by index, stores
 * each value in a local, and clears a bit in mask0 for each optional key it sees. It then builds
 * the object with the normal constructor, or, if some optional key was absent, with the Kotlin
 * default-argument constructor found by reflection and cached in constructorRef. toJson writes the
 * same keys back in the same order, and both directions share the four per-type adapters.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * UtteranceResponse 用の Moshi アダプタ。
 */
class UtteranceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UtteranceResponse>() {
    /**
     * selectName returns the index of a name in this list, so the order here must match the when
     * branches in fromJson and the bit positions in mask0: index 4 maps to 0x10 and index 10 maps
     * to 0x400.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "channel_id",
            "speaker_id",
            "speaker_name",
            "speaker_role",
            "started_at",
            "ended_at",
            "duration_ms",
            "stt_status",
            "stt_text",
            "has_audio",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "speakerRole",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "durationMs",
        )

    /**
     * This adapter is requested with the primitive type, but fromJson still checks its result for
     * null, so has_audio: null fails with unexpectedNull instead of defaulting to false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "hasAudio",
        )

    @Volatile
    private var constructorRef: Constructor<UtteranceResponse>? = null

    /**
     * 39 is the exact length of GeneratedJsonAdapter(UtteranceResponse): 21 + 17 + 1 characters.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("UtteranceResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): UtteranceResponse {
        var id: String? = null
        var channelId: String? = null
        var speakerId: String? = null
        var speakerName: String? = null
        var speakerRole: String? = null
        var startedAt: String? = null
        var endedAt: String? = null
        var durationMs: Int? = null
        var sttStatus: String? = null
        var sttText: String? = null
        var hasAudio: Boolean = false
        // mask0 starts with every bit set, and a set bit means the constructor uses the default
        // for that parameter. Each optional branch clears its bit once the key is read, even when
        // the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A required key whose value is JSON null throws unexpectedNull here; a
                    // required key that never appears is caught later by missingProperty.
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    channelId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("channelId", "channel_id", reader)
                }
                2 -> {
                    speakerId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("speakerId", "speaker_id", reader)
                }
                3 -> {
                    speakerName =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("speakerName", "speaker_name", reader)
                }
                4 -> {
                    speakerRole = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    startedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    endedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    durationMs = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    sttStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    sttText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    hasAudio =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasAudio", "has_audio", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                -1 -> {
                    // Keys not in options are skipped together with their values, so unknown
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 省略可能な項目がすべて揃っていれば通常のコンストラクタを使う
        if (mask0 == 0xfffff80f.toInt()) {
            return UtteranceResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                channelId = channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
                speakerId = speakerId ?: throw Util.missingProperty("speakerId", "speaker_id", reader),
                speakerName = speakerName ?: throw Util.missingProperty("speakerName", "speaker_name", reader),
                speakerRole = speakerRole,
                startedAt = startedAt,
                endedAt = endedAt,
                durationMs = durationMs,
                sttStatus = sttStatus,
                sttText = sttText,
                hasAudio = hasAudio,
            )
        } else {
            // Example: a payload without duration_ms and has_audio leaves bits 0x80 and 0x400 set,
            // so mask0 differs from 0xfffff80f and this path runs, and the defaults then give
            // durationMs null and hasAudio false. 0xfffff80f is every bit except 0x7f0, which are
            // the seven optional bits. The looked-up constructor takes the eleven fields, then the
            // mask, then a marker.
            val localConstructor: Constructor<UtteranceResponse> =
                this.constructorRef ?: UtteranceResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing mask0 and null fill the mask and marker parameters. For parameters
            // whose bits are still set, the constructor uses its defaults and ignores the locals
            // passed in, such as the initial false of hasAudio.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
                speakerId ?: throw Util.missingProperty("speakerId", "speaker_id", reader),
                speakerName ?: throw Util.missingProperty("speakerName", "speaker_name", reader),
                speakerRole,
                startedAt,
                endedAt,
                durationMs,
                sttStatus,
                sttText,
                hasAudio,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UtteranceResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written under its snake_case key in the same order as options, and
        // nullable properties go through the nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("speaker_id")
        stringAdapter.toJson(writer, value_.speakerId)
        writer.name("speaker_name")
        stringAdapter.toJson(writer, value_.speakerName)
        writer.name("speaker_role")
        nullableStringAdapter.toJson(writer, value_.speakerRole)
        writer.name("started_at")
        nullableStringAdapter.toJson(writer, value_.startedAt)
        writer.name("ended_at")
        nullableStringAdapter.toJson(writer, value_.endedAt)
        writer.name("duration_ms")
        nullableIntAdapter.toJson(writer, value_.durationMs)
        writer.name("stt_status")
        nullableStringAdapter.toJson(writer, value_.sttStatus)
        writer.name("stt_text")
        nullableStringAdapter.toJson(writer, value_.sttText)
        writer.name("has_audio")
        booleanAdapter.toJson(writer, value_.hasAudio)
        writer.endObject()
    }
}
