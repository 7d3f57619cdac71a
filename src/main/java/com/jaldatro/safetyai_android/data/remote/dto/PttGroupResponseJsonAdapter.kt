/*
 * Converts PttGroupResponse to and from a JSON object, mapping snake_case keys onto the Kotlin
 * properties. toJson writes all ten keys in a fixed order. fromJson reads keys in any order,
 * matching each against options by index, and keeps a bitmask of which defaulted parameters it has
 * seen. If every defaulted parameter arrived, it calls the primary constructor directly. Otherwise
 * it looks up Kotlin's default-argument constructor by reflection once, caches it in
 * constructorRef, and passes it the mask so that absent values take their declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class PttGroupResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PttGroupResponse>() {
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<PttGroupResponse>? = null

    /**
     * selectName returns a matched key's position in this list, so the order must match the branch
     * numbers in fromJson. Here it also follows the constructor's parameter order, which decides
     * each branch's mask bit.
     */
    private val options: Options = Options.of("id", "name", "channel_id", "status", "member_count", "channel_state", "speaker_name", "started_at", "group_type", "sip_group_id")

    /**
     * Shared by all six nullable string keys; a JSON null is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "rawId")

    /**
     * Used for name, channel_id and status, which are non-null, so fromJson rejects a JSON null
     * for any of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "memberCount")

    /**
     * Emits every property, nullable ones included; whether a null value actually appears in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PttGroupResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.rawId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("member_count")
        intAdapter.toJson(writer, Integer.valueOf(value_.memberCount))
        writer.name("channel_state")
        nullableStringAdapter.toJson(writer, value_.channelState)
        writer.name("speaker_name")
        nullableStringAdapter.toJson(writer, value_.speakerName)
        writer.name("started_at")
        nullableStringAdapter.toJson(writer, value_.startedAt)
        writer.name("group_type")
        nullableStringAdapter.toJson(writer, value_.groupType)
        writer.name("sip_group_id")
        nullableStringAdapter.toJson(writer, value_.sipGroupId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PttGroupResponse? {
        reader.beginObject()
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask: Int = 0.inv()
        var rawId: String? = null
        var name: String? = null
        var channelId: String? = null
        var status: String? = null
        // Starts at 0 only to fill the slot. If member_count is absent, its mask bit stays set and
        // the constructor uses the declared default instead of this 0.
        var memberCount: Int? = 0
        var channelState: String? = null
        var speakerName: String? = null
        var startedAt: String? = null
        var groupType: String? = null
        var sipGroupId: String? = null
        // Keys may arrive in any order, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested objects included, are skipped rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rawId = nullableStringAdapter.fromJson(reader)
                    // rawId is constructor parameter 0, so it clears bit 0 (value 1). Each
                    // defaulted parameter clears the bit at its own position; for example
                    // member_count, at position 4, clears 16.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null throws here straight away, while a key that never appears is
                    // reported after the loop by missingProperty.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                }
                2 -> {
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "channelId",
                        "channel_id",
                        reader,
                    )
                }
                3 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )
                }
                4 -> {
                    memberCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "memberCount",
                        "member_count",
                        reader,
                    )
                    mask = mask and 16.inv()
                }
                5 -> {
                    channelState = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    speakerName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    startedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    groupType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    sipGroupId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor is enough
        if (mask == -1010) {
            return PttGroupResponse(
                rawId = rawId,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                channelId = channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                memberCount = memberCount!!,
                channelState = channelState,
                speakerName = speakerName,
                startedAt = startedAt,
                groupType = groupType,
                sipGroupId = sipGroupId,
            )
        }
        val localConstructor = this.constructorRef
        // The parameter list repeats the primary constructor's types, then appends the Int mask
        // and the marker type that Kotlin adds to a default-argument constructor.
        val constructor = localConstructor ?: PttGroupResponse::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { this.constructorRef = it }
        // Set bits in mask make the constructor ignore the passed argument and use the default.
        // For example, a response that lacks only speaker_name leaves bit 6 set, so speakerName
        // falls back to its default. The trailing null fills the marker parameter.
        return constructor.newInstance(
            rawId,
            name ?: throw Util.missingProperty("name", "name", reader),
            channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            memberCount,
            channelState,
            speakerName,
            startedAt,
            groupType,
            sipGroupId,
            mask,
            null,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PttGroupResponse)"
}
