/*
 * Converts VoiceRecordResponse objects to and from JSON with Moshi, matching each snake_case key
 * to a property. fromJson walks the object once, stores each known key's value in a local, and
 * clears that key's bit in an Int mask; unknown keys are skipped. If the mask shows that every
 * optional key was read, the object is built with a plain constructor call. Any other mask goes to
 * Kotlin's default-argument constructor, which is looked up once by reflection and cached in
 * constructorRef. toJson writes all eighteen keys in a fixed order through the same per-type
 * adapters.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to fetch the five value adapters below at construction time; apart
 * from the cached constructor, it keeps no state between calls.
 */
class VoiceRecordResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceRecordResponse>() {

    /**
     * Key table for selectName. Its positions 0 to 17 are the branch numbers in fromJson and the
     * bit positions in the companion masks, so adding or reordering a key means changing all three
     * together.
     */
    private val options =
        Options.of(
            "id",
            "channel_id",
            "group_name",
            "speaker_user_id",
            "speaker_name",
            "started_at",
            "ended_at",
            "duration_ms",
            "duration_seconds",
            "audio_path",
            "audio_size_bytes",
            "stt_status",
            "stt_text",
            "stt_confidence",
            "is_audio_deleted",
            "call_type",
            "is_emergency",
            "retention_type",
        )

    /**
     * Used only for id, the one property with no default; if it yields null for a JSON null,
     * fromJson throws unexpectedNull rather than storing it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by the eleven nullable String properties, in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "channelId")

    /**
     * javaObjectType picks the boxed java.lang.Long so that the adapter can carry null; it serves
     * durationMs and audioSizeBytes. The Float and Boolean adapters below follow the same rule.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "durationMs")

    /**
     * Serves durationSeconds and sttConfidence.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "durationSeconds")

    /**
     * Serves isAudioDeleted and isEmergency.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAudioDeleted")

    @Volatile
    private var constructorRef: Constructor<VoiceRecordResponse>? = null

    /**
     * Expects the reader to be at the start of an object. For {"id":"a","channel_id":null}, id is
     * stored and channel_id clears bit 1 even though its value is null. The other sixteen keys
     * stay absent, so mask ends as -3 and the reflective path is taken.
     */
    override fun fromJson(reader: JsonReader): VoiceRecordResponse {
        reader.beginObject()

        var id: String? = null
        var channelId: String? = null
        var groupName: String? = null
        var speakerUserId: String? = null
        var speakerName: String? = null
        var startedAt: String? = null
        var endedAt: String? = null
        var durationMs: Long? = null
        var durationSeconds: Float? = null
        var audioPath: String? = null
        var audioSizeBytes: Long? = null
        var sttStatus: String? = null
        var sttText: String? = null
        var sttConfidence: Float? = null
        var isAudioDeleted: Boolean? = null
        var callType: String? = null
        var isEmergency: Boolean? = null
        var retentionType: String? = null
        // Starts with every bit set. Each optional key that appears clears its bit, so a bit still
        // set means the key was absent and the constructor should use that parameter's default.
        // Bit 0 belongs to id and is never cleared.
        var mask = -1

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table. A
            // key seen twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, including nested objects or arrays, are
                    // consumed so that the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present id must be non-null. An absent id is caught later by missingProperty,
                // when the object is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared whatever the value, so an explicit null counts as
                    // supplied; because every default here is null, the property ends up null
                    // either way.
                    mask = mask and ChannelIdBit.inv()
                }
                2 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    mask = mask and GroupNameBit.inv()
                }
                3 -> {
                    speakerUserId = nullableStringAdapter.fromJson(reader)
                    mask = mask and SpeakerUserIdBit.inv()
                }
                4 -> {
                    speakerName = nullableStringAdapter.fromJson(reader)
                    mask = mask and SpeakerNameBit.inv()
                }
                5 -> {
                    startedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and StartedAtBit.inv()
                }
                6 -> {
                    endedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and EndedAtBit.inv()
                }
                7 -> {
                    durationMs = nullableLongAdapter.fromJson(reader)
                    mask = mask and DurationMsBit.inv()
                }
                8 -> {
                    durationSeconds = nullableFloatAdapter.fromJson(reader)
                    mask = mask and DurationSecondsBit.inv()
                }
                9 -> {
                    audioPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and AudioPathBit.inv()
                }
                10 -> {
                    audioSizeBytes = nullableLongAdapter.fromJson(reader)
                    mask = mask and AudioSizeBytesBit.inv()
                }
                11 -> {
                    sttStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and SttStatusBit.inv()
                }
                12 -> {
                    sttText = nullableStringAdapter.fromJson(reader)
                    mask = mask and SttTextBit.inv()
                }
                13 -> {
                    sttConfidence = nullableFloatAdapter.fromJson(reader)
                    mask = mask and SttConfidenceBit.inv()
                }
                14 -> {
                    isAudioDeleted = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and IsAudioDeletedBit.inv()
                }
                15 -> {
                    callType = nullableStringAdapter.fromJson(reader)
                    mask = mask and CallTypeBit.inv()
                }
                16 -> {
                    isEmergency = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and IsEmergencyBit.inv()
                }
                17 -> {
                    retentionType = nullableStringAdapter.fromJson(reader)
                    mask = mask and RetentionTypeBit.inv()
                }
            }
        }
        reader.endObject()

        // Equal only when all seventeen optional keys were present, since the id bit and the bits
        // above 17 stay set in both values. In that case the object is built by a normal call,
        // without reflection.
        if (mask == AllKotlinDefaultsOutMask) {
            return VoiceRecordResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                channelId = channelId,
                groupName = groupName,
                speakerUserId = speakerUserId,
                speakerName = speakerName,
                startedAt = startedAt,
                endedAt = endedAt,
                durationMs = durationMs,
                durationSeconds = durationSeconds,
                audioPath = audioPath,
                audioSizeBytes = audioSizeBytes,
                sttStatus = sttStatus,
                sttText = sttText,
                sttConfidence = sttConfidence,
                isAudioDeleted = isAudioDeleted,
                callType = callType,
                isEmergency = isEmergency,
                retentionType = retentionType,
            )
        }

        // Reads the volatile field once into a local, so the null check and the later use see the
        // same reference.
        var ctorRef = constructorRef
        if (ctorRef == null) {
            // Looks up the default-argument constructor: the eighteen property types in
            // declaration order, then the Int mask, then the marker class. If this list does not
            // match VoiceRecordResponse's parameters, the lookup throws NoSuchMethodException.
            ctorRef = VoiceRecordResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Float::class.javaObjectType,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                Float::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctorRef
        }

        // Passes the mask so that each parameter whose bit is still set takes its declared
        // default, and passes null in the marker slot. id is checked here too, so a missing id
        // throws before any object is created.
        return ctorRef.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            channelId,
            groupName,
            speakerUserId,
            speakerName,
            startedAt,
            endedAt,
            durationMs,
            durationSeconds,
            audioPath,
            audioSizeBytes,
            sttStatus,
            sttText,
            sttConfidence,
            isAudioDeleted,
            callType,
            isEmergency,
            retentionType,
            mask,
            null as String?,
        )
    }

    /**
     * Calls the nullable adapters for every property, null ones included; whether a null value
     * appears as a key in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: VoiceRecordResponse?) {
        // Rejects a null value outright; callers holding a nullable VoiceRecordResponse must use
        // this adapter through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, spelled to match the @Json names on the
        // data class.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("channel_id")
        nullableStringAdapter.toJson(writer, value_.channelId)
        writer.name("group_name")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("speaker_user_id")
        nullableStringAdapter.toJson(writer, value_.speakerUserId)
        writer.name("speaker_name")
        nullableStringAdapter.toJson(writer, value_.speakerName)
        writer.name("started_at")
        nullableStringAdapter.toJson(writer, value_.startedAt)
        writer.name("ended_at")
        nullableStringAdapter.toJson(writer, value_.endedAt)
        writer.name("duration_ms")
        nullableLongAdapter.toJson(writer, value_.durationMs)
        writer.name("duration_seconds")
        nullableFloatAdapter.toJson(writer, value_.durationSeconds)
        writer.name("audio_path")
        nullableStringAdapter.toJson(writer, value_.audioPath)
        writer.name("audio_size_bytes")
        nullableLongAdapter.toJson(writer, value_.audioSizeBytes)
        writer.name("stt_status")
        nullableStringAdapter.toJson(writer, value_.sttStatus)
        writer.name("stt_text")
        nullableStringAdapter.toJson(writer, value_.sttText)
        writer.name("stt_confidence")
        nullableFloatAdapter.toJson(writer, value_.sttConfidence)
        writer.name("is_audio_deleted")
        nullableBooleanAdapter.toJson(writer, value_.isAudioDeleted)
        writer.name("call_type")
        nullableStringAdapter.toJson(writer, value_.callType)
        writer.name("is_emergency")
        nullableBooleanAdapter.toJson(writer, value_.isEmergency)
        writer.name("retention_type")
        nullableStringAdapter.toJson(writer, value_.retentionType)
        writer.endObject()
    }

    /**
     * The capacity of 41 is exactly the length of the fixed label, so the builder never has to
     * grow.
     */
    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(VoiceRecordResponse)") }
    }

    /**
     * Bit n matches key index n in options and branch n in fromJson. The bits start at 1 because
     * index 0 is id, which has no default.
     */
    private companion object {
        val ChannelIdBit: Int = 1 shl 1
        val GroupNameBit: Int = 1 shl 2
        val SpeakerUserIdBit: Int = 1 shl 3
        val SpeakerNameBit: Int = 1 shl 4
        val StartedAtBit: Int = 1 shl 5
        val EndedAtBit: Int = 1 shl 6
        val DurationMsBit: Int = 1 shl 7
        val DurationSecondsBit: Int = 1 shl 8
        val AudioPathBit: Int = 1 shl 9
        val AudioSizeBytesBit: Int = 1 shl 10
        val SttStatusBit: Int = 1 shl 11
        val SttTextBit: Int = 1 shl 12
        val SttConfidenceBit: Int = 1 shl 13
        val IsAudioDeletedBit: Int = 1 shl 14
        val CallTypeBit: Int = 1 shl 15
        val IsEmergencyBit: Int = 1 shl 16
        /**
         * The highest bit used is 1 shl 17 = 131072, so all eighteen keys fit in the 32-bit Int
         * mask. AllKotlinDefaultsOutMask works out to -1 - 262142 = -262143, which has bits 1 to
         * 17 clear.
         */
        val RetentionTypeBit: Int = 1 shl 17

        // All bits set except those of the optional properties: every optional property was read
        val AllKotlinDefaultsOutMask: Int =
            -1 - ChannelIdBit - GroupNameBit - SpeakerUserIdBit -
                SpeakerNameBit - StartedAtBit - EndedAtBit - DurationMsBit -
                DurationSecondsBit - AudioPathBit - AudioSizeBytesBit -
                SttStatusBit - SttTextBit - SttConfidenceBit - IsAudioDeletedBit -
                CallTypeBit - IsEmergencyBit - RetentionTypeBit
    }
}
